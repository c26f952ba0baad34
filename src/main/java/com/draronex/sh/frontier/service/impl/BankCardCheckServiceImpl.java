/*
 * Sends an HTTP GET to a caller-supplied URL and returns the response body as a string, building a
 * new HttpClient for every call. checkBankCard gets its client from createSSLClientDefault, runs
 * the request, reads the whole entity into a string, and closes both response and client in its
 * finally block, so calls share no connection state. Protocol and I/O failures are logged and
 * turned into an empty string instead of being thrown.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.BankCardCheckService;

import java.io.IOException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class BankCardCheckServiceImpl implements BankCardCheckService {
    private Logger logger = Logger.getLogger(BankCardCheckServiceImpl.class);

    @Override
    public String checkBankCard(String url) throws Exception {
        logger.debug("账户验真url："+url);
        CloseableHttpResponse response = null;
        CloseableHttpClient httpClient = createSSLClientDefault();
        String responseStr = "";
        try {
            HttpGet httpGet = new HttpGet(url);
            response = httpClient.execute(httpGet);
            logger.debug("调账户验真后:"+response);
            HttpEntity entity = response.getEntity();
            // Reads the whole body into memory; the text is decoded with the charset from the
            // response's content type.
            responseStr = EntityUtils.toString(entity);
            logger.debug("返回结果为:"+responseStr);
            return responseStr;
        } catch (ClientProtocolException e) {
            logger.error("发生异常1："+e.getMessage());
            return "";
        } catch (IOException e) {
            logger.error("发生异常2:"+e.getMessage());
            return "";
        } finally {
            try {
                logger.debug("response:"+response);
                // response stays null when execute threw before returning, so it is closed only
                // when it was actually obtained.
                if(response!=null) {
                    response.close();
                }
                logger.debug("httpClient:"+httpClient);
                httpClient.close();
            } catch (IOException e) {
                logger.error("finally时异常:" + e.getMessage());
            }
        }
    }

    /**
     * 创建使用默认证书校验的SSL客户端，创建失败时退回默认客户端
     * @return
     * @throws Exception
     */
    private CloseableHttpClient createSSLClientDefault() throws Exception{
        try {
            // A builder with no trust or key material added gives a context that verifies server
            // certificates against the JVM's default trust store.
            SSLContext sslContext = new SSLContextBuilder().build();
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);
            return HttpClients.custom().setSSLSocketFactory(sslsf).build();
        } catch (Exception e) {
            logger.error("failed to create SSLConnection...", e);
        }
        // Reached only when building the custom client threw, so a failure here never stops the
        // request.
        return HttpClients.createDefault();
    }
}
