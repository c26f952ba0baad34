/*
 * Picks a remote provider for an interface code by taking turns through the provider list of the
 * mapping held in GlobalDataHolder. Each candidate is probed with testAvailabilty until one
 * answers true, and that candidate's position is stored as the mapping's index so the next call
 * starts after it. As side effects it updates each probed bean's available flag and, when nothing
 * answers, the mapping's own flag. Null comes back for an unknown code, an empty list, no live
 * provider or any exception.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyMapping;
import com.draronex.sh.frontier.service.RouteStrategy;
import com.draronex.sh.frontier.util.GlobalDataHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoundRobinRouteStategy implements RouteStrategy {

	private static Logger logger = LoggerFactory.getLogger(RoundRobinRouteStategy.class);
	
	/**
	 * 根据轮询策略获取一个具有服务能力的远程服务
	 * @param interfaceCode 交易码 
	 * @return 远程服务代理BEAN RemoteServiceProviderProxyBean。当返回null时，表示没有可用的远程服务
	 */
	public RemoteServiceProviderProxyBean getAvailableRemoteServiceProvider(String interfaceCode){
		logger.debug("Start to assgin an available remote service provider proxy bean for interfaceCode[" + interfaceCode+"].");
		try {
			RemoteServiceProviderProxyMapping mapping = GlobalDataHolder.getRouteProxy().get(interfaceCode);

			if(mapping == null){
				logger.error("No RemoteServiceProviderProxyMapping found for interfaceCode[" + interfaceCode+"] when dispatching a route.");
				return null;
			}

			if(mapping.getList().size() < 1){
				logger.warn("No RemoteServiceProviderProxyBean for the interfaceCode[" + interfaceCode+"]");
				return null;
			}
			
			// The index is the position of the last chosen bean, and the search starts one past
			// it. With a size of 3 and an index of 1, the order is 2, 0, 1.
			int index = GlobalDataHolder.getRouteProxy().get(interfaceCode).getIndex();
			int cusor = index;

			// The loop runs once per bean, so each bean, including the one at the stored index, is
			// probed at most once per call.
			for(int i = 0; i < mapping.getList().size(); i++){
				cusor = (cusor+1)%mapping.getList().size();
				RemoteServiceProviderProxyBean bean = mapping.getList().get(cusor);
				if(bean.getFrontierProvider() != null){
					boolean available = false;
					
					try {
						// A probe that throws counts as unavailable and is only logged at warn
						// level.
						available = bean.getFrontierProvider().testAvailabilty(bean.getConfigBean().getBeanName());
						
					} catch (Exception e) {
						logger.warn("The testing of remote service provider proxy bean is failed: "+e.getMessage());
					}
					
					bean.setAvailable(available);
					if(available){
						// cusor is already below the size, so the modulo leaves it unchanged.
						index = cusor % mapping.getList().size();
						mapping.setIndex(index);
						return bean;
					}
				}else {
					bean.setAvailable(false);
				}
			}

			logger.warn("No available RemoteServiceProviderProxyBean found for the interfaceCode[" + interfaceCode+"].");
			// The whole mapping is flagged unavailable only after every bean has failed in this
			// pass.
			GlobalDataHolder.getRouteProxy().get(interfaceCode).setAvailable(false);
			return null;
		}catch(Exception e){
			logger.error("Failed to find an available RemoteServiceProviderProxyBean for interfaceCode[" + interfaceCode+"]", e);
			return null;
		}
	}
}
