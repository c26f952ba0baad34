/*
 * Keeps routing data in ZooKeeper as XML, one child node of the namespace root per interface code,
 * and turns it into Hessian client proxies. The update, query, remove and load methods each take a
 * client from ZkUtils and close it in their finally block, logging failures and reporting them as
 * false or null instead of throwing. createProxyMapping builds one proxy per configured provider
 * and probes it at once. registerListener runs a daemon thread whose TreeCache on the root turns
 * node added, updated and removed events into matching changes to the two route maps in
 * GlobalDataHolder.
 */
package com.draronex.sh.frontier.util;

import com.caucho.hessian.client.HessianProxyFactory;
import com.draronex.sh.framework.FrontierProvider;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigBean;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigMapping;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyMapping;
import com.draronex.sh.frontier.util.zk.ZkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.TreeCache;
import org.apache.curator.framework.recipes.cache.TreeCacheEvent;
import org.apache.curator.framework.recipes.cache.TreeCacheListener;
import org.apache.curator.utils.CloseableUtils;
import org.apache.zookeeper.data.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteUtils {
	private static Logger logger=LoggerFactory.getLogger(RouteUtils.class);
	
	/**
	 * Writes the mapping's XML to the node named after its interface code, so code A01 goes to
	 * /A01. An existing node is overwritten and a missing one is created. Returns true only when
	 * the write succeeds.
	 */
	public static boolean updateRoute(RemoteServiceProviderConfigMapping mapping){
		CuratorFramework client=ZkUtils.getZkClient();
		String path="/"+mapping.getInterfaceCode();
		Stat stat=null;
		try{
			//step 1: check node exist
			try{
				stat=client.checkExists().forPath(path);
			}catch(Exception e){
				logger.error("Failed to check the node existance with the give path["+path+"]");
				return false;
			}
			if(stat!=null){
				//update node data with the given path
				logger.info("The path["+path+"] exists, and the data will be updated.");
				try {
					stat=client.setData().forPath(path, mapping.toXml().getBytes());
					if(stat!=null){
						logger.info("Successful to update the data with the given path["+path+"]");
						return true;
					}else{
						logger.error("Failed to update the data with the given path["+path+"]");
						return false;
					}
				} catch (Exception e) {
					logger.error("Failed to update the path["+path+"] with the given data.");
					return false;
				}
			}else{
				//create persist node
				logger.info("The path["+path+"] does not exist,  and it will be created with the given data.");
				try {
					// Curator creates a persistent node by default. If another client creates the
					// node between the existence check and this call, create throws and the method
					// returns false.
					client.create().creatingParentsIfNeeded().forPath(path, mapping.toXml().getBytes());
					logger.info("Successful to create the node["+path+"].");
					return true;
				} catch (Exception e) {
					logger.error("Failed to create node["+path+"]");
					return false;
				}
			}
		}catch(Exception e){
			logger.error("Failed to update the route, and the node path["+path+"]",e);
			return false;
		}finally{
			// Runs on every return path above, so the client is closed even after an early false.
			CloseableUtils.closeQuietly(client);
		}	
	}
	
	/**
	 * Takes the full node path, such as /A01, rather than a mapping. Returns null for a blank
	 * path, a missing node, a failed read or an empty payload.
	 */
	public static RemoteServiceProviderConfigMapping queryRoute(String path){
		if(StringUtils.isBlank(path)){
			logger.warn("The path could not be null or empty when acquiring a node in zk.");
			return null;
		}
		
		CuratorFramework client=ZkUtils.getZkClient();
		Stat stat=null;
		try{
			try{
				//step 1: check node exist
				stat=client.checkExists().forPath(path);
				if(stat==null){
					logger.warn("The node does not exist, and path["+path+"]");
					return null;
				}
			}catch(Exception e){
				logger.error("Failed to check the node existance with the give path["+path+"]");
				return null;
			}
			
			byte[] array=null;
			try{
				array=client.getData().forPath(path);
			}catch(Exception e){
				logger.error("Failed to query data in zk: path["+path+"]");
				return null;
			}
			if(array.length>0){
				// Decodes with the platform default charset, the same one getBytes uses in
				// updateRoute, so both sides agree when they run on the same platform.
				RemoteServiceProviderConfigMapping route=new RemoteServiceProviderConfigMapping().fromXml(new String(array));
				return route;
			}else{
				logger.warn("Illegal data found in the node["+path+"].");
				return null;
			}
		}catch(Exception e){
			logger.error("Failed to query data in zk, and the node path["+path+"]",e);
			return null;
		}finally{
			CloseableUtils.closeQuietly(client);
		}
	}
	
	/**
	 * Deletes without a version check, so the node is removed at whatever version it has.
	 * ZooKeeper refuses to delete a node that has children, and that case ends in the false branch
	 * below.
	 */
	public static boolean removeRoute(String path){
		if(StringUtils.isBlank(path)){
			logger.warn("The path could not be null or empty when acquiring a node in zk.");
			return false;
		}
		
		CuratorFramework client=ZkUtils.getZkClient();
		Stat stat=null;
		try{
			try{
				//step 1: check node exist
				stat=client.checkExists().forPath(path);
				if(stat==null){
					logger.warn("The node does not exist, and path["+path+"]");
					return false;
				}
			}catch(Exception e){
				logger.error("Failed to check the node existance with the give path["+path+"]");
				return false;
			}
			
			try{
				client.delete().forPath(path);
				return true;
			}catch(Exception e){
				logger.error("Failed to remove node in zk: path["+path+"]");
				return false;
			}
		}catch(Exception e){
			logger.error("Failed to remove node in zk, and the path["+path+"]",e);
			return false;
		}finally{
			CloseableUtils.closeQuietly(client);
		}
	}
	
	/**
	 * Reads every child of the root and parses it into a map keyed by interface code. Returns
	 * null, not an empty map, when nothing could be parsed.
	 */
	public static Map<String,RemoteServiceProviderConfigMapping> loadRoute(){
		Map<String,RemoteServiceProviderConfigMapping> routesMapping=new HashMap<String,RemoteServiceProviderConfigMapping>();
		//step 1: load routes from zk
		CuratorFramework client=ZkUtils.getZkClient();
		String rootPath="/";
		try{
			//step 2: get all nodes under the root node
			List<String> pathList=client.getChildren().forPath(rootPath);
			// An empty root is only logged. The loop below then does nothing and the method
			// returns null.
			if(pathList.size() <1){
				logger.error("No route found in zk, please config them first before the application runs.");
			}
			for(String path:pathList){
				// Child names come back without a slash, so rootPath plus child A01 gives /A01.
				byte[] array=client.getData().forPath(rootPath+path);
				if(array.length>0){
					RemoteServiceProviderConfigMapping route=new RemoteServiceProviderConfigMapping().fromXml(new String(array));
					// Keyed by the interface code inside the XML, not by the node name.
					routesMapping.put(route.getInterfaceCode(), route);
				}else{
					logger.warn("Illegal data found in the node["+rootPath+path+"].");
				}
			}
		}catch(Exception e){
		// The catch sits outside the loop, so one failing node stops the scan but keeps the routes
		// parsed before it.
		logger.error("Failed to load routes from zk.",e);
		}finally{
			CloseableUtils.closeQuietly(client);
		}
		if(routesMapping.size()>0){
			logger.info(routesMapping.size()+" route(s) has(ve) been found.");
			return routesMapping;
		}else{
			logger.warn("No available route parsed from zk.");
			return null;
		}	
	}
	/**
	 * routesMapping must not be null, and loadRoute returns null when it finds no route, so its
	 * result must be checked before it is passed here.
	 */
	public static Map<String,RemoteServiceProviderProxyMapping> createProxyMappings(Map<String,RemoteServiceProviderConfigMapping> routesMapping){
		logger.info("Start to create remote service provider proxy bean from config mappings.");
		Map<String,RemoteServiceProviderProxyMapping> proxyRoutesMapping=new HashMap<String,RemoteServiceProviderProxyMapping>();
		for(Map.Entry<String, RemoteServiceProviderConfigMapping> entry:routesMapping.entrySet()){
			RemoteServiceProviderConfigMapping mapping=entry.getValue();
			RemoteServiceProviderProxyMapping proxyMapping=createProxyMapping(mapping);
			proxyRoutesMapping.put(proxyMapping.getInterfaceCode(),proxyMapping);
		}
		return proxyRoutesMapping;
	}
	
	/**
	 * One factory, with a 60-second read timeout, is shared by all providers of the mapping. A
	 * provider whose proxy creation throws is left out of the list, while one that fails the probe
	 * is kept with available set to false.
	 */
	public static RemoteServiceProviderProxyMapping createProxyMapping(RemoteServiceProviderConfigMapping mapping){
		//create RemoteServiceProviderProxyBean
		HessianProxyFactory factory=new HessianProxyFactory();
		factory.setReadTimeout(60000);//read data timeout 60 seconds
		RemoteServiceProviderProxyMapping proxyMapping=new RemoteServiceProviderProxyMapping();
		proxyMapping.setInterfaceCode(mapping.getInterfaceCode());
		List<RemoteServiceProviderProxyBean> list=new ArrayList<RemoteServiceProviderProxyBean>();
		for(RemoteServiceProviderConfigBean bean:mapping.getList()){
			RemoteServiceProviderProxyBean proxyBean=new RemoteServiceProviderProxyBean();
			proxyBean.setConfigBean(bean);
			FrontierProvider fp=null;
			try{
				fp=(FrontierProvider)factory.create(FrontierProvider.class, bean.getUrl());
				proxyBean.setFrontierProvider(fp);
				// The probe is a remote call made right away for each provider, so building a
				// mapping takes longer as providers are added. A probe stuck reading can wait up
				// to the read timeout.
				boolean result=isAvailable(proxyBean);
				proxyBean.setAvailable(result);
				list.add(proxyBean);
			}catch(Exception e){
				logger.error("Failed to create FrontierProvider:[beanName="+bean.getBeanName()+" url="+bean.getUrl()+"]", e);
			}
		}
		proxyMapping.setList(list);
		return proxyMapping;
	}
	/**
	 * Returns the provider's own answer for the configured bean name. Any exception, including a
	 * network failure, gives false.
	 */
	public static boolean isAvailable(RemoteServiceProviderProxyBean bean){
		boolean result=false;
		try{
			result=bean.getFrontierProvider().testAvailabilty(bean.getConfigBean().getBeanName());
		}catch(Exception e){
			logger.warn("Remote service provider availability testing is failed, please make sure the url is correct and the specific bean exists in remote spring container:"+bean.toString());
			result=false;
		}
		return result;
	}
	
	public static void registerListener(){
		logger.info("Start to register listener to watch root node, its children and other connection events.");
		
		// The thread takes its own client and holds it for as long as the cache runs.
		Thread listener=new Thread(new Runnable(){
			@Override
			public void run() {
				CuratorFramework client=ZkUtils.getZkClient();
				TreeCache treeCache=new TreeCache(client, "/");
				try{
					// Listener callbacks run on the TreeCache's event thread one event at a time,
					// so slow proxy creation in processEvent delays the events queued behind it.
					treeCache.getListenable().addListener(new TreeCacheListener(){
						@Override
						public void childEvent(CuratorFramework client, TreeCacheEvent event)
								throws Exception {
							processEvent(client,event);
						}
					});
					treeCache.start();
					// Keeps the thread alive so the TreeCache keeps running for the life of the process.
					Thread.sleep(Long.MAX_VALUE);
				}catch(Exception e){
					logger.error("Failed to register listener for  root node, its children and other connection events.",e);
				}finally{
					// Reached only when the sleep is interrupted or setup throws. It stops the
					// cache before closing the client the cache depends on.
					treeCache.close();
					client.close();
				}
			}
		});
		// Daemon, so the endless sleep does not keep the JVM from exiting.
		listener.setDaemon(true);
		listener.start();
	}

	/**
	 * When the cache starts, it sends NODE_ADDED for each node already present, the root included,
	 * which fills the route maps at startup. Connection events are only logged, and other event
	 * types, such as INITIALIZED, are ignored.
	 */
	private static void processEvent(CuratorFramework client,TreeCacheEvent event) {
		if(event.getType() == TreeCacheEvent.Type.NODE_UPDATED){
			logger.info("The event of NODE_UPDATED has been detected:path["+event.getData().getPath()+"].");
			updateNode(event);
		}
		else if(event.getType() == TreeCacheEvent.Type.NODE_ADDED){
			logger.info("The event of NODE_ADDED has been detected:path["+event.getData().getPath()+"].");
			addNode(event);
		}
		else if(event.getType() == TreeCacheEvent.Type.NODE_REMOVED){
			logger.info("The event of NODE_REMOVED has been detected:path["+event.getData().getPath()+"].");
			removeNode(event);
		}
		else if(event.getType() == TreeCacheEvent.Type.CONNECTION_LOST){
			logger.info("The event of CONNECTION_LOST has been detected.");
		}
		else if(event.getType() == TreeCacheEvent.Type.CONNECTION_RECONNECTED){
			logger.info("The event of CONNECTION_RECONNECTED has been detected.");
		}
		else if(event.getType() == TreeCacheEvent.Type.CONNECTION_SUSPENDED){
			logger.info("The event of CONNECTION_SUSPENDED has been detected.");
		}
	}
	
	private static void addNode(TreeCacheEvent event){
		// The root node holds no route, so its NODE_ADDED event is skipped.
		if(event.getData().getPath().equals("/")){
			return;
		}
		RemoteServiceProviderConfigMapping mapping=new RemoteServiceProviderConfigMapping().fromXml(new String(event.getData().getData()));
		if(mapping==null){
			return;
		}
		// The config map is written before the proxy map, so a reader can briefly see a route's
		// config with no matching proxy yet.
		GlobalDataHolder.getRouteConfig().put(mapping.getInterfaceCode(), mapping);
		logger.info("The remote service provider conifg bean has been added to the cache:interfaceCode["+mapping.getInterfaceCode()+"]");
		RemoteServiceProviderProxyMapping proxyMapping=createProxyMapping(mapping);
		GlobalDataHolder.getRouteProxy().put(proxyMapping.getInterfaceCode(), proxyMapping);
		logger.info("The remote service provider proxy bean has been added to the cache:interfaceCode["+mapping.getInterfaceCode()+"]");
		
	}
	private static void updateNode(TreeCacheEvent event){
		// Entries are keyed by the interface code inside the XML, while removeNode keys by node
		// name, so the two must match for a later removal to find the entry.
		RemoteServiceProviderConfigMapping mapping=new RemoteServiceProviderConfigMapping().fromXml(new String(event.getData().getData()));
		if(mapping==null){
			return;
		}
		GlobalDataHolder.getRouteConfig().put(mapping.getInterfaceCode(), mapping);
		logger.info("The remote service provider config bean has been updated in the cache:interfaceCode["+mapping.getInterfaceCode()+"]");
		RemoteServiceProviderProxyMapping proxyMapping=createProxyMapping(mapping);
		GlobalDataHolder.getRouteProxy().put(proxyMapping.getInterfaceCode(), proxyMapping);
		logger.info("The remote service provider proxy bean has been updated in the cache:interfaceCode["+mapping.getInterfaceCode()+"]");
	}
	private static void removeNode(TreeCacheEvent event){
		// Drops the leading slash to get the key, so /A01 becomes A01.
		String interfaceCode=event.getData().getPath().substring(1);
		GlobalDataHolder.getRouteConfig().remove(interfaceCode);
		logger.info("The remote service provider conifg bean has been removed from the cache:interfaceCode["+interfaceCode+"]");
		GlobalDataHolder.getRouteProxy().remove(interfaceCode);
		logger.info("The remote service provider proxy bean has been removed from the cache:interfaceCode["+interfaceCode+"]");
	}
}
