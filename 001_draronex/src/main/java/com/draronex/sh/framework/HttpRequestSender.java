package com.draronex.sh.framework;

import java.util.Map;

/**
 * Every send is keyed by a transaction code; the int returns are status codes, while
 * sendEncryptedWithChannel returns a String.
 */
public interface HttpRequestSender {
	
	public int send(String transCode, Map<String, Object> parameters, Map<String, String> sendMap)
			throws HServiceException;
	
	public int sendJsonString(String transCode, String jsonString) throws HServiceException;
	
	public int sendEncrypted(String transCode, String data) throws HServiceException;
	
	public int sendEncryptedWithCompanion(String transCode, String data, String companion) throws HServiceException;
	
	public String sendEncryptedWithChannel(String transCode, String data, String channel) throws HServiceException;
	
}
