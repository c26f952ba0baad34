/*
 * Runs a Netty 3 TCP server that rebuilds GBK text requests, converts them into HRequest objects,
 * routes each one to a remote provider chosen by transaction code, and writes back a
 * length-prefixed reply. start calls init, which loads the request and response converters from
 * Spring XML on the classpath and prepares a FreeMarker configuration, then binds the port. Each
 * accepted connection gets a pipeline that splits incoming bytes at line breaks or at the closing
 * tag. Its handler keeps a buffer that collects these slices until the closing tag appears. Every
 * reply processMessage writes, success or error, is a length header followed by the GBK body, and
 * the channel is then closed.
 */
package com.draronex.sh.frontier;

import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.framework.util.NumberUtil;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.service.RequestConverter;
import com.draronex.sh.frontier.service.ResponseConverter;
import com.draronex.sh.frontier.service.impl.RoundRobinRouteStategy;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.DefaultChannelPipeline;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class FrontierSocketServer {

    private static final Logger logger = Logger.getLogger(FrontierSocketServer.class);

    private ServerBootstrap serverBootstrap;
    /**
     * Port that start binds; setBindPort must be called before start for a different port to take
     * effect, and main always uses this default.
     */
    private Integer bindPort = 12121;
    /**
     * Passed to the bootstrap as its connectTimeoutMillis option, in milliseconds.
     */
    private Integer timeout = 60000;

    private RequestConverter requestConverter;
    private ResponseConverter responseConverter;
    /**
     * Built in init from the template folder with GBK encoding; it is built only while null, so
     * repeated init calls keep the first one.
     */
    private Template responseTemplate;
    private Configuration config;

    public FrontierSocketServer() {
    }

    /**
     * @param converter the requestConverter to set
     */
    public void setRequestConverter(RequestConverter converter) {
        this.requestConverter = converter;
    }

    /**
     * @param converter the responseConverter to set
     */
    public void setResponseConverter(ResponseConverter converter) {
        this.responseConverter = converter;
    }

    /**
     * @param bindPort the bindPort to set
     */
    public void setBindPort(Integer bindPort) {
        this.bindPort = bindPort;
    }

    private void init() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("FrontierSocketServer starts to initiate...");
        }
        try {
            ApplicationContext context = new ClassPathXmlApplicationContext("spring/*.xml");
            requestConverter = (RequestConverter) context.getBean("umRequestConverter");
            responseConverter = (ResponseConverter) context.getBean("umResponseConverter");
        } catch (Exception ex) {
            throw new ServletException("failed to load context...", ex);
        }

        // Configuration and template are built only while null, so a second init keeps the earlier
        // ones.
        if (config == null) {
            config = new Configuration();
            config.setClassForTemplateLoading(FrontierSocketServer.class, "/template");
        }
        if (responseTemplate == null) {
            responseTemplate = config.getTemplate("um-response.ftl");
            responseTemplate.setEncoding("GBK");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("FrontierSocketServer initiation done");
        }
    }

    /**
     * @param hRequest
     * @return the response of the routed provider, or null if no provider is available
     * @throws Exception
     */
    private HResponse invokeRemotely(HRequest hRequest) throws Exception {
        // Reads TransCode as a String; a request without that property passes null on to the route
        // strategy.
        String transCode = (String) hRequest.getProperties().get("TransCode");
        // When no provider proxy is found this returns null. createBodyResponse then throws on the
        // null, and processMessage answers with the server internal error reply.
        RemoteServiceProviderProxyBean remoteBean = new RoundRobinRouteStategy()
                .getAvailableRemoteServiceProvider(transCode);
        if (remoteBean == null) {
            logger.warn("No available remote service provider proxy bean found for interfaceCode[" + transCode + "]");

            return null;
        }

        // The configured bean name is handed to the provider as the name of the service to call.
        String serviceName = remoteBean.getConfigBean().getBeanName();

        return remoteBean.getFrontierProvider().provide(hRequest, serviceName);
    }

    /**
     * @throws Exception
     */
    synchronized public void start() throws Exception {
        // Any exception from init, bootstrap setup or bind is logged here and not rethrown, so
        // start returns normally even when nothing was bound.
        try {
            init();
            // Configure the server.
            serverBootstrap = new ServerBootstrap(
                    new NioServerSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));

            // Set up the pipeline factory.
            serverBootstrap.setPipelineFactory(new SocketPipelineFactory());
            // The child options apply to each accepted connection: 448576-byte socket buffers, and
            // Nagle's algorithm switched off so short replies are sent at once.
            serverBootstrap.setOption("child.receiveBufferSize", 448576);
            serverBootstrap.setOption("child.tcpNoDelay", true);
            serverBootstrap.setOption("child.sendBufferSize", 448576);
            // Without the child prefix this option is set on the bootstrap's own server channel,
            // not on accepted connections.
            serverBootstrap.setOption("connectTimeoutMillis", timeout);

            // Bind and start to accept incoming connections.
            serverBootstrap.bind(new InetSocketAddress(this.bindPort));
            logger.info(String.format("socket frontier bound on port %s", this.bindPort));
        } catch (Exception ex) {
            logger.error("failed to initiate socket bootstrap", ex);
        }
    }

    /**
     * Netty asks this factory for a new pipeline for each accepted connection. Each connection
     * therefore gets its own framer and its own SocketServerHandler, with its own request buffer.
     */
    private class SocketPipelineFactory implements ChannelPipelineFactory {

        @Override
        public ChannelPipeline getPipeline() throws Exception {
            // Create a default pipeline implementation.
            ChannelPipeline pipeline = new DefaultChannelPipeline();

            // A frame ends at CRLF, at LF, or at the GBK bytes of the closing tag, whichever gives
            // the shortest frame.
            String endDelimiter = "</UMSFX>";
            ChannelBuffer umDelimiter = ChannelBuffers.wrappedBuffer(endDelimiter.getBytes("GBK"));
            ChannelBuffer[] umDelimiters = new ChannelBuffer[3];
            umDelimiters[0] = Delimiters.lineDelimiter()[0];
            umDelimiters[1] = Delimiters.lineDelimiter()[1];
            umDelimiters[2] = umDelimiter;
            // The maximum frame length is 102400 bytes. stripDelimiter is false, so each frame
            // keeps its delimiter, which lets isEndDelimiter see the closing tag in the last
            // slice.
            pipeline.addLast("framer", new DelimiterBasedFrameDecoder(1024 * 100, false, umDelimiters));

            pipeline.addLast("handler", new SocketServerHandler());

            return pipeline;
        }
    }

    /**
     * @param content
     * @return
     */
    private boolean isEndDelimiter(String content) {
        // Returns true when the trimmed slice contains the closing tag anywhere. A slice that ends
        // at a newline without the tag means more slices follow. Null or empty input gives false.
        return !StringUtils.isEmpty(content) && content.trim().lastIndexOf("</UMSFX>") >= 0;
    }

    /**
     * @param transType
     * @return
     */
    private String parseChannelType(String transType) throws Exception {
        // Returns the leading characters up to, but not including, the first digit that comes
        // after a non-digit. For example, "ABC123" gives "ABC" and "1A2" gives "1A", while "123"
        // and "ABC" both give "" because no digit follows a non-digit. A null argument fails the
        // assertion with IllegalArgumentException.
        Assert.notNull(transType);

        char[] tokens = transType.toCharArray();
        StringBuilder channelType = new StringBuilder();
        boolean isNonDigitFound = false;
        boolean isValid = false;
        for (Character token : tokens) {
            // presumely we don't allow digital to be in the head of transType
            if (!Character.isDigit(token)) {
                isNonDigitFound = true;
            }
            // if non-digit exists before digital, then we know that the channel type is
            // found.
            if (isNonDigitFound && Character.isDigit(token)) {
                isValid = true;
                break;
            }
            // gather the fields of channel type
            channelType.append(token);
        }

        // if invalid
        return isValid ? channelType.toString() : "";
    }

    /**
     * @param ctx
     * @param messageEvent
     * @param fullRequest
     * @throws Exception
     */
    private void processMessage(ChannelHandlerContext ctx, MessageEvent messageEvent, StringBuilder fullRequest) throws Exception {
        // Called once per decoded frame with the connection's shared buffer. Earlier frames are
        // only appended; the frame that carries the closing tag starts conversion, routing and the
        // reply.
        Object messageObject = messageEvent.getMessage();
        if (logger.isInfoEnabled()) {
            logger.info("message received");
        }
        String requestSlice = "";
        String responseXml = "";
        try {
            // The framer emits ChannelBuffers, so this cast fails only for some other message
            // type. The reply then carries an empty transaction code and code FF.
            ChannelBuffer messageBuffer = (ChannelBuffer) messageObject;
            requestSlice = messageBuffer.toString(Charset.forName("GBK"));
        } catch (Exception ex) {
            String responseMessage = String.format("the request type %s is failed to receive...",
                    messageObject.getClass().getCanonicalName());
            logger.warn(responseMessage, ex);

            responseXml = responseConverter.convert("", "FF", responseMessage);
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("responseXml:%s", responseXml));
            }
            flushAndClose(ctx, responseXml.getBytes(Charset.forName("GBK")));
            return;
        }

        if (logger.isInfoEnabled()) {
            logger.info(String.format("request: %s;", requestSlice));
        }

        fullRequest.append(requestSlice);

        // if it is still going on receiving
        if (!isEndDelimiter(requestSlice)) {
            return;
        }

        // receiving completed
        if (logger.isDebugEnabled()) {
            logger.debug(
                    String.format("request receiving completed...channel:%s; request:%s",
                            ctx.getChannel().getId(), fullRequest.toString()));
        }

        HRequest hRequest = null;
        String transCode = "";
        // Failures in the converter and in parseChannelType both land in the catch below.
        // transCode holds whatever was read before the failure, otherwise "".
        try {
            hRequest = requestConverter.convert(fullRequest.toString());
            // Channel and biz type are set only when TransCode is present. Otherwise transCode stays
            // "" in any error response.
            if (hRequest.getProperties() != null && hRequest.getProperties().containsKey("TransCode")) {
                // For example, TransCode "ABC123" sets channel type "ABC" and biz type "ABC123".
                transCode = (String) hRequest.getProperties().get("TransCode");
                String channelType = parseChannelType(transCode);
                hRequest.setChannelType(channelType);
                hRequest.setBizType(transCode);
            }
        } catch (Exception ex) {
            logger.error("failed to convert...", ex);
            responseXml = responseConverter.convert(transCode, "FF", "failed to convert...");
            flushAndClose(ctx, responseXml.getBytes(Charset.forName("GBK")));
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("responseXml:%s", responseXml));
            }
            return;
        }

        try {
            // hresponse could possibly be null
            HResponse hResponse = invokeRemotely(hRequest);
            if (logger.isDebugEnabled()) {
                logger.debug(
                        String.format("transCode:%s invoked successfully", hRequest.getProperties().get("TransCode")));
            }

            // Header and body are written as two buffers on the same channel, so the header bytes
            // go out first. CLOSE on the body's future closes the connection once the body has
            // been written.
            byte[] responseBytes = createBodyResponse(hResponse, transCode);

            // write out the 6-digit length as the header of response
            byte[] headerBytes = createHeaderResponse(responseBytes.length);
            ctx.getChannel().write(ChannelBuffers.copiedBuffer(headerBytes));
            ChannelFuture responseFuture = ctx.getChannel().write(ChannelBuffers.copiedBuffer(responseBytes));
            responseFuture.addListener(ChannelFutureListener.CLOSE);
        } catch (Exception ex) {
            logger.error("failed to invoke remotely...", ex);
            responseXml = responseConverter.convert(transCode, "FF", "server internal error");
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("responseXml:%s", responseXml));
            }
            flushAndClose(ctx, responseXml.getBytes(Charset.forName("GBK")));
            return;
        } finally {
            // Empties the connection's buffer once routing has been attempted, whether or not the
            // reply succeeded. The earlier returns leave the buffer as it is.
            fullRequest.setLength(0);
        }
    }

    private byte[] createHeaderResponse(int responseLength) {
        // The length given is the count of encoded body bytes, not characters, because callers
        // pass the length of the GBK byte array.
        byte[] lengthBytes = NumberUtil.formatToDigits(responseLength, 6).getBytes(Charset.forName("UTF-8"));

        return lengthBytes;
    }

    private byte[] createBodyResponse(HResponse hResponse, String transCode) throws Exception {
        // Stores the transaction code in the response properties under the lowercase key
        // transCode, replacing any value there, before conversion. A null hResponse makes this
        // line throw NullPointerException.
        Assert.notNull(this.responseConverter, "doesn't allow empty responseConverter");
        // 报文头部
        hResponse.getProperties().put("transCode", transCode);
        String responseXml = this.responseConverter.convert(hResponse);

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("response:%s", responseXml));
        }

        // The body is encoded as GBK, like incoming requests, and its byte length is what the
        // header reports.
        byte[] contentBytes = responseXml.getBytes(Charset.forName("GBK"));

        return contentBytes;
    }

    /**
     * Shared by the error paths: writes the length header, then the body, then closes the channel
     * when the body write completes. A null body fails the assertion.
     */
    private void flushAndClose(ChannelHandlerContext ctx, byte[] responseBytes) {
        Assert.notNull(responseBytes, "doesn't allow empty responseBytes");
        // write out the 6-digit length as the header of response
        byte[] headerBytes = createHeaderResponse(responseBytes.length);
        ctx.getChannel().write(ChannelBuffers.copiedBuffer(headerBytes));
        ChannelFuture responseFuture = ctx.getChannel().write(ChannelBuffers.copiedBuffer(responseBytes));
        responseFuture.addListener(ChannelFutureListener.CLOSE);
    }

    private class SocketServerHandler extends SimpleChannelUpstreamHandler {
        /**
         * Holds the partial request for this connection across messageReceived calls. Because each
         * pipeline has its own handler, slices from different connections never mix.
         */
        private StringBuilder content = new StringBuilder();

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent messageEvent) throws Exception {
            processMessage(ctx, messageEvent, content);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent event) throws Exception {
            // Logs the cause and closes the channel without writing any reply.
            logger.error(String.format("exception caught, channel %s will be closed ASAP...", ctx.getChannel().getId()),
                    event.getCause());
            event.getChannel().close();
        }
    }

    /**
     * Runs with the default port and the Spring-loaded converters; start already catches Exception
     * itself.
     */
    public static void main(String[] args) {
        FrontierSocketServer server = new FrontierSocketServer();
        try {
            server.start();
        } catch (Exception ex) {
            logger.error(ex);
        }
    }
}
