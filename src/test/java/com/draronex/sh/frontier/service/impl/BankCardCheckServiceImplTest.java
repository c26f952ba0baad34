/*
 * checkBankCard must send a GET with the URL's query kept and return the response body. Once the
 * server is stopped, the same URL must give an empty string, not an exception.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.junit.Test;

public class BankCardCheckServiceImplTest {

    @Test
    public void checkBankCardAnswersTheBodyOrEmptyWhenTheExchangeFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", ex -> {
            // The handler echoes the method and raw query so the assertion can see how the request
            // was sent.
            byte[] b = ("{\"method\":\"" + ex.getRequestMethod() + "\",\"q\":\"" + ex.getRequestURI().getQuery() + "\"}").getBytes();
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/check?cardNo=6222";
        BankCardCheckServiceImpl service = new BankCardCheckServiceImpl();
        try {
            assertEquals("{\"method\":\"GET\",\"q\":\"cardNo=6222\"}", service.checkBankCard(url));
        } finally {
            server.stop(0);
        }
        // The server is stopped here, so the exchange fails.
        assertEquals("", service.checkBankCard(url));
    }
}
