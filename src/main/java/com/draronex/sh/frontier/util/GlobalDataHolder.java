/*
 * Keeps process-wide shared state in one concurrent map keyed by string constants. Two entries,
 * the route config map and the route proxy map, are created on first access and are keyed by
 * interface code. The ZooKeeper listener in RouteUtils writes them from its own thread.
 */
package com.draronex.sh.frontier.util;

import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigMapping;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyMapping;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalDataHolder {
private static Logger logger=LoggerFactory.getLogger(GlobalDataHolder.class);
	
	public static final String ENV="env";
	public static final String ROUTE_CONFIG="route_config";
	public static final String ROUTE_PROXY="route_proxy";
	/**
	 * Returned as the live map, so entries put through getDataHolder, such as under ENV, are seen
	 * by every caller.
	 */
	private static Map<String, Object> dataHolder=new ConcurrentHashMap<>();
	
	public static Map<String, Object> getDataHolder(){
		return dataHolder;
	}
	
	/**
	 * putIfAbsent keeps the first map installed, and the inner map is synchronized, as the
	 * listener thread writes to it while request threads read.
	 */
	public static Map<String,RemoteServiceProviderConfigMapping> getRouteConfig(){
		if(dataHolder.get(ROUTE_CONFIG)==null){
			dataHolder.putIfAbsent(ROUTE_CONFIG, Collections.synchronizedMap(new HashMap<String,RemoteServiceProviderConfigMapping>()));
		}
		// The cast is unchecked: whatever a caller stored under this key through getDataHolder
		// comes back typed as a route map.
		return (Map<String,RemoteServiceProviderConfigMapping>)dataHolder.get(ROUTE_CONFIG);
	}
	
	/**
	 * Same lazy creation as getRouteConfig.
	 */
	public static Map<String,RemoteServiceProviderProxyMapping> getRouteProxy(){
		if(dataHolder.get(ROUTE_PROXY)==null){
			dataHolder.putIfAbsent(ROUTE_PROXY, Collections.synchronizedMap(new HashMap<String,RemoteServiceProviderProxyMapping>()));
		}
		return (Map<String,RemoteServiceProviderProxyMapping>)dataHolder.get(ROUTE_PROXY);
	}

}
