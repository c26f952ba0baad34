package com.draronex.sh.frontier.service;

import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;

/**
 * 路由策略
 */
public interface RouteStrategy {

	/**
	 * 返回一个可用的路由bean
	 * @param serviceName
	 * @return
	 */
	public RemoteServiceProviderProxyBean getAvailableRemoteServiceProvider(String serviceName);
	
}
