/*
 * Serves plain JSON HTTP requests: it turns each request into a property map, routes the map by
 * its transaction type to a remote provider, and writes the provider's reply back. init builds a
 * Spring context from the classpath, takes the socket server bean from it, and starts that server
 * on a shared daemon thread. GET and POST follow one path: FrontierService.process builds the map,
 * loadTransTypeInsensitive picks the type, and the global route config gates it. invokeRemote then
 * wraps the map in an HRequest for a provider chosen round-robin. The outcome goes out in the
 * RespCode, RespMsg and RespTime headers, with the provider's properties as a JSON body.
 */
package com.draronex.sh.frontier.mvc;

import com.caucho.hessian.client.HessianRuntimeException;
import com.google.gson.Gson;
import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.frontier.FrontierSocketServer;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.service.FrontierService;
import com.draronex.sh.frontier.service.impl.FrontierServiceImpl;
import com.draronex.sh.frontier.service.impl.RoundRobinRouteStategy;
import com.draronex.sh.frontier.util.GlobalDataHolder;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class FrontierController extends HttpServlet {

	private static final long serialVersionUID = -8509770919072983139L;
	
	private final Logger logger = Logger.getLogger(FrontierController.class);

	/**
	 * Created with the servlet itself; it is not taken from the Spring context loaded in init.
	 */
	private final FrontierService frontierService = new FrontierServiceImpl();
			
    /**
     * Overwritten in init from the context bean named socketFrontier, so a value given through the
     * setter before init is replaced.
     */
    private FrontierSocketServer socketFrontier;
	
	public void setSocketFrontier(FrontierSocketServer socketFrontier) {
		this.socketFrontier = socketFrontier;
	}

	/**
	 * Static, so once one init has created the thread, later init calls in the same class loader
	 * see it and skip starting another socket server.
	 */
	private static Thread socketThread;
	
    public void init() throws ServletException {
    	
    	if (logger.isDebugEnabled()) logger.debug("FrontierController starts to initiate...");
    	
    	try {
    		// Construct the spring application context
            final ApplicationContext context =
                new ClassPathXmlApplicationContext("spring/*.xml");

            // inject socket frontier service
            this.socketFrontier =
                    (FrontierSocketServer) context.getBean("socketFrontier");
    	} catch (final Exception ex) {
    		// Any failure while building the context, or while fetching or casting the bean,
    		// aborts servlet initialisation.
    		throw new ServletException("failed to load context...", ex);
    	}
    	
    	if (socketThread == null) {
    		socketThread = new Thread(new Runnable(){
				@Override
				public void run() {
					if (logger.isInfoEnabled()) {
						logger.info("socket thread starting...");
					}
					
					try {
						// start runs on the background thread, so init returns without waiting; a
						// failure here is only logged, and the servlet keeps serving HTTP
						// requests.
						socketFrontier.start();
					} catch (final Exception ex) {
						logger.error("failed to start socket thread", ex);
					}
				}
    		});

    		// A daemon thread does not keep the JVM alive once the non-daemon threads have ended.
    		socketThread.setDaemon(true);
    		
    		socketThread.start();
    	}
    	
    	if (logger.isDebugEnabled()) logger.debug("FrontierController initiation done");
    }

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET is handled exactly like POST.
		doPost(request, response);	
	}

    @SuppressWarnings("deprecation")
	@RequestMapping(value = "/index", method = RequestMethod.GET)
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
    	if (logger.isDebugEnabled()) logger.debug("post requested received...");
    	
    	// Any exception from here on, from building the map through the remote call, ends in the
    	// FFFF headers of the final catch.
    	try {
    		// call the frontier service to process the request
    		final Map<String, Object> requestMap =
    				this.frontierService.process(request);
    		
    		// we need to load transaction type, it is used as the service name
			// of the remote call
			final String transType = this.loadTransTypeInsensitive(requestMap);

			if (logger.isDebugEnabled()) {
				logger.debug(String.format("TransType loaded: %s", transType));
			}
			
			response.setContentType("application/json");
			
			// A type with no route entry is rejected before any remote call and answered with FFFF
			// headers and no body.
			if (GlobalDataHolder.getRouteConfig().get(transType) == null) {
				logger.warn("Not support service[" + transType + "].");
				response.setHeader("RespCode", "FFFF");
				response.setHeader("RespMsg", "invalid response...");
				response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
				return ;
			}
    		// invoke remote call
    		final HResponse hResp = this.invokeRemote(requestMap);
    		
    		// invokeRemote returns null when no provider is found or the call threw; that case is
    		// reported as FFFE rather than FFFF.
    		if (hResp != null) {
    			response.setHeader("RespCode", hResp.getRespCode());
    			response.setHeader("RespMsg", hResp.getRespMessage());
    			response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
    			
    			PrintWriter printWriter = response.getWriter();
    			
    			// An absent or empty property map leaves the body empty, while the headers still
    			// carry the provider's code and message.
    			if (hResp.getProperties() != null && hResp.getProperties().size() > 0) {
    				
    				final String responseJson =
    			    		new Gson().toJson(hResp.getProperties());
    				
    				if (logger.isDebugEnabled()) {
    					logger.debug(String.format("about to write response body, " +
    							"size:%s, json:%s", responseJson.length(), responseJson));
    				}
    				
    				try {
    					printWriter.write(responseJson);
    					printWriter.flush();
    					printWriter.close();
    					printWriter = null;
    				} catch (final Exception ioEx) {
    					logger.error("failed to write or close response stream...", ioEx);
    				} finally {
    					if (printWriter != null) printWriter = null;
    				}
    			}
    		} else {
    			logger.warn("The HResponse is null");
				response.setHeader("RespCode", "FFFE");
				response.setHeader("RespMsg", "invalid response...");
				response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
    		}
    		
    		if (logger.isDebugEnabled()) {
    			logger.debug("request processed.");
    		}
    	} catch (final Exception ex) {
    		response.setHeader("RespCode", "FFFF");
			response.setHeader("RespMsg", "invalid response...");
			response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
    		logger.error("failed to process request", ex);
    	}
    }

    /**
     * Parse channel type from transaction type
     */
    private String parseChannelType(String transType) throws Exception {
    	// A null type throws IllegalArgumentException; invokeRemote catches and logs it, leaving
    	// the channel type empty.
    	Assert.notNull(transType);
    
    	// Copies characters until the first digit that follows some non-digit, and returns the
    	// copy only if such a digit was found. For example, "AB12" gives "AB" and "12AB34" gives
    	// "12AB", while both "1234" and "ABC" give an empty string.
    	final char[] tokens = transType.toCharArray();
    	final StringBuilder channelType = new StringBuilder();
    	
    	boolean isNonDigitFound = false, isValid = false;
    	
    	for (final Character token : tokens) {
    		if (!Character.isDigit(token)) {
    			isNonDigitFound = true;
    		}
    		
    		if (isNonDigitFound && Character.isDigit(token)) {
    			isValid = true;
    			
    			break;
    		} else {
    			channelType.append(token);
    		}
    	}
    	
    	return isValid ? channelType.toString() : "";
    }
    
    /**
     * We need to load transaction type ignoring case of characters, 
     * because it appears in 2 types, ie, "TransType" and "transType". 
     */
    private String loadTransTypeInsensitive(Map<String, Object> properties) {
    	Assert.notNull(properties);
    	
    	String transType = "";
    	
    	// The lower-case key wins when both spellings are present; if neither is present the
    	// result is empty, and a non-String value fails the cast with ClassCastException.
    	if (properties.containsKey("transType")) {
    		transType = (String)properties.get("transType");
    	} else if (properties.containsKey("TransType")) {
    		transType = (String)properties.get("TransType");
    	}
    	
    	return transType;
    }
    
    /**
     * Builds an HRequest from the map, with the transaction type as business type, the parsed
     * channel type and the current time. It then calls the provider that RoundRobinRouteStategy
     * returns for that type, using the configured bean name. Returns null when no provider is
     * found or the call throws.
     */
    private HResponse invokeRemote(Map<String, Object> properties) throws Exception {
    	final HRequest hRequest = new HRequest();
    	
    	final String transType = this.loadTransTypeInsensitive(properties);
    	
    	hRequest.setBizType(transType);
    	
    	String channelType = "";
    	
    	try {
    		channelType = this.parseChannelType(transType);
    	} catch (final Exception ex) {
    		logger.warn("failed to parse transType...", ex);
    	}
    	
    	hRequest.setChannelType(channelType);
    	hRequest.setRequestTime(new Date());
    	hRequest.setProperties(properties);
    	
    	HResponse hResponse = null;

    	final RemoteServiceProviderProxyBean remoteBean =
    		    new RoundRobinRouteStategy().
    		    getAvailableRemoteServiceProvider(transType);
    	
    	if (remoteBean != null) {
    		try {
    			hResponse = remoteBean.getFrontierProvider().
    		    		provide(hRequest, remoteBean.getConfigBean().getBeanName());
    		} catch (HessianRuntimeException e) {
    			// remote service provider not accessible
    			if (e.getRootCause() instanceof ConnectException) {
    				// Only a connection failure marks the provider unavailable; other Hessian or
    				// general errors are logged and leave its availability flag unchanged.
    				remoteBean.setAvailable(false);
    			}
    			logger.warn(String.format(
    					"failed to invoke service %s", 
    					remoteBean.getConfigBean().getBeanName()), e);
    		} catch (final Exception ex) {
    			logger.warn(String.format(
    					"failed to invoke service %s", 
    					remoteBean.getConfigBean().getBeanName()), ex);
    		}
    	} else {
			// A null result here becomes the FFFE response in doPost.
			logger.warn("The remote service provider proxy bean is null.");
    	}
    	
		return hResponse;
    }
}
