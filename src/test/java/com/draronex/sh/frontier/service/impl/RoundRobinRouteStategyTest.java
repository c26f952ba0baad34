/*
 * Tests RoundRobinRouteStategy, which picks a provider for an interface code from the mappings in
 * GlobalDataHolder's route proxy map. The helpers build providers whose probe answers up, down or
 * throws, register them under a code, and ask a new strategy instance for each pick. Because picks
 * still rotate across instances, the rotation position does not live in the strategy instance. The
 * @After removes the codes, since the map is shared by every test in the JVM.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.*;

import com.draronex.sh.framework.FrontierProvider;
import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigBean;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyBean;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderProxyMapping;
import com.draronex.sh.frontier.util.GlobalDataHolder;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

public class RoundRobinRouteStategyTest {

	/** Answers its probe with the given state: "up", "down" or "throws". */
	private static RemoteServiceProviderProxyBean provider(String name, final String state) {
		RemoteServiceProviderConfigBean config = new RemoteServiceProviderConfigBean();
		config.setBeanName(name);
		RemoteServiceProviderProxyBean bean = new RemoteServiceProviderProxyBean();
		bean.setConfigBean(config);
		bean.setFrontierProvider(new FrontierProvider() {
			public HResponse provide(HRequest request, String url) {
				return null;
			}

			public boolean testAvailabilty(String url) {
				if ("throws".equals(state)) {
					throw new IllegalStateException("unreachable");
				}
				return "up".equals(state);
			}
		});
		return bean;
	}

	private static void route(String code, RemoteServiceProviderProxyBean... beans) {
		RemoteServiceProviderProxyMapping mapping = new RemoteServiceProviderProxyMapping();
		mapping.setInterfaceCode(code);
		// A new list each time, so calling route() again for a code replaces its providers.
		mapping.setList(new ArrayList<RemoteServiceProviderProxyBean>());
		for (RemoteServiceProviderProxyBean bean : beans) {
			mapping.getList().add(bean);
		}
		// Puts the mapping under the code, replacing any earlier mapping for it.
		GlobalDataHolder.getRouteProxy().put(code, mapping);
	}

	private static String pick(String code) {
		RemoteServiceProviderProxyBean bean = new RoundRobinRouteStategy().getAvailableRemoteServiceProvider(code);
		return bean == null ? null : bean.getConfigBean().getBeanName();
	}

	@After
	public void clear() {
		GlobalDataHolder.getRouteProxy().remove("RR001");
		GlobalDataHolder.getRouteProxy().remove("RR002");
	}

	@Test
	public void choiceGoesRoundAndSkipsProvidersWhoseProbeFailsOrThrows() {
		route("RR001", provider("a", "up"), provider("b", "up"));
		// With a and b both up, the picks go b, a, b, so the first pick is the second provider.
		assertEquals("b", pick("RR001"));
		assertEquals("a", pick("RR001"));
		assertEquals("b", pick("RR001"));

		route("RR002", provider("a", "up"), provider("b", "down"), provider("c", "throws"));
		// b is down and c throws, so every pick skips both and lands on a; a probe that throws
		// counts as unavailable instead of propagating.
		assertEquals("a", pick("RR002"));
		assertEquals("a", pick("RR002"));
		// The throwing provider is also marked unavailable on its own bean.
		assertFalse(GlobalDataHolder.getRouteProxy().get("RR002").getList().get(2).isAvailable());
	}

	@Test
	public void noProviderForAnUnknownCodeOrWhenEveryProbeFails() {
		// A code with no mapping gives null.
		assertNull(pick("RR404"));
		route("RR001", provider("a", "down"), provider("b", "throws"));
		assertNull(pick("RR001"));
		// When no probe succeeds, the mapping itself is marked unavailable.
		assertFalse(GlobalDataHolder.getRouteProxy().get("RR001").isAvailable());
	}
}
