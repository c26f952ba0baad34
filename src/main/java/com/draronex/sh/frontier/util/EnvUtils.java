/*
 * Reads a properties file from a fixed directory once, on the first getInstance call, and answers
 * string lookups against it with an optional default. The process exits with status -1 when the
 * file is missing or fails to load. The public key constants name the ZooKeeper and web server
 * settings that callers look up.
 */
package com.draronex.sh.frontier.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnvUtils {
	private static Logger logger=LoggerFactory.getLogger(EnvUtils.class);
	//zookeeper address
	public static final String ZK_SERVER_ADDRESS="zk.address";
	//zookeeper session timeout
	public static final String ZK_SESSION_TIMEOUT="zk.session.timeout";
	//zookeeper connection timeout
	public static final String ZK_CONNECTION_TIMEOUT="zk.connection.timeout";
	//zookeeper namespace
	public static final String ZK_CONNECTION_NAMESPACE="zk.namespace";
	//Handler Session超时时间
	public static final String WEBSERVER_SESSION_TIMEOUT="webserver.session.timeout";
	
	//project log path
	public static final String LOG_HOME="LOG_HOME";
	public static final String PROJECT_NAME="PROJECT_NAME";
	
	public static final String CFG_NAME="env.properties";
	public static final String CFG_PATH="/hrbb/envconfig";
	
	private static EnvUtils instance=null;
	
	private Properties config=new Properties();
	
	/**
	 * Protected rather than private, so only getInstance or a subclass can build one. Any read
	 * error is logged and ends the JVM instead of being rethrown.
	 */
	protected EnvUtils(){
		File file=new File(CFG_PATH,CFG_NAME);
		if(file.exists()){
			try {
				try (FileInputStream in = new FileInputStream(file)) {
					config.load(in);
				}
			} catch (Exception e) {
				logger.error("Failed to read the file["+CFG_PATH+"/"+CFG_NAME+"], and the application will exit.",e);
				System.exit(-1);
			}
		}else{
			logger.error("The properties file["+CFG_PATH+"/"+CFG_NAME+"] does not exist, and the application will exit.");
			System.exit(-1);
		}
	}
	
	/**
	 * Synchronized so that two threads racing on the first call still create and load only one
	 * instance.
	 */
	public static synchronized EnvUtils getInstance(){
		if(instance==null){
			instance=new EnvUtils();
		}
		return instance;
	}
	
	public String getString(String key,String defaultValue){
		if(config!=null){
			// A key that is absent from the file, or present only with a null value, falls back to
			// defaultValue; the one-argument overload below passes null as that default.
			return config.getProperty(key)!=null?config.getProperty(key):defaultValue;
		}
		return defaultValue;
	}
	
	public String getString(String key){
		return getString(key,null);
	}
	
	@Override
	public String toString() {
		return "Configuration [config=" + config + "]";
	}

	public static void main(String[] args){
		System.out.println(EnvUtils.getInstance().getString(ZK_SERVER_ADDRESS));
	}
}
