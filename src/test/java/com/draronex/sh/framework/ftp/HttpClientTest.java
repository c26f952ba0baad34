/*
 * Runs HttpClient.send against a local HTTP server. The first test shows when a request's own
 * address is used and how a failed post is reported; the second rewrites the config file and runs
 * the nested reload task, so the next send follows the new address.
 */
package com.draronex.sh.framework.ftp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class HttpClientTest {

    @Test
    public void requestAddressOnlyWithItsTimeoutAnd999WhenThePostFails() throws Exception {
        // HttpClient reads its defaults from this fixed absolute path; it is seeded from the
        // project's conf copy, relative to the working directory, only when missing.
        Path conf = Paths.get("/hrbb/envconfig/ftp.properties");
        if (!Files.exists(conf)) {
            Files.createDirectories(conf.getParent());
            Files.copy(Paths.get("../conf/ftp.properties"), conf);
        }
        // Synchronized because the handler runs on the server's threads while the assertions run
        // on the test thread.
        final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free loopback port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ftp", exchange -> {
            posts.add(IOUtils.toString(exchange.getRequestBody(), UTF_8));
            // The answer uses key=value pairs joined by &, with file names split on |, so
            // FileNames should parse to a and b.
            byte[] answer = "RespCode=000&RespMsg=ok&FileNames=a|b".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            ParamReqBean request = new ParamReqBean();
            request.setTransType("0002");
            // The address and the timeout are set together; the later steps show that both are
            // needed.
            request.setKeyValue("server_address", "http://127.0.0.1:" + server.getAddress().getPort() + "/ftp");
            request.setKeyValue("server_timeout", "5000");
            ParamResBean answer = HttpClient.send(request);
            assertEquals("000", answer.getRespCode());
            assertArrayEquals(new String[] {"a", "b"}, answer.getFileNames());
            assertTrue(posts.get(0), posts.get(0).contains("TransType=0002"));
            // without its timeout the request's address is not used: the post goes to ftp.properties'
            request.remove("server_timeout");
            HttpClient.send(request);
            // Still one recorded post, so the send without a timeout never reached this server.
            assertEquals(1, posts.size());
            // Nothing is expected to listen on port 1, so the post fails, and send reports that as
            // RespCode 999 instead of throwing.
            request.setKeyValue("server_address", "http://127.0.0.1:1/ftp");
            request.setKeyValue("server_timeout", "5000");
            assertEquals("999", HttpClient.send(request).getRespCode());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void configFileChangesReachTheNextSendThroughTheReloadTask() throws Exception {
        Path conf = Paths.get("/hrbb/envconfig/ftp.properties");
        Files.createDirectories(conf.getParent());
        // Keeps the current file, or the project default when there is none, so the finally block
        // can put it back.
        byte[] saved = Files.exists(conf) ? Files.readAllBytes(conf) : Files.readAllBytes(Paths.get("../conf/ftp.properties"));
        final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each context records its own path, so the hit order shows which address every send used.
        for (final String path : new String[] {"/a", "/b"}) {
            server.createContext(path, exchange -> {
                hits.add(path);
                byte[] answer = "RespCode=000&RespMsg=ok".getBytes(UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
        }
        server.start();
        // The nested ConfCheckWorker is built by reflection with its no-argument constructor;
        // setAccessible allows the call whatever its access.
        Constructor<?> worker = Class.forName(HttpClient.class.getName() + "$ConfCheckWorker").getDeclaredConstructor();
        worker.setAccessible(true);
        try {
            for (String path : new String[] {"/a", "/b"}) {
                // Each round points the file at one path and runs the reload task once, then sends
                // a request without its own address.
                Files.write(conf, ("server_address=http://127.0.0.1:" + server.getAddress().getPort() + path
                        + "\nserver_timeout=5000\n").getBytes(UTF_8));
                ((Runnable) worker.newInstance()).run();
                ParamReqBean request = new ParamReqBean();
                request.setTransType("0002");
                assertEquals("000", HttpClient.send(request).getRespCode());
            }
            // Seeing /a and then /b shows that each reload took effect before the next send.
            assertEquals(Arrays.asList("/a", "/b"), hits);
        } finally {
            // Running the worker again after restoring the file reloads the original settings as
            // well, not just the file.
            Files.write(conf, saved);
            ((Runnable) worker.newInstance()).run();
            server.stop(0);
        }
    }
}
