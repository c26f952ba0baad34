/*
 * Declares the two request-processing entry points that produce a result map, one plain and one
 * given an encryption helper.
 */
package com.draronex.sh.frontier.service;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.frontier.service.impl.EncryptServiceImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface FrontierService {

	/**
	 * 不带数据加密的方法
	 * @param request
	 * @return
	 * @throws HServiceException
	 */
	public Map<String, Object> process(HttpServletRequest request) throws HServiceException ;
	
	/**
	 * The caller supplies the concrete EncryptServiceImpl rather than an interface.
	 */
	public Map<String, Object>  processEncrypted(HttpServletRequest request,EncryptServiceImpl encryptService) throws HServiceException ;
	
}
