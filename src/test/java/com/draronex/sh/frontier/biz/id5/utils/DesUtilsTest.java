/*
 * Text encoded with DesUtils.encode under a key differs from the input and is restored by
 * decodeValue under the same key. Decoding under another key must throw; any exception type is
 * accepted.
 */
package com.draronex.sh.frontier.biz.id5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DesUtilsTest {

	@Test
	public void roundTripUnderTheKeyAndNotUnderAnother() throws Exception {
		String encoded = DesUtils.encode("12345678", "张三,310101199001011234");
		assertNotEquals("张三,310101199001011234", encoded);
		assertEquals("张三,310101199001011234", DesUtils.decodeValue("12345678", encoded));
		try {
			DesUtils.decodeValue("87654321", encoded);
			fail("decoded under a wrong key");
		} catch (Exception expected) {
		}
	}
}
