/*
 * Serves encrypted HTTP requests through the same route-and-call path as the plain JSON servlet,
 * with the encrypt service used at both ends. init loads the Spring context from the classpath and
 * takes the encryptService bean. That bean is passed to FrontierService.processEncrypted to build
 * the request map, and later encrypts the reply. GET and POST follow one path: the map's
 * transaction type is checked against the global route config, and invokeRemote sends an HRequest
 * to a round-robin chosen provider. The reply's properties are serialised to JSON and encrypted
 * for a partner chosen by the type's prefix. The result is written as the body, with the wrapped
 * key in a header.
 */
package com.draronex.sh.frontier.mvc;

import com.caucho.hessian.client.HessianRuntimeException;
import com.google.gson.Gson;
import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.service.FrontierService;
import com.draronex.sh.frontier.service.impl.EncryptServiceImpl;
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

public class FrontierEncryptedController extends HttpServlet {

	private static final long serialVersionUID = 1494060903507940234L;
	
	private final Logger logger = Logger.getLogger(FrontierEncryptedController.class);

	private final FrontierService frontierService = new FrontierServiceImpl();
			
    /**
     * Replaced in init by the context bean named encryptService, so a value given through the
     * setter before init does not survive.
     */
    private EncryptServiceImpl encryptService;
	
    public void setEncryptService(EncryptServiceImpl encryptService) {
        this.encryptService = encryptService;
	}
	
    public void init() throws ServletException {
    	
    	if (logger.isDebugEnabled()) logger.debug("FrontierController starts to initiate...");
    	
    	try {
    		// Construct the spring application context
            final ApplicationContext context =
                new ClassPathXmlApplicationContext("spring/*.xml");

            // inject encrypt service
            this.encryptService =
                    (EncryptServiceImpl) context.getBean("encryptService");
    	} catch (final Exception ex) {
    		// Any failure while building the context, or while fetching or casting the bean,
    		// aborts servlet initialisation.
    		throw new ServletException("failed to load context...", ex);
    	}
    	
    	// Assert.notNull throws IllegalArgumentException, which leaves init without being wrapped
    	// in a ServletException.
    	Assert.notNull(this.encryptService, "doesn't allow empty encryptService");
    	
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
    	
    	// Any exception from here on, including an unsupported partner prefix or a failed
    	// encryption, ends in the FFFF headers of the final catch.
    	try {
    		// call the frontier service to process the request
    		final Map<String, Object> requestMap =
    				this.frontierService.processEncrypted(request, this.encryptService);
    		
    		// we need to load transaction type, it is used as the service name
			// of the remote call
			final String transType = this.loadTransTypeInsensitive(requestMap);

			if (logger.isDebugEnabled()) {
				logger.debug(String.format("TransType loaded: %s", transType));
			}
			
			response.setContentType("application/json");
			
			// A type with no route entry is rejected before any remote call with FFFF headers and
			// no body; unlike the plain servlet, nothing is logged.
			if (GlobalDataHolder.getRouteConfig().get(transType) == null) {
				response.setHeader("RespCode", "FFFF");
				response.setHeader("RespMsg", "invalid response...");
				response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
				return ;
			}
    		// invoke remote call
    		final HResponse hResp = this.invokeRemote(requestMap);
    		
    		if (hResp != null) {
    			response.setHeader("RespCode", hResp.getRespCode());
    			response.setHeader("RespMsg", hResp.getRespMessage());
    			response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
    			
    			logger.info(String.format("RespCode = %s", hResp.getRespCode()));
				logger.info(String.format("RespMsg = %s", hResp.getRespMessage()));
				logger.info(String.format("RespTime = %s", String.valueOf(DateTime.now().getMillis())));
				
    			PrintWriter printWriter = response.getWriter();
    			
    			// An absent or empty property map writes no body and skips encryption, so the
    			// prefix check below never runs for such a reply.
    			if (hResp.getProperties() != null && hResp.getProperties().size() > 0) {
    				
    				final String responseJson =
    			    		new Gson().toJson(hResp.getProperties());
    				
    				// The partner name comes from the type's prefix, checked in order: a type
    				// starting with "0" maps to yjf, and one starting with "58" maps to 58tc. Any
    				// other type throws, so a type such as "71..." reaches the outer catch, where
    				// FFFF replaces the provider's RespCode and no body is written.
    				String companion = "";
    				if(transType.startsWith("0")) {
    					companion = "yjf";
    				} else if(transType.startsWith("58")) {
    					companion = "58tc";
    				} else {
    					throw new Exception("encryption now does not support other systems except for 'yjf' and '58TC'!");
    				}
    				
    				// The returned map must hold wrappedKey and encryptedData; a missing entry
    				// makes toString throw NullPointerException, which also ends in FFFF.
    				@SuppressWarnings("unchecked")
					final Map<String, Object> encryptedMap = this.encryptService.encrypt(responseJson, companion);
    				final String wrappedKey = encryptedMap.get("wrappedKey").toString();
    				final String encryptedData = encryptedMap.get("encryptedData").toString();
    				
    				logger.info(String.format("wrappedKey = %s", wrappedKey));
					// The wrapped key travels in a header, and the encrypted data alone forms the
					// body.
					response.setHeader("wrappedkey", wrappedKey);
    				logger.info(String.format("encryptedData = %s", encryptedData));
    				
    				if (logger.isDebugEnabled()) {
    					logger.debug(String.format("about to write response body, " +
    							"size:%s, json:%s", encryptedData.length(), encryptedData));
    				}
    				
    				try {
    					printWriter.write(encryptedData);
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
    			// invokeRemote returns null when no provider is found or the call threw; that case
    			// is reported as FFFE, and unlike the plain servlet it is not logged.
    			response.setHeader("RespCode", "FFFE");
				response.setHeader("RespMsg", "invalid response...");
				response.setHeader("RespTime", String.valueOf(DateTime.now().getMillis()));
    		}
    		
    		if (logger.isDebugEnabled()) {
    			logger.debug("request processed.");
    		}
    	} catch (final Exception ex) {
    		// setHeader replaces an existing value, so FFFF here overwrites any RespCode already
    		// set from the provider.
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
    	// copy only if such a digit was found. For example, "58tc01" gives "58tc" and "AB12" gives
    	// "AB", while "1234" and "ABC" each give an empty string.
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
    	// result is empty, which fails the route check in doPost, and a non-String value fails the
    	// cast with ClassCastException.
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
