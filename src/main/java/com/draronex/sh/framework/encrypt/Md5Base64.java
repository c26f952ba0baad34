/*
 * Passes the string through MD5.GetMD5Code, then Base64-encodes the bytes of the returned string.
 * A null input returns null.
 */
package com.draronex.sh.framework.encrypt;

import java.util.Base64;

/**
 * @Description MD5和BASE64加密
 *
 */
public class Md5Base64 {

	public static String encode(String input) {
		
		if (input == null) {
			return null;
		}
		
		String encodeStr = MD5.GetMD5Code(input);
		encodeStr = Base64.getEncoder().encodeToString(encodeStr.getBytes());
		
		return encodeStr;
	}
	
}
