/*
 * Loads a properties file from the file-system path set through setFileUrl and copies each key and
 * value into a new String map. setFileUrl must be called before loadServices.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.frontier.service.ServiceLoader;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class ServiceLoaderImpl implements ServiceLoader {
	
	private Logger logger= Logger.getLogger(ServiceLoaderImpl.class);
	
	private String fileUrl;
	
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public Map<String, String> loadServices() throws HServiceException {
		Map<String,String> services=new HashMap();
		if(logger.isDebugEnabled()){
			logger.debug(String.format("about to load service mappings from file %s",fileUrl));
		}
		
		try {
			Properties properties=new Properties();
			// FileReader decodes with the platform default charset. Any failure, including a null
			// or missing path, is rethrown as HServiceException.
			properties.load(new FileReader(fileUrl));
			
			// If a key is repeated in the file, Properties.load keeps the last value, so each key
			// appears once in the map.
			Set<Object> propKeys=properties.keySet();
			for(Object propKey:propKeys){
				String propVal=properties.getProperty((String)propKey);
				
				services.put((String)propKey,propVal);
			}
			
			return services;
		} catch (Exception ex) {
			throw new HServiceException("failed to load service",ex);
		}
	}
}
