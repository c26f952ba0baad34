/*
 * Tests the packaged war's /encryptedService with keys generated for the run. One new pair is
 * split so that the private key serves as the frontier's own key and the public key as the yjf
 * key, so data encrypted for yjf can be decrypted by the frontier. Two transaction codes are
 * routed and polled through /service until they answer. The tests send encrypted requests that
 * succeed and others refused with FFFF, and the original key files are put back after the class.
 */
package com.draronex.sh.frontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draronex.sh.frontier.service.impl.EncryptServiceImpl;
import com.draronex.sh.frontier.service.impl.HttpRequestSenderImpl;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The encrypted gateway (/encryptedService) of the packaged war, driven by HttpRequestSenderImpl
 * with the frontier's own public key placed as the key of the companion yjf.
 */
public class FrontierEncryptedIT {

	/**
	 * Fixed key directory that the test rewrites; its previous files are restored after the class.
	 */
	private static final Path KEYS = Paths.get("/home/frontier/rsaKey");
	private static final String[] FILES = {"new/publicKey.keystore", "new/privateKey.keystore",
			"privateKey.keystore", "yjf/publicKey.keystore"};
	/**
	 * A null value marks a file that did not exist, so restore deletes it instead of writing it;
	 * the map keeps the order of FILES.
	 */
	private static final Map<String, byte[]> saved = new LinkedHashMap<>();

	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		for (String file : FILES) {
			Path path = KEYS.resolve(file);
			saved.put(file, Files.exists(path) ? Files.readAllBytes(path) : null);
			// Parent directories are created first, so the key generation and the moves below can
			// write.
			Files.createDirectories(path.getParent());
		}
		// genKeyPair writes the new public and private key files that the moves below then take.
		new EncryptServiceImpl().genKeyPair();
		// The new private key replaces the frontier's own key, and the new public key becomes the
		// yjf key.
		Files.move(KEYS.resolve(FILES[1]), KEYS.resolve(FILES[2]), StandardCopyOption.REPLACE_EXISTING);
		Files.move(KEYS.resolve(FILES[0]), KEYS.resolve(FILES[3]), StandardCopyOption.REPLACE_EXISTING);
		// start returns the base URL of the running war.
		url = TestFrontier.start() + "/encryptedService";
		TestFrontier.route("0001TC001", null, "umPeer");
		TestFrontier.route("10TC001", null, "umPeer");
		// Both routes must answer before any test runs, because routing takes effect only after a
		// delay.
		awaitRoute("0001TC001");
		awaitRoute("10TC001");
	}

	/** Waits until the plain gateway answers the peer's 0000 for the code. */
	private static void awaitRoute(String code) throws Exception {
		// Up to 100 tries 100 ms apart, about ten seconds, before giving up with an
		// AssertionError.
		for (int i = 0; i < 100; i++) {
			if (TestFrontier.body(TestFrontier.post("/service", ("{\"TransType\":\"" + code + "\"}").getBytes(),
					Collections.<String, String>emptyMap())).contains("\"RespCode\":\"0000\"")) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError(code + " never routed");
	}

	@AfterClass
	public static void restore() throws Exception {
		for (Map.Entry<String, byte[]> file : saved.entrySet()) {
			if (file.getValue() == null) {
				Files.deleteIfExists(KEYS.resolve(file.getKey()));
			} else {
				Files.write(KEYS.resolve(file.getKey()), file.getValue());
			}
		}
	}

	@Test
	public void roundTripThroughThePeer() throws Exception {
		HttpRequestSenderImpl sender = new HttpRequestSenderImpl();
		// The Chinese name comes back in the decrypted answer, so the text survived encryption
		// both ways.
		String answer = sender.sendEncryptedWithChannel(url, "{\"TransType\":\"0001TC001\",\"Name\":\"张三\"}", "yjf");
		assertTrue(answer, answer.contains("\"RespCode\":\"0000\"") && answer.contains("\"Name\":\"张三\""));
		// The call without a channel returns 0 here.
		assertEquals(0, sender.sendEncrypted(url, "{\"TransType\":\"0001TC001\"}"));
		// the key pair is 2048-bit RSA, so a wrapped key takes 256 bytes
		assertEquals(256, java.util.Base64.getDecoder().decode(new EncryptServiceImpl().encrypt("{}", "yjf").get("wrappedKey").toString()).length);
	}

	@Test
	public void refusals() throws Exception {
		// no wrappedkey header; a routed code that answers but has no companion; a tampered key
		HttpURLConnection noKey = TestFrontier.post("/encryptedService", "{\"TransType\":\"0001TC001\"}".getBytes(),
				Collections.<String, String>emptyMap());
		assertEquals("FFFF", noKey.getHeaderField("RespCode"));
		HttpURLConnection noCompanion = post("{\"TransType\":\"10TC001\"}", false);
		assertEquals("FFFF", noCompanion.getHeaderField("RespCode"));
		// The refused answer carries no wrappedkey header and an empty body.
		assertNull(noCompanion.getHeaderField("wrappedkey"));
		assertEquals("", TestFrontier.body(noCompanion));
		assertEquals("FFFF", post("{\"TransType\":\"0001TC001\"}", true).getHeaderField("RespCode"));
	}

	private static HttpURLConnection post(String json, boolean tamper) throws Exception {
		Map<String, Object> encrypted = new EncryptServiceImpl().encrypt(json, "yjf");
		String wrappedKey = encrypted.get("wrappedKey").toString();
		if (tamper) {
			// The first character is always changed, and the key stays in the Base64 alphabet, so
			// decoding succeeds but the key no longer matches.
			wrappedKey = (wrappedKey.charAt(0) == 'A' ? "B" : "A") + wrappedKey.substring(1);
		}
		return TestFrontier.post("/encryptedService", encrypted.get("encryptedData").toString().getBytes(StandardCharsets.UTF_8),
				Collections.singletonMap("wrappedkey", wrappedKey));
	}
}
