/*
 * Tests RouteUtils on route nodes written through TestFrontier.route: queryRoute reads one node by
 * path, loadRoute reads every node into a map keyed by code, and removeRoute deletes one. Both
 * tests call TestFrontier.zk() first, and the first test removes the nodes it wrote.
 */
package com.draronex.sh.frontier.util;

import static org.junit.Assert.*;

import com.draronex.sh.frontier.TestFrontier;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigMapping;

import java.util.Map;

import org.junit.Test;

public class RouteUtilsTest {

	@Test
	public void updateCreatesThenUpdatesAndLoadRouteReadsEveryNode() throws Exception {
		TestFrontier.zk();
		TestFrontier.route("RU001", "http://a/remoting", "first");
		assertEquals("first", RouteUtils.queryRoute("/RU001").getList().get(0).getBeanName());
		// Writing RU001 again replaces its list: two providers, both with url b.
		TestFrontier.route("RU001", "http://b/remoting", "second", "third");
		TestFrontier.route("RU002", "http://c/remoting", "fourth");
		RemoteServiceProviderConfigMapping updated = RouteUtils.queryRoute("/RU001");
		assertEquals(2, updated.getList().size());
		assertEquals("http://b/remoting", updated.getList().get(1).getUrl());

		Map<String, RemoteServiceProviderConfigMapping> routes = RouteUtils.loadRoute();
		assertEquals("third", routes.get("RU001").getList().get(1).getBeanName());
		assertEquals("fourth", routes.get("RU002").getList().get(0).getBeanName());

		// removeRoute returns true when the node existed; for a missing node it returns false, as
		// checked below.
		assertTrue(RouteUtils.removeRoute("/RU001"));
		assertTrue(RouteUtils.removeRoute("/RU002"));
	}

	@Test
	public void missingNodeIsNeitherQueriedNorRemoved() throws Exception {
		TestFrontier.zk();
		assertNull(RouteUtils.queryRoute("/RU404"));
		assertFalse(RouteUtils.removeRoute("/RU404"));
	}
}
