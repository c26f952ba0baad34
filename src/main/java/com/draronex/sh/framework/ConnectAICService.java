package com.draronex.sh.framework;

/**
 * Contract that sends a request XML to the AIC service at the given url and returns the reply as a string.
 */
public interface ConnectAICService {
    String connectAIC(String url,String reqXml) throws Exception;
}
