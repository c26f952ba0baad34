/*
 * Turns raw request text into an HRequest whose properties are the result of XmlUtil.parse. It
 * strips a six-character numeric prefix first when one is present.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.HRequest;
import com.draronex.sh.frontier.service.RequestConverter;
import com.draronex.sh.frontier.util.XmlUtil;

import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

public class UMRequestConverterImpl implements RequestConverter {
	private Logger logger=Logger.getLogger(UMRequestConverterImpl.class);

	@Override
	public HRequest convert(String request) throws Exception {
		if(logger.isDebugEnabled()){
			logger.debug(String.format("about to convert request: %s;",request));
		}
		
		// Null, empty, or shorter than six characters is rejected before any prefix check.
		if(StringUtils.isEmpty(request)||request.length()<6){
			throw new Exception("invalid request, length less than minimum");
		}
		
		// If NumberUtils.isNumber accepts the first six characters, they are dropped. For example,
		// "000042<a/>" is parsed as "<a/>". Otherwise the text is parsed whole and only a warning
		// is logged.
		String numberHeader=request.substring(0,6);
		
		Map<String, Object> properties=null;
		if(!NumberUtils.isNumber(numberHeader)){
			logger.warn(String.format("format %s doesn't apply to UM",numberHeader));
		}else{
			request=request.substring(6,request.length());
		}
		
		try{
			// A parse failure is rethrown with the request text in its message.
			properties=XmlUtil.parse(request);
		}catch(Exception ex){
			throw new Exception(String.format("failed to parse xml %s",request),ex);
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("request conversion completed");
		}
		
		HRequest hRequest=new HRequest();
		hRequest.setProperties(properties);
		
		return hRequest;
	}
}
