/*
 * Declares parsing a raw request string into an HRequest, with any failure thrown as an Exception.
 */
package com.draronex.sh.frontier.service;

import com.draronex.sh.framework.HRequest;

/**
 * 请求转换
 */
public interface RequestConverter {
	
	public HRequest convert(String req) throws Exception ;
 
}
