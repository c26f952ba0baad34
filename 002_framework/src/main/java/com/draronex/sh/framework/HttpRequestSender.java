package com.draronex.sh.framework;

import java.util.Map;

public interface HttpRequestSender {
    int send(String toUrl,Map<String,Object> params,Map<String,String> files) throws HServiceException;

    int sendJsonString(String url, String jsonString) throws HServiceException;

    int sendEncrypted(String toUrl, String encryptionKey) throws HServiceException;
    
    int sendEncryptedWithCompanion(final String toUrl, final String encryptionKey,final String companionUrl) throws HServiceException;
}
