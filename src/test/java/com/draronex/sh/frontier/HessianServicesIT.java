/*
 * Calls the face++, id5 and UPS facades of the running war through Hessian proxies, starting the
 * war first if needed. The face++ test checks that a repeated createPerson returns the same
 * person, and that failures come back as answers with result false. The id5 test runs its own SOAP
 * endpoint. That endpoint decodes the DES-encoded request fields and sends them back encoded, so
 * one exchange checks both how the request is encoded and how the reply is parsed. The UPS test
 * shows that each call answers with the account and URI of its own config, even under concurrent
 * calls.
 */
package com.draronex.sh.frontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caucho.hessian.client.HessianProxyFactory;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceCompareRequest;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceCompareResponse;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionRequest;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationRequest;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationResponse;
import com.draronex.sh.frontier.biz.facepp.facade.FaceppFacade;
import com.draronex.sh.frontier.biz.id5.bean.BadInfoQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.Request;
import com.draronex.sh.frontier.biz.id5.facade.Id5Facade;
import com.draronex.sh.frontier.biz.id5.utils.DesUtils;
import com.draronex.sh.frontier.biz.ups.bean.UpsConfigBean;
import com.draronex.sh.frontier.biz.ups.facade.UpsDataApiFacade;
import com.sun.net.httpserver.HttpServer;
import com.unionpaysmart.data.sdk.model.BaseResponse;
import com.unionpaysmart.data.sdk.model.report.request.QueryNameRequest;
import com.unionpaysmart.data.sdk.model.verify.request.PersonalVerifyRequest;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** The face++, id5 and UnionPay Smart services of the packaged war, called over Hessian. */
public class HessianServicesIT {

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, String name) throws Exception {
		// TestFrontier.start returns the base URL and launches the war only once per JVM. create
		// returns Object, which is why the cast is unchecked.
		return (T) new HessianProxyFactory().create(type, TestFrontier.start() + "/remoting/" + name);
	}

	@Test
	public void faceppCreatesAPersonOnceAndComparesFaces() throws Exception {
		FaceppFacade facepp = proxy(FaceppFacade.class, "faceppFacade");
		// extractFace later gets the same photo text.
		String photo = Base64.getEncoder().encodeToString("photo of 7".getBytes());
		PersonCreationRequest person = new PersonCreationRequest();
		person.setId("7");
		person.setName("张三");
		person.setPhoto(photo);
		person.setTag("vip");
		PersonCreationResponse created = facepp.createPerson(person);
		assertTrue(created.toString(), created.isResult());
		// The person name is the id and the name joined by a hyphen.
		assertEquals("7-张三", created.getPersonName());
		// Calling again with the same id returns the same personId and keeps the tag.
		PersonCreationResponse again = facepp.createPerson(person);
		assertTrue(again.isResult());
		assertEquals(created.getPersonId(), again.getPersonId());
		assertEquals("vip", again.getTag());
		person.setId("8");
		person.setPhoto(null);
		// A new id with no photo gives result false and a message, not an exception.
		PersonCreationResponse failed = facepp.createPerson(person);
		assertFalse(failed.isResult());
		assertNotNull(failed.getResponseMsg());

		FaceExtractionRequest image = new FaceExtractionRequest();
		image.setImg(photo);
		String faceId = facepp.extractFace(image).getFaceId();
		assertNotNull(faceId);
		FaceCompareRequest compare = new FaceCompareRequest();
		compare.setFaceId1(faceId);
		compare.setFaceId2(faceId);
		FaceCompareResponse same = facepp.compareFace(compare);
		assertTrue(same.isResult() && same.isIs_same_person());
		// A face compared with itself reports the same person with confidence 100.
		assertEquals(100.0f, same.getConfidence(), 0.001f);
		compare.setFaceId2("unknown");
		// An unknown face id is also answered with result false and a message.
		FaceCompareResponse unknown = facepp.compareFace(compare);
		assertFalse(unknown.isResult());
		assertNotNull(unknown.getResponseMsg());
	}

	private static String decoded(String soap, String element) throws Exception {
		// Takes the text of the first element whose tag starts with the name, allowing attributes,
		// up to the next '<'. It fails the test when there is no such element. The text is then
		// decoded with the key the reply is encoded with.
		Matcher m = Pattern.compile("<" + element + "[^>]*>([^<]*)<").matcher(soap);
		assertTrue(soap, m.find());
		return DesUtils.decodeValue("12345678", m.group(1));
	}

	@Test
	public void id5QueryEncodesTheRequestAndParsesTheDecodedAnswer() throws Exception {
		// Port 0 takes a free port, which is read back when the endpoint is set.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/id5", ex -> {
			byte[] b;
			try {
				String soap = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
				// Echoes mchntnum, mobileNo and mchntName joined by slashes, and puts timestamp
				// into inputIdentityid. The answer must then read user/secret/1A020201, which pins
				// username, password and datasource to those three fields and the param to
				// timestamp.
				String xml = "<data><message><status>0</status><value>" + decoded(soap, "mchntnum") + "/"
						+ decoded(soap, "mobileNo") + "/" + decoded(soap, "mchntName") + "</value></message>"
						+ "<badInfos><badInfo inputName=\"张三\" inputIdentityid=\"" + decoded(soap, "timestamp")
						+ "\"><message><status>1</status><value>none</value></message><wybs>w1</wybs></badInfo></badInfos></data>";
				// The reply's XML is DES-encoded under the same key inside querySingleReturn, so
				// the facade has to decode it before parsing.
				b = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
						+ "<ns1:querySingleResponse xmlns:ns1=\"http://client.ws.id5.biz.frontier.sh.draronex.com\">"
						+ "<querySingleReturn>" + DesUtils.encode("12345678", xml) + "</querySingleReturn>"
						+ "</ns1:querySingleResponse></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
			} catch (Exception e) {
				// HttpHandler.handle may only throw IOException, while decoded throws Exception.
				throw new RuntimeException(e);
			}
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
		try {
			Id5Facade id5 = proxy(Id5Facade.class, "id5Facade");
			Request request = new Request();
			request.setEndpoint("http://127.0.0.1:" + server.getAddress().getPort() + "/id5");
			request.setUsername("user");
			request.setPassword("secret");
			request.setDatasource("1A020201");
			request.setParam("张三,310101199001011234");
			BadInfoQueryResponse answer = id5.queryBadInfoData(request);
			assertEquals("0", answer.getMessageBean().getStatus());
			assertEquals("user/secret/1A020201", answer.getMessageBean().getValue());
			assertEquals("张三,310101199001011234", answer.getList().get(0).getInputIdentityid());
			assertEquals("1", answer.getList().get(0).getMessageBean().getStatus());

			request.setEndpoint("http://127.0.0.1:1/id5");
			try {
				id5.queryBadInfoData(request);
				fail("an endpoint that cannot be reached answered");
			} catch (Exception expected) {
				// An endpoint that cannot be reached reaches the Hessian caller as an exception
				// carrying the connection error.
				assertTrue(expected.toString(), expected.toString().contains("Connection refused"));
			}
		} finally {
			server.stop(0);
		}
	}

	/**
	 * The private key is derived from the account. The test flag chooses between the test and
	 * production URIs, both on port 1.
	 */
	private static UpsConfigBean config(String account, boolean test) {
		UpsConfigBean bean = new UpsConfigBean();
		bean.setAccount(account);
		bean.setPrivateKey("key-" + account);
		bean.setTest(test);
		bean.setTestUri("http://127.0.0.1:1/test");
		bean.setProductionUri("http://127.0.0.1:1/production");
		return bean;
	}

	@Test
	public void upsCallsEachUseTheirOwnConfig() throws Exception {
		final UpsDataApiFacade ups = proxy(UpsDataApiFacade.class, "upsDataApiFacade");
		BaseResponse test = ups.callPersonalVerify(new PersonalVerifyRequest(), config("A01", true));
		BaseResponse production = ups.callQueryName(new QueryNameRequest(), config("B02", false));
		// With test true the answer names the test URI. The request type is the simple class name
		// of the request.
		assertEquals("A01 http://127.0.0.1:1/test PersonalVerifyRequest",
				test.getAccount() + " " + test.getUri() + " " + test.getRequestType());
		assertEquals("B02 http://127.0.0.1:1/production QueryNameRequest",
				production.getAccount() + " " + production.getUri() + " " + production.getRequestType());
		// calls with other configs at the same time still answer with their own
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> runs = new ArrayList<Future<Boolean>>();
		// Four threads make 200 calls each, and even thread numbers use the test URI. Any answer
		// whose account or URI belongs to another config makes that run return false.
		for (int t = 0; t < 4; t++) {
			final UpsConfigBean bean = config("T0" + t, t % 2 == 0);
			runs.add(pool.submit(() -> {
				for (int i = 0; i < 200; i++) {
					BaseResponse answer = ups.callQueryName(new QueryNameRequest(), bean);
					if (!bean.getAccount().equals(answer.getAccount())
							|| !(bean.isTest() ? bean.getTestUri() : bean.getProductionUri()).equals(answer.getUri())) {
						return false;
					}
				}
				return true;
			}));
		}
		for (Future<Boolean> run : runs) {
			assertTrue(run.get());
		}
		pool.shutdown();
	}
}
