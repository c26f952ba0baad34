package com.draronex.sh.framework.util;

/**
 * 数字工具类
 */
public class NumberUtil {

	/**
	 * Zero-padded to the given number of digits, e.g. 42 and 6 give "000042".
	 */
	public static String formatToDigits(int value, int digits) {
		// Longer values are not cut: 1234567 with 6 gives "1234567".
		return String.format("%0" + digits + "d", value);
	}
}
