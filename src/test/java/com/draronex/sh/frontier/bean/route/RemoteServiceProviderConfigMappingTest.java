/*
 * Round-trips a bean and a mapping through toXml and fromXml, comparing them by toString. It also
 * checks that fromXml returns null when a required element is absent or the text is empty.
 */
package com.draronex.sh.frontier.bean.route;

import static org.junit.Assert.*;

import org.junit.Test;

public class RemoteServiceProviderConfigMappingTest {

	@Test
	public void toXmlAndFromXmlRoundTrip() {
		RemoteServiceProviderConfigBean bean = new RemoteServiceProviderConfigBean();
		bean.setId("p1");
		bean.setBeanName("umPeer");
		bean.setUrl("http://127.0.0.1:8080/frontier/remoting/frontierProvider");
		bean.setEnabled(true);
		// A fractional weight must survive the round trip.
		bean.setWeightFactor(1.5);
		RemoteServiceProviderConfigMapping mapping = new RemoteServiceProviderConfigMapping();
		mapping.setInterfaceCode("58TC001");
		mapping.getList().add(bean);
		// Only the id contains p1, so this adds a second bean with id p2.
		mapping.getList().add(RemoteServiceProviderConfigBean.fromXml(bean.toXml().replace("p1", "p2")));

		RemoteServiceProviderConfigMapping read = new RemoteServiceProviderConfigMapping().fromXml(mapping.toXml());
		assertEquals(mapping.toString(), read.toString());
		assertEquals("p2", read.getList().get(1).getId());
		assertEquals(bean.toString(), RemoteServiceProviderConfigBean.fromXml(bean.toXml()).toString());
	}

	@Test
	public void missingElementGivesNull() {
		String bean = "<remoteServiceProviderConfigBean><id>p1</id><beanName>umPeer</beanName><url>u</url>"
				+ "<enabled>true</enabled><weightFactor>1</weightFactor></remoteServiceProviderConfigBean>";
		String noWeight = bean.replace("<weightFactor>1</weightFactor>", "");
		assertNotNull(RemoteServiceProviderConfigBean.fromXml(bean));
		// Without weightFactor the bean is not built.
		assertNull(RemoteServiceProviderConfigBean.fromXml(noWeight));
		RemoteServiceProviderConfigMapping mapping = new RemoteServiceProviderConfigMapping();
		// A mapping without interfaceCode is rejected even when its bean is valid.
		assertNull(mapping.fromXml("<remoteServiceProviderConfigMapping>" + bean + "</remoteServiceProviderConfigMapping>"));
		assertNull(mapping.fromXml("<remoteServiceProviderConfigMapping><interfaceCode>c</interfaceCode>" + noWeight
				+ "</remoteServiceProviderConfigMapping>"));
		assertNull(mapping.fromXml(""));
	}
}
