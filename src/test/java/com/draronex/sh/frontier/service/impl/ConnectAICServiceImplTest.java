/*
 * connectAIC must call queryEntInfoForXml over SOAP at the given URL, with the XML argument
 * escaped as text. It must return the returned XML unescaped.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class ConnectAICServiceImplTest {

    @Test
    public void connectAICCallsQueryEntInfoForXmlOverSoap() throws Exception {
        // A one-element array lets the handler thread hand the request body back to the test from
        // inside the lambda.
        final String[] request = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/aic", ex -> {
            request[0] = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
            // The return value is escaped XML, which connectAIC must hand back as plain XML.
            byte[] b = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ns2:queryEntInfoForXmlResponse xmlns:ns2=\"http://aicinfoutil.frontier.sh.draronex.com/\">"
                    + "<return>&lt;ENT&gt;ok&lt;/ENT&gt;</return></ns2:queryEntInfoForXmlResponse></soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
        try {
            String answer = new ConnectAICServiceImpl()
                    .connectAIC("http://127.0.0.1:" + server.getAddress().getPort() + "/aic", "<REQ>91310000</REQ>");
            assertEquals("<ENT>ok</ENT>", answer);
            assertTrue(request[0], request[0].contains("queryEntInfoForXml"));
            // The argument travels escaped inside the SOAP body.
            assertTrue(request[0], request[0].contains("&lt;REQ&gt;91310000&lt;/REQ&gt;"));
        } finally {
            server.stop(0);
        }
    }
}
