/*
 * Sends requests over an HttpConnection to a server whose address and timeout come from the
 * request's own server_address and server_timeout entries when both are non-empty, and from a
 * property cache backed by a fixed config file otherwise. The first send starts a single scheduler
 * thread that rereads that file every minute and refreshes the cached address and timeout. The
 * map-based send parses a key=value&key=value reply into a map and throws on any failure. The
 * bean-based send leaves parsing to ParamResBean and reports send failure as response code 999
 * instead of throwing.
 */
package com.draronex.sh.framework.ftp;

import com.draronex.sh.framework.NamedThreadFactory;
import com.unionpaysmart.data.sdk.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Static client; HOST and TIMEOUT are the config file's values as the reload task last read them,
 * which it also writes into the cache that each send reads.
 */
public class HttpClient {
	private static final Logger logger = Logger.getLogger(HttpClient.class);

	private static String HOST = null;
	/**
	 * The reload task compares new values against these only to skip unchanged ones, since sends
	 * read propMap and not these fields.
	 */
	private static String TIMEOUT = null; 
	
	/**
	 * Created once, by whichever send first reaches lazyLoadScheduler. Because that whole method
	 * is synchronized, concurrent first sends cannot start two schedulers.
	 */
	private static volatile ScheduledExecutorService scheduler = null;
	// 配置信息缓存
	private static Map<String, String> propMap = new ConcurrentHashMap<String, String>();

	private static synchronized void lazyLoadScheduler() {

		if (scheduler == null) {

			scheduler = Executors.newScheduledThreadPool(1,
					new NamedThreadFactory("HttpClientRetrier", true));
			// The first check runs after 100 ms, and each later one runs 60 s after the previous
			// run ends, so a slow file read delays the next check instead of overlapping it.
			scheduler.scheduleWithFixedDelay(new ConfCheckWorker(), 100, 60000,
					TimeUnit.MILLISECONDS);
		}

	}

	/**
	 * Requires a non-null map and uses its host and timeout only when both entries are non-empty.
	 * For example, if server_address is set but server_timeout is empty, both values come from the
	 * cache instead.
	 */
	public static Map<String, String> send(Map<String, String> parameters) throws Exception {

		Assert.notNull(parameters, "doesn't allow empty parameters");
		String host;
		String timeout;

		if (!StringUtils.isEmpty(parameters.get("server_address"))
				&& !StringUtils.isEmpty(parameters.get("server_timeout"))) {
			host = parameters.get("server_address");
			timeout = parameters.get("server_timeout");
		} else {
			host = getProperties("server_address");
			timeout = getProperties("server_timeout");
		}

		if (StringUtils.isEmpty(host)) {
			throw new Exception("server address cann't be found, failed");
		}
		// A missing timeout falls back to the string "3000", which is handed to HttpConnection
		// unparsed.
		if (StringUtils.isEmpty(timeout)) {
			timeout = "3000";
		}

		// The scheduler starts only once a host is known, so a send that fails for lack of an
		// address starts no reload thread.
		lazyLoadScheduler();

		HttpConnection http = new HttpConnection(host,timeout);
		if(logger.isDebugEnabled()) {
			logger.debug(String.format("host:%s; timeout:%s", host, timeout));
		}
		http.setRcvEncoding("UTF-8");

		if(logger.isInfoEnabled()) {
			logger.info("about to send http request");
		}
		boolean isSucceed = false;
		try {
			// Only the data entry is sent, while the server_* entries serve only to steer the
			// connection.
			isSucceed = http.sendMsg(parameters.get("data"), "UTF-8");
		} catch (Exception ex) {
			throw new Exception("failed to send http request", ex);
		}

		if(isSucceed) {

			if(logger.isInfoEnabled()) {
				logger.info("http request has been successfully sent.");
			}

			String responseMessage = http.getResponseMsg();

			Map<String, String> responseParameters = null;
			try {
				responseParameters = parseResponse(responseMessage);
			} catch (Exception ex) {
				throw new Exception(String.format("succeed in making the http call, but failed to parse it. %s",
						responseMessage), ex);
			}

			return responseParameters;

		} else {
			// A false return from sendMsg surfaces here as an exception with no further detail.
			throw new Exception("http request has been sent with unknown failure");
		}
	}
	
	/**
	 * 以参数Bean发送请求，发送失败时返回码为999
	 * @param paramReqBean
	 * @return
	 */
	public static ParamResBean send(ParamReqBean paramReqBean) {
		
		// Host and timeout get no empty check or "3000" default here, so whatever the cache
		// returns, including null, is passed straight to HttpConnection.
		String host;
		String timeout;
		if (!StringUtils.isEmpty(paramReqBean.getValueByKey("server_address"))
				&& !StringUtils.isEmpty(paramReqBean.getValueByKey("server_timeout"))) {
			
			host = paramReqBean.getValueByKey("server_address");
			timeout = paramReqBean.getValueByKey("server_timeout");
		} else {
			host = getProperties("server_address");
			timeout = getProperties("server_timeout");
			logger.info("server_address:"+host+" server_timeout:"+timeout);
		}


		lazyLoadScheduler();
		
		ParamResBean paramResBean = new ParamResBean();//返回参数

		HttpConnection http = new HttpConnection(host,timeout);
		logger.debug("host:" + host + ",timeOut:" + timeout);
		http.setRcvEncoding("UTF-8");
		//生成FTP UUID 
		paramReqBean.setUUID(UUID.randomUUID().toString());
		logger.info("Http Client send msg :["+ paramReqBean.toURLParam() +"]");
		// Exceptions thrown by sendMsg or by parseResponse are not caught here and reach the
		// caller.
		if (http.sendMsg(paramReqBean.getDataMap(), "UTF-8")) {//如果返回为空，不抛异常继续执行
			logger.info("Http Client reserve msg :["+http.getResponseMsg() +"]");	
			paramResBean.parseResponse(http.getResponseMsg());//解析返回参数
			return paramResBean;
		} else {
			logger.error("Http Client send msg Failure !");	
			paramResBean.setRespCode("999");//无返回值，置返回码为<>0
			paramResBean.setRespMsg("Http Client send msg Failure !");
			return paramResBean;		
		}

	}

	/**
	 * Splits key=value pairs joined by &, where a value ends only at the next &. For example,
	 * "a=1&b=2" gives {a=1, b=2}, "a=&b=2" gives a an empty value, and "a=1=2" gives a the value
	 * "1=2". Parsing stops at the first pair with no = or with = at its start, so "=x&a=1" or an
	 * empty string yields an empty map. A repeated key keeps its last value, and a null response
	 * throws, which the caller wraps.
	 */
	private static Map<String, String> parseResponse(String response) {

		Map<String, String> responseParameters = new HashMap<String, String>();

		int beginIndex = 0;
		int endIndex = 0;

		String key;
		String value;

		while(true) {

			endIndex = response.indexOf("=", beginIndex);
			key = null;
			value = null;

			if(endIndex > beginIndex) {

				key = response.substring(beginIndex, endIndex);

				beginIndex = endIndex + 1;
				endIndex = response.indexOf("&", beginIndex);

				if(endIndex >= beginIndex) {
					value = response.substring(beginIndex, endIndex);
					responseParameters.put(key, value);

					beginIndex = endIndex + 1;
				} else {
					value = response.substring(beginIndex);
					responseParameters.put(key, value);

					break;
				}

			} else {
				break;
			}

		}
		return responseParameters;
	}

	/**
	 * Each run reads the whole file but only picks up server_address and server_timeout. Only a
	 * non-empty value that differs from the last seen one replaces the field and the cache entry,
	 * so removing a key from the file leaves the old cached value in place. Any read error is
	 * logged and the prior values are kept.
	 */
	private static class ConfCheckWorker implements Runnable {

		@Override
		public void run() {

			logger.debug("checking on ftp conf changes...");
			InputStream confFile = null;
			try {
				Properties properties = new Properties() ;
			    confFile = new FileInputStream(new File("/hrbb/envconfig/ftp.properties"));
			    properties.load(confFile);

				String newHost = (String)properties.get("server_address");
				String newTimeout = (String)properties.get("server_timeout");

				if (!StringUtils.isEmpty(newHost) && !newHost.equals(HOST)) {
					// Taking the class lock pairs the field write with the cache put and excludes
					// lazyLoadScheduler, but readers of propMap do not take this lock.
					synchronized (HttpClient.class) {
						HOST = newHost;
						propMap.put("server_address", newHost);
					}
					if(logger.isDebugEnabled()) {
						logger.debug(String.format("host has been changed to %s", HOST));
					}
				}

				if (!StringUtils.isEmpty(newTimeout) && !newTimeout.equals(TIMEOUT)) {
					synchronized (HttpClient.class) {
						TIMEOUT = newTimeout;
						propMap.put("server_timeout", newTimeout);
					}
					if(logger.isDebugEnabled()) {
						logger.debug(String.format("timeout has been changed to %s", TIMEOUT));
					}
				}
			} catch (Exception ex) {

				logger.warn("unable to load conf file...", ex);

			} finally {
				if(confFile != null) {
					try {
						confFile.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * propMap is filled once from the file and reread only when the key is blank; entries are
	 * added, never removed, and the reload task refreshes the address and timeout.
	 */
	private static String getProperties(String key) {
		
		String value = propMap.get(key);
		// A blank value, not only an absent one, triggers the reload, so a key that is present but
		// blank in the file causes a file read on every lookup.
		if(StringUtil.isBlank(value)){
			InputStream confFile = null;
			try {
				Properties properties = new Properties();
				confFile = new FileInputStream(new File("/hrbb/envconfig/ftp.properties"));
				properties.load(confFile);
			    Iterator<Map.Entry<Object, Object>> iter = properties.entrySet().iterator();
			    while(iter.hasNext()){
			    	Map.Entry entry = iter.next();
			    	// Every key in the file is copied into the cache, overwriting entries of the
			    	// same name, including ones the reload task set earlier.
			    	propMap.put((String)entry.getKey(), (String)entry.getValue());
			    }
			    	
			} catch (Exception ex) {
				logger.warn("unable to load conf file...", ex);
			} finally {
				if (confFile != null) {
					try {
						confFile.close();
					} catch (IOException e) {}
				}
			}
			// If the file could not be read or lacks the key, this second lookup still returns
			// null or the blank value.
			value = propMap.get(key);
		    }
			
		return value;
		}

}
