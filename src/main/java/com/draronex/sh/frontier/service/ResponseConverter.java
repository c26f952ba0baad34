/*
 * Converts between HResponse and its string form in both directions, and builds a response string
 * from a transaction code, a response code and a message.
 */
package com.draronex.sh.frontier.service;

import com.draronex.sh.framework.HResponse;

/**
 * 响应转换
 */
public interface ResponseConverter {
	public String convert(HResponse res) throws Exception ;
	public HResponse convert(String res)  throws Exception ;
	public String convert(String transCode , String respCode , String respMessage)  throws Exception ;
}
