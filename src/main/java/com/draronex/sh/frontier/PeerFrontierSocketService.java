/*
 * Sends an HRequest to a peer over a new TCP connection for each call and returns the peer's reply
 * as an HResponse. serve lazily builds a shared Netty client bootstrap and a FreeMarker
 * configuration. It also loads a static properties table that maps biz type to template name. The
 * request is rendered through that template and written as GBK text behind a width-6 length field.
 * A per-connection PeerSocketClientHandler converts the reply with responseConverter, clears its
 * flag and closes the channel, while serve polls that flag for up to 30 seconds and then returns
 * the handler's response.
 */
package com.draronex.sh.frontier;

import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.framework.HService;
import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.frontier.netty.StringLengthFieldBasedFrameDecoder;
import com.draronex.sh.frontier.netty.StringLengthFieldPrepender;
import com.draronex.sh.frontier.service.ResponseConverter;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.codec.string.StringEncoder;

public class PeerFrontierSocketService implements HService {
    private static final Logger logger = Logger.getLogger(PeerFrontierSocketService.class);
    private String peerIp;
    private String peerPort;

	private Configuration config;
	private ResponseConverter responseConverter;
    /**
     * Built on first use and reused for every connection. serve discards it after a failed
     * connect, so the next init builds a new one.
     */
    private ClientBootstrap bootstrap = null;
    private static Charset GBK = Charset.forName("GBK");
    /**
     * Static, so the biz-type-to-template table is loaded once for all instances. If loading fails
     * it stays an empty table and is never reloaded, because init loads it only while it is null.
     */
    private static Properties properties;

    /**
     * Synchronized so that concurrent first calls build only one bootstrap; each piece is built
     * only while it is null.
     */
    private synchronized void init() {
		if (bootstrap == null) {
			// Configure the client.
			bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
			// Set up the pipeline factory.
			bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
				public ChannelPipeline getPipeline() {
					ChannelPipeline pipeline = Channels.pipeline();
					// Inbound, a width-6 length field frames each reply and the frame is decoded
					// from GBK into a String. Outbound, the String is encoded as GBK and the
					// prepender adds the length field. serve fetches the handler by the name
					// handler.
					pipeline.addLast("frame", new StringLengthFieldBasedFrameDecoder(6));
					pipeline.addLast("decoder", new StringDecoder(GBK));
					pipeline.addLast("prepender", new StringLengthFieldPrepender(6));
					pipeline.addLast("encoder", new StringEncoder(GBK));
					pipeline.addLast("handler", new PeerSocketClientHandler());
					return pipeline;
				}
			});
		}

		if (config == null) {
			config = new Configuration();
			config.setClassForTemplateLoading(PeerFrontierSocketService.class, "/template");
		}

		if (properties == null) {
			properties = new Properties();
			try {
				// try-with-resources closes the stream. A missing resource makes load throw, which
				// is only logged.
				try (InputStream in = PeerFrontierSocketService.class.getResourceAsStream("/properties/um.properties")) {
					properties.load(in);
				}
				logger.info("Successful to load properties file from["+"/properties/um.properties"+"]");
			} catch (Exception e) {
				logger.error("Failed to load properties:path["+"/properties/um.properties"+"]");
			}
		}
	}

	public String getPeerIp() {
		return peerIp;
	}

	public void setPeerIp(String peerIp) {
		this.peerIp = peerIp;
	}

	public String getPeerPort() {
		return peerPort;
	}

	public void setPeerPort(String peerPort) {
		this.peerPort = peerPort;
	}

	public HResponse serve(HRequest request) throws HServiceException {
		init();
		logger.debug("Message received:BizType["+request.getBizType() +"]" +
				" ChannelType["+request.getChannelType()+"]" +
				" MessageId["+request.getMessageId()+"]" +
				" Properites["+request.getProperties()+"]");

		//channel completed for client
		// peerPort is parsed on every call; a non-numeric value throws NumberFormatException.
		ChannelFuture future = bootstrap.connect(new InetSocketAddress(peerIp, Integer.parseInt(peerPort)));
		// Blocks until the connect attempt finishes, without reacting to interrupts.
		Channel ch = future.awaitUninterruptibly().getChannel();
		if (!future.isSuccess()) { logger.error("ChannelFuture is failed:"+ future.getCause());
			// Releasing external resources shuts down the bootstrap's thread pools; this call then
			// returns null and no response.
			bootstrap.releaseExternalResources(); bootstrap = null; return null; }
		PeerSocketClientHandler handler = (PeerSocketClientHandler) ch.getPipeline().get("handler");
		String message;
		try {
			message = convertRequest(request);
		} catch (HServiceException e) {
			// Closes the unused connection before rethrowing, so a template failure does not leave
			// it open.
			ch.close();
			throw e;
		}
		// The string passes through the GBK encoder and the length prepender before it is sent.
		ch.write(message); logger.warn(message); int count = 0;
		// wait up to 30 seconds for the peer's response, or until the channel closes
		while (handler.lock.get() && ch.isOpen() && count < 30) {
			// An interrupted sleep is logged and does not add to count, so the loop goes on
			// waiting.
			try { TimeUnit.SECONDS.sleep(1); count ++; } catch (InterruptedException e) { logger.error(e); } }
		// Closes the channel, as the handler does after a reply or an exception, and waits for it.
		// The result can be null if no reply was converted.
		ch.close().awaitUninterruptibly();

		return handler.response;
	}

	/**
	 * Looks up the template name for the request's biz type in the properties table and renders
	 * the HRequest itself as the template's data model. Load and render failures become an
	 * HServiceException that names the template.
	 */
	private String convertRequest(HRequest request) throws HServiceException{
		String bizType = request.getBizType();
		String templateName = properties.getProperty(bizType);
		logger.info("service:"+bizType +"---templateName="+ templateName);
		Template template = null;
        try {
            template = config.getTemplate(templateName);
        } catch (IOException e) {
            logger.error("", e);
            throw new HServiceException("could not load template " + templateName, e);
        }

        StringWriter responseContent = new StringWriter();
        try {
            template.process(request, responseContent);
        } catch (TemplateException | IOException e) {
            logger.error("", e);
            throw new HServiceException("could not process template " + templateName, e);
        }

		return responseContent.toString();
	}

	private class PeerSocketClientHandler extends SimpleChannelHandler {
		/**
		 * True while waiting for a reply; the handler clears it when a message arrives. There is
		 * one handler per connection, so each call waits for and reads its own reply.
		 */
		private AtomicBoolean lock = new AtomicBoolean(true);
		private HResponse response = null;

	    @Override
	    public void channelConnected(
	            ChannelHandlerContext ctx, ChannelStateEvent e) {
	    	logger.info("connected to "+ peerIp +":"+ peerPort);
	    }

	    @Override
	    public void messageReceived(
	            ChannelHandlerContext ctx, MessageEvent e) {
	    	// The GBK StringDecoder ahead of this handler delivers a String.
	    	String message = (String) e.getMessage();
	    	logger.info(message);
            try {
				// A conversion failure is only logged and leaves response null, which serve then
				// returns.
				response = responseConverter.convert(message);
			} catch (Exception e1) {
				logger.error("Convert failed!", e1);
			}
	        // The flag is cleared only after response has been assigned, so serve's loop ends with
	        // the result already stored; closing the channel also ends that loop.
	        lock.compareAndSet(true, false);
	        e.getChannel().close();
	    }

	    @Override
	    public void exceptionCaught(
	            ChannelHandlerContext ctx, ExceptionEvent e) {
	    	// Closing the channel ends serve's wait loop through ch.isOpen, and response stays
	    	// null.
	    	logger.warn("Unexpected exception from downstream."+ e.getCause());
	        e.getChannel().close();
	    }
	}

	/**
	 * @return the responseConverter
	 */
	public ResponseConverter getResponseConverter() {
		return responseConverter;
	}

	/**
	 * @param responseConverter the responseConverter to set
	 */
	public void setResponseConverter(ResponseConverter responseConverter) {
		// Every handler uses this converter to turn the peer's reply text into an HResponse, so it
		// must be set before serve receives a reply.
		this.responseConverter = responseConverter;
	}
}
