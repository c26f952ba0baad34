/*
 * Declares one operation that takes a url string and returns a string result.
 */
package com.draronex.sh.framework;

public interface BankCardCheckService {
    String checkBankCard(String url) throws Exception;
}
