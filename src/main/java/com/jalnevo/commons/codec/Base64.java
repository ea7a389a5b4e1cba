package com.jalnevo.commons.codec;

/**
 * Standard Base64 with padding, as the JDK writes it.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String inStr) {
		return java.util.Base64.getDecoder().decode(inStr);
	}
}
