package com.draronex.sh.framework.encrypt;

import static org.junit.Assert.*;

import org.junit.Test;

public class Md5Base64Test {

	@Test
	public void encodeIsBase64OfTheHexMd5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.GetMD5Code("abc"));
		// This is the Base64 of the 32-character hex digest text, not of the 16 raw digest bytes.
		assertEquals("OTAwMTUwOTgzY2QyNGZiMGQ2OTYzZjdkMjhlMTdmNzI=", Md5Base64.encode("abc"));
		assertNull(Md5Base64.encode(null));
	}
}
