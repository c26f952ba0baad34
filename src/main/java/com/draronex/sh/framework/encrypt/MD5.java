package com.draronex.sh.framework.encrypt;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * @Description MD5摘要
 *
 */
public class MD5 {

	/**
	 * The hex MD5 of the text's UTF-8 bytes, in lower case.
	 */
	public static String GetMD5Code(String text) {
		// The result is always 32 characters long. A null text throws NullPointerException.
		return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}
}
