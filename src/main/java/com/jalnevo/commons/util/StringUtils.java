package com.jalnevo.commons.util;

public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * The characters from start (inclusive) to end (exclusive) become c; the range is clipped to
	 * the string, so replaceRange("13812345678", '*', 5, 8) gives "13812***678".
	 */
	public static String replaceRange(String str, char c, int start, int end) {
		if (str == null) {
			return null;
		}
		char[] chars = str.toCharArray();
		for (int i = Math.max(start, 0); i < Math.min(end, chars.length); i++) {
			chars[i] = c;
		}
		return new String(chars);
	}
}
