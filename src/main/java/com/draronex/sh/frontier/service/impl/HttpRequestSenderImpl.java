/*
 * Posts a request body over HTTP and turns the reply into a numeric result code, or into the
 * decrypted reply text in the channel variant. One variant serializes a map to JSON with Gson and
 * one sends a string as it is. The others encrypt the body through the shared EncryptServiceImpl,
 * send the wrapped key in a "wrappedkey" header and decrypt the reply with the key the server
 * returns the same way. Each call creates its own client, runs one POST, closes the response and
 * then the client in finally, and rethrows any failure as HServiceException.
 */
package com.draronex.sh.frontier.service.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.HttpRequestSender;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;

public class HttpRequestSenderImpl implements HttpRequestSender{
	
	private Logger logger=Logger.getLogger(HttpRequestSenderImpl.class);
	
	/**
	 * One Gson instance serializes outgoing maps and parses every reply body into a Map.
	 */
	private Gson gson=new Gson();
	
	/**
	 * Every encrypted variant uses this instance for both encrypt and decrypt, so request and
	 * reply keys go through the same service.
	 */
	private final EncryptServiceImpl encryptService=new EncryptServiceImpl();

	
	/**
	 * The result comes from the reply's JSON "RespCode" string, else from a "RespCode" response
	 * header, else -1. For example, a body {"RespCode":"0000"} gives 0, and a body without the
	 * field plus the header "RespCode: 12" gives 12.
	 */
	public int send(String url, Map<String, Object> data, Map<String, String> headers) throws HServiceException {
		
		// The map becomes the whole request body, and it is logged in full before sending.
		String json=gson.toJson(data);
		logger.info("sending request: "+json);
		
		// A fresh client per call means no connections are pooled between calls; the finally block
		// below closes it.
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		String responseStr=null;
		// -1 is what the caller gets when no code can be found in either the body or the headers.
		int respCode=-1;
		
		try{
			HttpPost httpPost = new HttpPost(url);
			
			StringEntity serialEntity = new StringEntity(json, "UTF-8");
			httpPost.setEntity(serialEntity);
			
			// A null or empty map adds no headers; setHeader replaces any earlier header of the
			// same name instead of adding a second one.
			if(headers!=null && headers.size()>0){
				for(Map.Entry<String, String> header:headers.entrySet()){
					httpPost.setHeader(header.getKey(), header.getValue());
				}
			}
			
			//发送请求
			response = httpClient.execute(httpPost);
			
			//解析结果
			if (response != null) {
				// The entity is read fully here, before finally closes the response, because the
				// content stream is unusable after close.
				responseStr = EntityUtils.toString(response.getEntity());
				logger.info(response.getStatusLine());
				logger.info("response: "+responseStr);
				
				// An empty body makes Gson return null, so the lookup on the next line fails and
				// the call ends in HServiceException.
				Map<String, Object> respMap=gson.fromJson(responseStr, new TypeToken<Map<String, Object>>() {}.getType());
				// The field must be a JSON string: Gson maps a JSON number to Double, so the cast
				// fails and also ends in HServiceException.
				String respCodeStr=(String)respMap.get("RespCode");
				if(StringUtils.isNotBlank(respCodeStr)){
					respCode=Integer.parseInt(respCodeStr);
				}else{
					Header respCodeHeader=response.getLastHeader("RespCode");
					// The header value must be integer text, or parseInt throws and the caller
					// gets HServiceException.
					respCode=respCodeHeader==null?-1:Integer.parseInt(respCodeHeader.getValue());
				}
			}
		}catch(Exception e){
			// Network errors, JSON errors and number errors all reach this catch, so callers only
			// ever see HServiceException.
			logger.error(e);
			throw new HServiceException(e);
		}finally{
			//关闭请求与连接
			try {
				// Errors while closing are swallowed, so they never replace the returned code or
				// the exception already being thrown.
				if (response != null) {
					response.close();
				}
				if (httpClient != null) {
					httpClient.close();
				}
			} catch (IOException e) {

			}
		}
		return respCode;
	}

	/**
	 * Works like send, but the string goes out unchanged as the UTF-8 body and no extra headers
	 * are set.
	 */
	@Override
	public int sendJsonString(String url, String data) throws HServiceException {
		logger.info("sending request: "+data);
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		String responseStr=null;
		int respCode=-1;
		
		try{
			HttpPost httpPost = new HttpPost(url);
			
			StringEntity serialEntity = new StringEntity(data, "UTF-8");
			httpPost.setEntity(serialEntity);
			
			//发送请求
			response = httpClient.execute(httpPost);
			
			//解析结果
			if (response != null) {
				responseStr = EntityUtils.toString(response.getEntity());
				logger.info(response.getStatusLine());
				logger.info("response: "+responseStr);
				
				Map<String, Object> respMap=gson.fromJson(responseStr, new TypeToken<Map<String, Object>>() {}.getType());
				String respCodeStr=(String)respMap.get("RespCode");
				if(StringUtils.isNotBlank(respCodeStr)){
					respCode=Integer.parseInt(respCodeStr);
				}else{
					Header respCodeHeader=response.getLastHeader("RespCode");
					respCode=respCodeHeader==null?-1:Integer.parseInt(respCodeHeader.getValue());
				}
			}
		}catch(Exception e){
			logger.error(e);
			throw new HServiceException(e);
		}finally{
			//关闭请求与连接
			try {
				if (response != null) {
					response.close();
				}
				if (httpClient != null) {
					httpClient.close();
				}
			} catch (IOException e) {

			}
		}
		return respCode;
	}

	/**
	 * Encrypts data under the fixed companion "yjf" before sending. The encrypt result must hold
	 * "encryptedData" and "wrappedKey", and the reply must carry a "wrappedkey" header, or the
	 * call fails with HServiceException. The code is parsed from the decrypted body.
	 */
	@Override
	public int sendEncrypted(String url, String data) throws HServiceException {
		// The plaintext is logged before it is encrypted.
		logger.info("sending request: "+data);
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		String responseHead=null;
		String responseStr=null;
		int respCode=-1;
		
		try{
			HttpPost httpPost = new HttpPost(url);
			
			Map<String, Object> encryptedMap=encryptService.encrypt(data, "yjf");
			String encryptedData=encryptedMap.get("encryptedData").toString();
			String wrappedKey=encryptedMap.get("wrappedKey").toString();
			
			// HttpClient compares header names without regard to case, so the server may send this
			// header back in any case and getLastHeader below still finds it.
			httpPost.setHeader("wrappedkey", wrappedKey);
			logger.info("header: "+Arrays.toString(httpPost.getAllHeaders()));
			
			StringEntity serialEntity = new StringEntity(encryptedData, "UTF-8");
			httpPost.setEntity(serialEntity);
			logger.info("entity: "+httpPost.getEntity());
			
			//发送请求
			response = httpClient.execute(httpPost);
			
			//解析结果
			if (response != null) {
				Header responseHeader = response.getLastHeader("wrappedkey");
				// A reply without the key fails here with IllegalArgumentException before the body
				// is read, and the catch wraps it.
				Assert.notNull(responseHeader, "no wrappedkey found from response!");
				responseHead=responseHeader.getValue();
				
				logger.info("wrappedkey from response: "+responseHead);
				
				responseStr = EntityUtils.toString(response.getEntity());
				
				// The map is rebuilt with the same two keys that encrypt produced, because that is
				// the shape decrypt reads.
				Map<String, Object> responseEncrypted=new HashMap<String, Object>();
				responseEncrypted.put("wrappedKey", responseHead);
				responseEncrypted.put("encryptedData", responseStr);
				Map<String, Object> responseDecrypted=encryptService.decrypt(responseEncrypted);
				responseStr=responseDecrypted.get("decryptedData").toString();
				
				logger.info(response.getStatusLine());
				logger.info("response: "+responseStr);
				
				Map<String, Object> respMap=gson.fromJson(responseStr, new TypeToken<Map<String, Object>>() {}.getType());
				String respCodeStr=(String)respMap.get("RespCode");
				if(StringUtils.isNotBlank(respCodeStr)){
					respCode=Integer.parseInt(respCodeStr);
				}else{
					// The fallback reads the plain response header, not anything inside the
					// encrypted body.
					Header respCodeHeader=response.getLastHeader("RespCode");
					respCode=respCodeHeader==null?-1:Integer.parseInt(respCodeHeader.getValue());
				}
			}
		}catch(Exception e){
			logger.error(e);
			throw new HServiceException(e);
		}finally{
			//关闭请求与连接
			try {
				if (response != null) {
					response.close();
				}
				if (httpClient != null) {
					httpClient.close();
				}
			} catch (IOException e) {

			}
		}
		return respCode;
	}

	/**
	 * Same exchange as sendEncrypted, except that the caller's companion value is passed to
	 * encrypt in place of the fixed one.
	 */
	@Override
	public int sendEncryptedWithCompanion(String url, String data,
			String companion) throws HServiceException {
		logger.info("sending request: "+data);
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		String responseHead=null;
		String responseStr=null;
		int respCode=-1;
		
		try{
			HttpPost httpPost = new HttpPost(url);
			
			Map<String, Object> encryptedMap=encryptService.encrypt(data, companion);
			String encryptedData=encryptedMap.get("encryptedData").toString();
			String wrappedKey=encryptedMap.get("wrappedKey").toString();
			
			httpPost.setHeader("wrappedkey", wrappedKey);
			logger.info("header: "+Arrays.toString(httpPost.getAllHeaders()));
			
			StringEntity serialEntity = new StringEntity(encryptedData, "UTF-8");
			httpPost.setEntity(serialEntity);
			logger.info("entity: "+httpPost.getEntity());
			
			//发送请求
			response = httpClient.execute(httpPost);
			
			//解析结果
			if (response != null) {
				Header responseHeader = response.getLastHeader("wrappedkey");
				Assert.notNull(responseHeader, "no wrappedkey found from response!");
				responseHead=responseHeader.getValue();
				
				logger.info("wrappedkey from response: "+responseHead);
				
				responseStr = EntityUtils.toString(response.getEntity());
				
				Map<String, Object> responseEncrypted=new HashMap<String, Object>();
				responseEncrypted.put("wrappedKey", responseHead);
				responseEncrypted.put("encryptedData", responseStr);
				Map<String, Object> responseDecrypted=encryptService.decrypt(responseEncrypted);
				responseStr=responseDecrypted.get("decryptedData").toString();
				
				logger.info(response.getStatusLine());
				logger.info("response: "+responseStr);
				
				Map<String, Object> respMap=gson.fromJson(responseStr, new TypeToken<Map<String, Object>>() {}.getType());
				String respCodeStr=(String)respMap.get("RespCode");
				if(StringUtils.isNotBlank(respCodeStr)){
					respCode=Integer.parseInt(respCodeStr);
				}else{
					Header respCodeHeader=response.getLastHeader("RespCode");
					respCode=respCodeHeader==null?-1:Integer.parseInt(respCodeHeader.getValue());
				}
			}
		}catch(Exception e){
			logger.error(e);
			throw new HServiceException(e);
		}finally{
			//关闭请求与连接
			try {
				if (response != null) {
					response.close();
				}
				if (httpClient != null) {
					httpClient.close();
				}
			} catch (IOException e) {

			}
		}
		return respCode;
	}

	/**
	 * The exchange of sendEncryptedWithCompanion with the channel as companion; returns the
	 * decrypted reply body.
	 */
	@Override
	public String sendEncryptedWithChannel(String url, String data,
			String channel) throws HServiceException {
		logger.info("sending request: "+data);
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		
		try{
			HttpPost httpPost = new HttpPost(url);
			
			Map<String, Object> encryptedMap=encryptService.encrypt(data, channel);
			httpPost.setHeader("wrappedkey", encryptedMap.get("wrappedKey").toString());
			httpPost.setEntity(new StringEntity(encryptedMap.get("encryptedData").toString(), "UTF-8"));
			
			//发送请求
			response = httpClient.execute(httpPost);
			
			// execute either returns a response or throws, so there is no null check here, unlike
			// the other variants.
			Header responseHeader = response.getLastHeader("wrappedkey");
			Assert.notNull(responseHeader, "no wrappedkey found from response!");
			
			Map<String, Object> responseEncrypted=new HashMap<String, Object>();
			responseEncrypted.put("wrappedKey", responseHeader.getValue());
			responseEncrypted.put("encryptedData", EntityUtils.toString(response.getEntity()));
			String responseStr=encryptService.decrypt(responseEncrypted).get("decryptedData").toString();
			
			logger.info(response.getStatusLine());
			logger.info("response: "+responseStr);
			// The decrypted text is returned without being parsed, so this reply need not be JSON;
			// finally still closes the response and client after the return.
			return responseStr;
		}catch(Exception e){
			logger.error(e);
			throw new HServiceException(e);
		}finally{
			//关闭请求与连接
			try {
				if (response != null) {
					response.close();
				}
				httpClient.close();
			} catch (IOException e) {

			}
		}
	}
	
}
