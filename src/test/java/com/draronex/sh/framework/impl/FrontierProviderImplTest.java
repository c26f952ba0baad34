/*
 * Checks that FrontierProviderImpl finds an HService bean by name in its Spring context, returns
 * that service's response, and reports or refuses names with no bean.
 */
package com.draronex.sh.framework.impl;

import static org.junit.Assert.*;

import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.framework.HService;
import com.draronex.sh.framework.HServiceException;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class FrontierProviderImplTest {

	@Test
	public void providesThroughTheNamedServiceAndProbesOnlyDefinedBeans() throws Exception {
		GenericApplicationContext context = new GenericApplicationContext();
		final HResponse answer = new HResponse();
		// The bean is a lambda that always returns the same response object.
		context.registerBean("svc", HService.class, () -> request -> answer);
		context.refresh();
		FrontierProviderImpl provider = new FrontierProviderImpl();
		provider.setApplicationContext(context);
		// assertSame shows the service's response is returned as is, not copied.
		assertSame(answer, provider.provide(new HRequest(), "svc"));
		assertTrue(provider.testAvailabilty("svc"));
		// testAvailabilty is false for a name with no bean, and provide with that name throws
		// HServiceException.
		assertFalse(provider.testAvailabilty("none"));
		try {
			provider.provide(new HRequest(), "none");
			fail();
		} catch (HServiceException expected) {
		}
		context.close();
	}
}
