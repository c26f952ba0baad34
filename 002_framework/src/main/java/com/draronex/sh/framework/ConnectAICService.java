package com.draronex.sh.framework;

/**
 * Contract that takes a customer name and certificate number and returns the result as a string.
 */
public interface ConnectAICService {
    String connectAIC(String custName,String certNo) throws Exception;
}
