/*
 * Declares a call that sends text content to a mobile number, returning true or false.
 */
package com.draronex.sh.framework;

public interface SendSMMessageService {

    public boolean sendSM(String content, String mobileNo);
}
