package com.draronex.sh.framework;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;

public class HConnector {
    private final Logger logger = Logger.getLogger(HConnector.class);
    private String url;
    private int port;
    /**
     * Charset used only to decode the response; the request body is not encoded with it.
     */
    private final String ENCODE = "GBK";
    /**
     * Connect timeout in milliseconds (60000 ms = 60 s); no read timeout is set, so a slow reply
     * can block.
     */
    private final int TIMEOUT = 60000;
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
     * Posts the message and returns the whole response body with line breaks removed, since
     * readLine drops them.
     */
    public String sendMessage(String message) throws Exception {
        // A null message fails here, before any connection is opened.
        Assert.notNull(message, "message doesn't allow empty");

        URL httpUrl = new URL(String.format(pattern, url, port));
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("about to establish connection %s...", httpUrl.toString()));
        }
        HttpURLConnection httpConn = (HttpURLConnection) httpUrl.openConnection();
        httpConn.setConnectTimeout(TIMEOUT);
        httpConn.setRequestMethod("POST");
        httpConn.setDoOutput(true);

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("connection established..."));
        }

        // Uses the platform default charset, which may differ from the GBK used to read the reply.
        byte[] messageBytes = message.getBytes();

        OutputStream outputStream = httpConn.getOutputStream();
        try {
            outputStream.write(messageBytes);
            outputStream.flush();
            // The stream must be closed before getInputStream so that the request is completed and
            // sent.
            outputStream.close();
        } catch (Exception ex) {
            throw new Exception("failed to write http request stream", ex);
        }

        // A non-2xx status makes getInputStream throw an IOException, so error bodies are never
        // read.
        InputStreamReader inputReader = new InputStreamReader(httpConn.getInputStream(), ENCODE);
        BufferedReader bufferredReader = new BufferedReader(inputReader);
        String line = "";
        StringBuilder response = new StringBuilder();

        while ((line = bufferredReader.readLine()) != null) {
            response.append(line);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("response %s received", response.toString()));
        }

        return response.toString();

    }
}
