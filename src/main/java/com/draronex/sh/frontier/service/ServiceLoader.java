/*
 * Declares loading the available services as a string-to-string map, failing with
 * HServiceException.
 */
package com.draronex.sh.frontier.service;

import com.draronex.sh.framework.HServiceException;

import java.util.Map;

/**
 * 服务加载器
 */
public interface ServiceLoader {

	public Map<String , String> loadServices() throws HServiceException ;
	
}
