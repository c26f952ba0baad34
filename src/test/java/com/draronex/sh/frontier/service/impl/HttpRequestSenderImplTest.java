/*
 * Checks how HttpRequestSenderImpl turns a reply from a local echo server into an int code. A
 * RespCode in the echoed body wins, then the echoed RespCode header, else -1. A non-numeric code,
 * or a server that has stopped, throws HServiceException.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.draronex.sh.framework.HServiceException;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class HttpRequestSenderImplTest {

    /** The peer echoes the request body and the request's RespCode header. */
    @Test
    public void respCodeFromTheBodyElseTheHeaderElseMinusOne() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = IOUtils.toByteArray(ex.getRequestBody());
            if (ex.getRequestHeaders().containsKey("RespCode")) {
                ex.getResponseHeaders().add("RespCode", ex.getRequestHeaders().getFirst("RespCode"));
            }
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HttpRequestSenderImpl sender = new HttpRequestSenderImpl();
        try {
            // "0012" in the body parses to 12, leading zeros dropped, and it beats the header's
            // "0034".
            assertEquals(12, sender.send(url, Collections.<String, Object>singletonMap("RespCode", "0012"),
                    Collections.singletonMap("RespCode", "0034")));
            // The body has no RespCode, so the header value gives 34.
            assertEquals(34, sender.send(url, Collections.<String, Object>singletonMap("Name", "张三"),
                    Collections.singletonMap("RespCode", "0034")));
            assertEquals(12, sender.sendJsonString(url, "{\"RespCode\":\"0012\"}"));
            // sendJsonString sends no RespCode header, so a body without one gives -1.
            assertEquals(-1, sender.sendJsonString(url, "{\"RespMsg\":\"ok\"}"));
            refused(sender, url, "{\"RespCode\":\"0A\"}");
        } finally {
            server.stop(0);
        }
        // The server has stopped, so the connection fails and even valid JSON is refused.
        refused(sender, url, "{}");
    }

    private static void refused(HttpRequestSenderImpl sender, String url, String json) {
        try {
            sender.sendJsonString(url, json);
            fail(json);
        } catch (HServiceException expected) {
        }
    }
}
