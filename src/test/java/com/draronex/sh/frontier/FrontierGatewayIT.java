/*
 * Runs end-to-end checks against the running war through its two gateways: JSON posted over HTTP
 * to /service, and XML sent to TCP port 12121. Both are routed by interface code through ZooKeeper
 * entries that TestFrontier.route writes. setup routes 58TC001 to this program's frontierProvider
 * with the umPeer bean, and 58TC009 to a provider that cannot be reached. It then waits until the
 * route listener has taken the entries up. Each answer is checked for the code it carries: 0000,
 * FFFF or FFFE over HTTP, and 0000 or FF over TCP.
 */
package com.draronex.sh.frontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draronex.sh.frontier.util.RouteUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HTTP gateway (/service) and the TCP gateway (12121) of the packaged war, routed through
 * ZooKeeper to the frontierProvider and the UM peer stand-in.
 */
public class FrontierGatewayIT {

	/**
	 * TCP payloads and their length prefix are counted in GBK bytes, so each Chinese character
	 * counts as two, not one.
	 */
	private static final Charset GBK = Charset.forName("GBK");

	@BeforeClass
	public static void start() throws Exception {
		TestFrontier.start();
		TestFrontier.route("58TC001", null, "umPeer");
		// Nothing answers on port 1, so calls routed here fail at the provider and come back as
		// FFFE.
		TestFrontier.route("58TC009", "http://127.0.0.1:1/frontier/remoting/frontierProvider", "umPeer");
		// Routes are picked up asynchronously, so the tests would race the listener without this
		// wait.
		awaitRoute("58TC001", "0000");
	}

	/** Posts until the listener has taken up (or dropped) the route and the code answers as expected. */
	private static HttpURLConnection awaitRoute(String code, String respCode) throws Exception {
		HttpURLConnection answer = null;
		for (int i = 0; i < 100; i++) {
			answer = post("{\"TransType\":\"" + code + "\",\"Name\":\"张三\"}");
			String header = answer.getHeaderField("RespCode");
			if (respCode.equals(header) || header == null && TestFrontier.body(answer).contains(respCode)) {
				return answer;
			}
			Thread.sleep(100);
		}
		throw new AssertionError(code + " never answered " + respCode);
	}

	private static HttpURLConnection post(String json) throws Exception {
		return TestFrontier.post("/service", json.getBytes(StandardCharsets.UTF_8), Collections.<String, String>emptyMap());
	}

	private static String tcp(String... parts) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", 12121)) {
			// The 40 s read timeout bounds a gateway that never closes the connection.
			socket.setSoTimeout(40000);
			OutputStream out = socket.getOutputStream();
			for (String part : parts) {
				out.write(part.getBytes(GBK));
				out.flush();
				// The pause after each flush lets the gateway see the parts as separate reads,
				// which exercises reassembly.
				Thread.sleep(100);
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = socket.getInputStream();
			// Reads until the gateway closes the socket, so one connection carries one exchange.
			for (int b; (b = in.read()) >= 0;) {
				answer.write(b);
			}
			byte[] bytes = answer.toByteArray();
			// The answer must start with the six-digit zero-padded length of the rest. For
			// example, a 120-byte reply is framed as 000120.
			assertEquals(String.format("%06d", bytes.length - 6), new String(bytes, 0, 6, GBK));
			return new String(bytes, 6, bytes.length - 6, GBK);
		}
	}

	@Test
	public void httpGatewayAnswersWhatThePeerComputed() throws Exception {
		// Uses the lower-case key transType while awaitRoute sends TransType, so the gateway must
		// accept both spellings.
		HttpURLConnection answer = post("{\"transType\":\"58TC001\",\"Name\":\"李四\",\"Amt\":\"12\"}");
		assertEquals(200, answer.getResponseCode());
		String body = TestFrontier.body(answer);
		assertTrue(body, body.contains("\"RespCode\":\"0000\"") && body.contains("\"Name\":\"李四\"") && body.contains("\"Amt\":\"12\""));
	}

	@Test
	public void httpGatewayRefusals() throws Exception {
		assertEquals("FFFF", post("{\"TransType\":\"99XX001\"}").getHeaderField("RespCode"));
		// An empty body is refused with the same code as an unknown interface code.
		assertEquals("FFFF", post("").getHeaderField("RespCode"));
		assertEquals("FFFE", post("{\"TransType\":\"58TC009\"}").getHeaderField("RespCode"));
	}

	@Test
	public void tcpGatewayWithAndWithoutLengthInOneOrSeveralPieces() throws Exception {
		String request = "<UMSFX><TransCode>58TC001</TransCode><Name>王五</Name></UMSFX>";
		// The prefix is computed from the GBK byte length of the request, not its character count.
		String framed = tcp(String.format("%06d", request.getBytes(GBK).length) + request);
		assertTrue(framed, framed.contains("<RespCode>0000</RespCode>") && framed.contains("<Name>王五</Name>"));
		// Four writes with no length prefix. The gateway has to gather the lines until the closing
		// tag before it can route the request.
		String lines = tcp("<UMSFX>\r\n", "<TransCode>58TC001</TransCode>\r\n", "<Name>赵六</Name>\r\n", "</UMSFX>");
		assertTrue(lines, lines.contains("<TransCode>58TC001</TransCode>") && lines.contains("<Name>赵六</Name>"));
		String oneWrite = tcp("<UMSFX>\r\n<TransCode>58TC001</TransCode>\r\n<Name>孙七</Name>\r\n</UMSFX>");
		assertTrue(oneWrite, oneWrite.contains("<RespCode>0000</RespCode>") && oneWrite.contains("<Name>孙七</Name>"));
	}

	@Test
	public void tcpGatewayErrorForms() throws Exception {
		assertTrue(tcp("not xml</UMSFX>").contains("<RespCode>FF</RespCode>"));
		String unknown = tcp("<UMSFX><TransCode>99XX001</TransCode></UMSFX>");
		// An unknown code is echoed back with RespCode FF right after it.
		assertTrue(unknown, unknown.contains("<TransCode>99XX001</TransCode><RespCode>FF</RespCode>"));
	}

	@Test
	public void routesChangeWhileRunning() throws Exception {
		// The route's path is the code with a leading slash.
		RouteUtils.removeRoute("/58TC001");
		awaitRoute("58TC001", "FFFF");
		TestFrontier.route("58TC001", "http://127.0.0.1:1/frontier/remoting/frontierProvider", "umPeer");
		awaitRoute("58TC001", "FFFE");
		// Puts the working route back so the other tests in this class still pass whatever order
		// they run in.
		TestFrontier.route("58TC001", null, "umPeer");
		awaitRoute("58TC001", "0000");
	}
}
