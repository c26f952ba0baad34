package com.draronex.sh.framework;

/**
 * Entry point that dispatches a request to the service chosen by name.
 */
public interface FrontierProvider {
	/**
	 * 渠道接入平台
	 * @param request
	 * @param serviceName
	 * @return
	 * @throws HServiceException 
	 */
	public HResponse provide(HRequest request, String serviceName) throws HServiceException;
}
