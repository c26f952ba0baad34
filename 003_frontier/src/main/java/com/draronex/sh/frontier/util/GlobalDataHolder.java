package com.draronex.sh.frontier.util;

import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigMapping;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyMapping;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared, process-wide store for the route caches; the ZooKeeper listener thread writes into it
 * while request threads read from it.
 */
public class GlobalDataHolder {
private static Logger logger=LoggerFactory.getLogger(GlobalDataHolder.class);
	
	public static final String ENV="env";
	public static final String ROUTE_CONFIG="route_config";
	public static final String ROUTE_PROXY="route_proxy";
	private static Map<String, Object> dataHolder=new ConcurrentHashMap<>();
	
	public static Map<String, Object> getDataHolder(){
		return dataHolder;
	}
	
	/**
	 * The check and put are not atomic, so two first callers can each install a map and one
	 * caller's map is replaced. The inner map is a plain HashMap even though the listener thread
	 * writes to it.
	 */
	public static Map<String,RemoteServiceProviderConfigMapping> getRouteConfig(){
		if(dataHolder.get(ROUTE_CONFIG)==null){
			dataHolder.put(ROUTE_CONFIG, new HashMap<String,RemoteServiceProviderConfigMapping>());
		}
		return (Map<String,RemoteServiceProviderConfigMapping>)dataHolder.get(ROUTE_CONFIG);
	}
	
	/**
	 * Same lazy creation as getRouteConfig, with the same race on first call and a non-concurrent
	 * inner map.
	 */
	public static Map<String,RemoteServiceProviderProxyMapping> getRouteProxy(){
		if(dataHolder.get(ROUTE_PROXY)==null){
			dataHolder.put(ROUTE_PROXY, new HashMap<String,RemoteServiceProviderProxyMapping>());
		}
		return (Map<String,RemoteServiceProviderProxyMapping>)dataHolder.get(ROUTE_PROXY);
	}

}
