/*
 * Posts a text message over HTTP to an address built from a format pattern, url and port, and
 * returns the reply body as one string. Callers set url and port, and optionally pattern, before
 * calling sendMessage. The message is written as GBK bytes and the reply is decoded as GBK, with a
 * 60-second limit on both connecting and reading.
 */
package com.draronex.sh.framework;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;

/**
 * HConnector
 *
 */
public class HConnector {
	
	private final Logger logger = Logger.getLogger(HConnector.class);

	private String url;
	
	private int port;
	
	private final String ENCODE = "GBK"; 
	
	private final int TIMEOUT = 60000;
	
	/**
	 * The two %s slots take url and then port, in that order, so a replacement passed to
	 * setPattern must keep that order.
	 */
	private String pattern = "http://%s:%s/S002001990806220"; 
	
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * A null message fails the Assert before any connection is opened, but an empty string still
	 * gets posted.
	 */
	public String sendMessage(String message) throws Exception {
		
		Assert.notNull(message, "message doesn't allow empty");
		
		URL httpUrl = new URL(String.format(this.pattern, this.url, this.port));
		if(logger.isDebugEnabled()) {
			logger.debug(String.format("about to establish connection %s...", httpUrl.toString()));
		}
		HttpURLConnection httpConn = (HttpURLConnection) httpUrl.openConnection();
		httpConn.setConnectTimeout(TIMEOUT);
		httpConn.setReadTimeout(TIMEOUT);
		httpConn.setRequestMethod("POST");
		httpConn.setDoOutput(true);
		
		if(logger.isDebugEnabled()) {
	    	logger.debug("connection established...");
	    }
		
		// Encoded as GBK, as the reply is decoded.
		byte[] messageBytes = message.getBytes(ENCODE);
		// This call sits outside the try, so a connection failure here propagates unwrapped rather
		// than as the write-failure exception.
		OutputStream outputStream = httpConn.getOutputStream();

		try {
			outputStream.write(messageBytes);
			outputStream.flush();
			outputStream.close();
		} catch (Exception ex) {
			throw new Exception("failed to write http request stream", ex);
		}
		
		InputStreamReader inputReader = null;
		BufferedReader bufferredReader = null;
		StringBuilder response = new StringBuilder();
		
		try {

			inputReader = new InputStreamReader(httpConn.getInputStream(), ENCODE);
			bufferredReader = new BufferedReader(inputReader);
			String line = "";

			// readLine drops line terminators, so a multi-line reply such as "a\nb" comes back
			// joined as "ab".
			while((line = bufferredReader.readLine()) != null) {
				response.append(line);
			}
			
			if(logger.isDebugEnabled()) {
				logger.debug(String.format("response %s received", response.toString()));
			}

		} catch (Exception e) {
			throw new Exception("failed to read http response stream", e);
		} finally {
			// Closing the buffered reader also closes the wrapped InputStreamReader, and the
			// second close that follows has no further effect.
			if(bufferredReader != null) {
				bufferredReader.close();
			}
			
			if (inputReader != null) {
				inputReader.close();
			}
		}

		
		return response.toString();
	}
	
}
