/*
 * Registers the route listener through RouteUtils when the servlet context starts, and only logs
 * when the context is destroyed.
 */
package com.draronex.sh.frontier.mvc;

import com.draronex.sh.frontier.util.RouteUtils;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A servlet context listener that registers the route listener on startup.
 */
public class MyServletContextListener implements ServletContextListener {

	private Logger logger = LoggerFactory.getLogger(MyServletContextListener.class);
	
	@Override
	public void contextDestroyed(ServletContextEvent event) {
		this.logger.info("Servlet container is being destroyed.");
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		this.logger.info("Servlet container is being initialized.");
		// Called from contextInitialized, which the container runs before any servlet handles
		// requests.
		RouteUtils.registerListener();
	}
}
