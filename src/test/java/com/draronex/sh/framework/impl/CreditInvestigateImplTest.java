/*
 * Runs CreditInvestigateImpl against a local HTTP server that records the request path and body
 * and answers with XML set by each test. The tests check the rendered request and the parsed
 * reply, the refusal of blank key fields before anything is sent, and the two kinds of
 * HInvocationException.
 */
package com.draronex.sh.framework.impl;

import static org.junit.Assert.*;

import com.draronex.sh.framework.HConnector;
import com.draronex.sh.framework.HInvocationException;
import com.draronex.sh.framework.domain.CreditInvestigateRequest;
import com.draronex.sh.framework.domain.CreditInvestigateResponse;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CreditInvestigateImplTest {

	private HttpServer server;
	/**
	 * Set by each test before investigate is called; the handler sends it back as the reply.
	 */
	private String answer;
	/**
	 * Written by the handler on the server's thread; JUnit makes a new instance per test, so it
	 * starts as null.
	 */
	private String received;
	private String path;
	private final CreditInvestigateImpl impl = new CreditInvestigateImpl();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The context "/" catches every path, so the path that investigate posts to can be
		// checked.
		server.createContext("/", ex -> {
			path = ex.getRequestURI().getPath();
			// Decoded as GBK, so the Chinese customer name matches only if the request is sent in
			// GBK.
			received = IOUtils.toString(ex.getRequestBody(), "GBK");
			byte[] b = answer.getBytes("GBK");
			ex.sendResponseHeaders(200, b.length);
			// Closing the response stream ends the exchange.
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
		HConnector connector = new HConnector();
		// The connector takes the host and the port separately; the port is the one the server
		// picked.
		connector.setUrl("127.0.0.1");
		connector.setPort(server.getAddress().getPort());
		impl.sethConnector(connector);
		// Called here by hand, because no container runs to call it after the properties are set.
		impl.afterPropertiesSet();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static CreditInvestigateRequest request() {
		CreditInvestigateRequest r = new CreditInvestigateRequest();
		r.setReqDt("20150427");
		r.setReqTm("111223");
		r.setReqSeqNo("IFS20150427000001");
		r.setMsgType("ICR");
		r.setCustId("165534197201131114");
		r.setCustNme("张三");
		return r;
	}

	@Test
	public void investigatePostsTheRenderedRequestAndReadsTheAnswer() throws Exception {
		// FaultCode is padded with spaces and a newline comes after <Fault>; the expected "000"
		// shows the value is trimmed.
		answer = "<Fault>\n<FaultCode> 000 </FaultCode><FaultString>ok</FaultString>"
				+ "<AddrPort>10.0.0.1</AddrPort><Port>8443</Port></Fault>";
		CreditInvestigateResponse res = impl.investigate(request());
		// The request path is the same for every call and does not come from the request fields.
		assertEquals("/S002001990806220", path);
		assertTrue(received, received.contains("<ReqSeqNo>IFS20150427000001</ReqSeqNo>"));
		assertTrue(received, received.contains("<CustId>165534197201131114</CustId>"));
		assertTrue(received, received.contains("<CustNme>张三</CustNme>"));
		// ChnlNo is never set, yet it is rendered as an empty element.
		assertTrue(received, received.contains("<ChnlNo></ChnlNo>"));
		assertEquals("000", res.getFaultCode());
		assertEquals("ok", res.getMessage());
		assertEquals("10.0.0.1", res.getAddrPort());
		assertEquals("8443", res.getPort());

		// This reply has no AddrPort or Port, so both come back as null, not as empty strings.
		answer = "<Fault><FaultCode>E01</FaultCode><FaultString>no</FaultString></Fault>";
		res = impl.investigate(request());
		assertEquals("E01", res.getFaultCode());
		assertNull(res.getAddrPort());
		assertNull(res.getPort());
	}

	@Test
	public void emptyKeyFieldsAreRefusedBeforeSending() throws Exception {
		// Each name becomes its setter, so reqDt gives setReqDt.
		String[] fields = { "reqDt", "reqTm", "reqSeqNo", "msgType" };
		for (String field : fields) {
			CreditInvestigateRequest r = request();
			// A single space counts as empty.
			CreditInvestigateRequest.class.getMethod("set" + Character.toUpperCase(field.charAt(0)) + field.substring(1), String.class)
					.invoke(r, " ");
			try {
				impl.investigate(r);
				fail(field);
			} catch (IllegalArgumentException expected) {
				assertEquals("doesn't allow empty " + field, expected.getMessage());
			}
		}
		// received is still null, so no refused request reached the server.
		assertNull(received);
	}

	@Test
	public void transportFailureAndAnswerWithoutFaultCodeAreInvocationErrors() throws Exception {
		// A reply without FaultCode fails while reading the XML.
		answer = "<Fault><FaultString>no code</FaultString></Fault>";
		try {
			impl.investigate(request());
			fail();
		} catch (HInvocationException e) {
			assertEquals("failed to do xml unmarshalling", e.getMessage());
		}
		// With the server stopped, the next post fails in transport, which gives a different
		// message.
		server.stop(0);
		try {
			impl.investigate(request());
			fail();
		} catch (HInvocationException e) {
			assertEquals("failed to do bank invocation", e.getMessage());
		}
	}
}
