/*
 * A route strategy whose lookup returns null for every interface code, which callers read as no
 * available remote service.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.service.RouteStrategy;

public class WeightedRouteStategy implements RouteStrategy {

	/**
	 * 根据权重策略获取一个具有服务能力的远程服务
	 * @param interfaceCode 交易码
	 * @return 远程服务代理BEAN RemoteServiceProviderProxyBean。当返回null时，表示没有可用的远程服务
	 */
	public RemoteServiceProviderProxyBean getAvailableRemoteServiceProvider(String interfaceCode){
		return null;
	}
}
