/*
 * Calls PeerFrontierSocketService directly against a UmPeer on a free port. Eight overlapping
 * calls on one service instance must each get back the Name they sent. The same instance is then
 * pointed at a socket that accepts and closes at once, and serve must return null within ten
 * seconds.
 */
package com.draronex.sh.frontier;

import static org.junit.Assert.*;

import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.frontier.service.impl.UMResponseConverterImpl;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import stubs.UmPeer;

public class PeerFrontierSocketServiceTest {

	private static HRequest request(String name) {
		HRequest request = new HRequest();
		request.setBizType("58TC001");
		// The peer echoes Name, which is what ties each reply to its call.
		request.getProperties().put("Name", name);
		return request;
	}

	@Test
	public void concurrentCallsGetTheirOwnRepliesAndAPeerThatClosesGivesNone() throws Exception {
		UmPeer peer = UmPeer.start(0);
		final ServerSocket closing = new ServerSocket(0);
		// Accepts and closes each connection at once. It ends when closing.close() makes accept
		// throw, and it is a daemon so it cannot keep the JVM alive.
		Thread closer = new Thread(() -> {
			while (true) {
				try {
					closing.accept().close();
				} catch (Exception e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
		final PeerFrontierSocketService service = new PeerFrontierSocketService();
		service.setPeerIp("127.0.0.1");
		service.setPeerPort(String.valueOf(peer.getPort()));
		service.setResponseConverter(new UMResponseConverterImpl());
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<HResponse>> answers = new ArrayList<Future<HResponse>>();
		// Eight tasks on four threads, so calls to the shared service overlap.
		for (int i = 0; i < 8; i++) {
			final String name = "N" + i;
			answers.add(pool.submit(() -> service.serve(request(name))));
		}
		for (int i = 0; i < 8; i++) {
			assertEquals("N" + i, answers.get(i).get().getProperties().get("Name"));
		}
		pool.shutdown();
		// Only the port changes; the converter and IP stay the same.
		service.setPeerPort(String.valueOf(closing.getLocalPort()));
		long start = System.currentTimeMillis();
		assertNull(service.serve(request("X")));
		assertTrue(System.currentTimeMillis() - start < 10000);
		closing.close();
		peer.close();
	}
}
