package com.draronex.sh.framework.encrypt;

import sun.misc.BASE64Encoder;

/**
 * @Description MD5和BASE64加密
 *
 */
public class Md5Base64 {

	/**
	 * Null in gives null out; otherwise the MD5 result string's bytes, not the raw digest, are
	 * Base64 encoded.
	 */
	public static String encode(String input) {
		
		if (input == null) {
			return null;
		}
		
		String encodeStr = null;
		encodeStr = MD5.GetMD5Code(input);
		BASE64Encoder b64Encoder = new BASE64Encoder();
		// getBytes uses the platform default charset.
		encodeStr = b64Encoder.encode(encodeStr.getBytes());
		
		return encodeStr;
	}
	
}
