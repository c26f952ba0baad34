/*
 * Checks that ZZAppTranserTaskServiceImpl posts its content unchanged to the task server's
 * add.action path. A local HttpServer on a fixed port records the method and the UTF-8 body and
 * counts posts. One direct call, then four threads released together by a latch, must give five
 * posts.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** Runs in its own surefire execution, whose JVM resolves taskserver.example through src/test/resources/hosts. */
public class ZZAppTranserTaskServiceImplTest {

	@Test
	public void zzAppTranserPostsTheContentToTheTaskServer() throws Exception {
		final String[] received = new String[2];
		final AtomicInteger posts = new AtomicInteger();
		// Uses a fixed port, unlike port 0 elsewhere, because the service is given only the
		// content and picks the address itself.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 12080), 0);
		server.createContext("/task-admin/jdtask/add.action", ex -> {
			received[0] = ex.getRequestMethod();
			received[1] = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
			posts.incrementAndGet();
			// -1 sends no body; close() ends the exchange so the caller's request completes.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			new ZZAppTranserTaskServiceImpl().zzAppTranser("{\"task\":\"转档\"}");
			assertEquals("POST", received[0]);
			assertEquals("{\"task\":\"转档\"}", received[1]);
			// calls at the same time each send their own post
			final ZZAppTranserTaskServiceImpl service = new ZZAppTranserTaskServiceImpl();
			final CountDownLatch gate = new CountDownLatch(1);
			Thread[] callers = new Thread[4];
			for (int i = 0; i < callers.length; i++) {
				callers[i] = new Thread(() -> {
					try {
						// The latch holds every thread until countDown(), so the four calls
						// overlap.
						gate.await();
					} catch (InterruptedException e) {
						// An interrupted thread gives up without posting, which would leave the
						// count short of five.
						return;
					}
					service.zzAppTranser("{}");
				});
				callers[i].start();
			}
			gate.countDown();
			for (Thread caller : callers) {
				caller.join();
			}
			assertEquals(5, posts.get());
		} finally {
			server.stop(0);
		}
	}
}
