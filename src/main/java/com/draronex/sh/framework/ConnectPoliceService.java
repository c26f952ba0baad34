/*
 * Declares a call taking a name, certificate number and certificate type, returning a string.
 */
package com.draronex.sh.framework;

public interface ConnectPoliceService {
    String connectPolice(String custName,String certNo,String certType) throws Exception;
}
