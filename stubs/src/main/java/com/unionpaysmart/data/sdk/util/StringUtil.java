// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.util;

public class StringUtil {

	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
