package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** Runs in its own surefire execution, whose JVM resolves taskserver.example through src/test/resources/hosts. */
public class ZZAppTranserTaskServiceImplTest {

	@Test
	public void zzAppTranserPostsTheContentToTheTaskServer() throws Exception {
		final String[] received = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 12080), 0);
		server.createContext("/task-admin/jdtask/add.action", ex -> {
			received[0] = ex.getRequestMethod();
			received[1] = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			new ZZAppTranserTaskServiceImpl().zzAppTranser("{\"task\":\"转档\"}");
		} finally {
			server.stop(0);
		}
		assertEquals("POST", received[0]);
		assertEquals("{\"task\":\"转档\"}", received[1]);
	}
}
