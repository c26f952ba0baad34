package com.draronex.sh.framework;

import java.util.Map;

/**
 * Every send posts to the given url; the int returns are status codes, while
 * sendEncryptedWithChannel returns a String.
 */
public interface HttpRequestSender {
	
	public int send(String url, Map<String, Object> parameters, Map<String, String> headers)
			throws HServiceException;
	
	public int sendJsonString(String url, String jsonString) throws HServiceException;
	
	public int sendEncrypted(String url, String data) throws HServiceException;
	
	public int sendEncryptedWithCompanion(String url, String data, String companion) throws HServiceException;
	
	public String sendEncryptedWithChannel(String url, String data, String channel) throws HServiceException;
	
}
