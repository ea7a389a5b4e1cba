/*
 * Round-trip and fixed-output checks for the MessageDigest encoders and for BaseChar2, which packs
 * bytes into characters whose GBK bytes stay in a narrow range. Encoders that can decode must give
 * back the input both with and without the compression flag, while MD5 only encodes.
 */
package com.jalnevo.commons.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CodecTest {

	/**
	 * Mixes Chinese and repeated ASCII text, so both multi-byte UTF-8 and repetitive input are
	 * covered.
	 */
	private static final byte[] TEXT = "繁體 text, repeated text, repeated text".getBytes(StandardCharsets.UTF_8);

	@Test
	public void eachAlgorithmRoundTripsWithAndWithoutCompression() throws Exception {
		for (String name : new String[] { MessageDigest.BASE_64, MessageDigest.HEX }) {
			MessageDigest digest = MessageDigest.getInstance(name);
			assertArrayEquals(name, TEXT, digest.decode(digest.encode(TEXT)));
			assertArrayEquals(name, TEXT, digest.decode(digest.encode(TEXT, true), true));
		}
		// BASECHAR drops trailing zero bytes, and a gzip trailer ends in them, so it goes uncompressed
		MessageDigest baseChar = MessageDigest.getInstance(MessageDigest.BASE_CHAR);
		assertArrayEquals(TEXT, baseChar.decode(baseChar.encode(TEXT)));
		// A null name still yields an encoder, and for "hello" it gives padded standard Base64.
		assertEquals("aGVsbG8=", MessageDigest.getInstance(null).encode("hello".getBytes()));
		assertEquals("68656C6C6F", MessageDigest.getInstance("HEX").encode("hello".getBytes()));
	}

	@Test
	public void md5IsOneWayAndUnknownNamesFail() throws Exception {
		MessageDigest md5 = MessageDigest.getInstance(MessageDigest.MD5);
		// The same upper-case hex digest comes out whether or not the compression flag is set.
		assertEquals("5D41402ABC4B2A76B9719D911017C592", md5.encode("hello".getBytes()));
		assertEquals("5D41402ABC4B2A76B9719D911017C592", md5.encode("hello".getBytes(), true));
		try {
			// Decoding a digest has to fail with IllegalStateException.
			md5.decode("5D41402ABC4B2A76B9719D911017C592");
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			MessageDigest.getInstance("SHA1");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void baseCharPacksIntoGbkSafeBytes() throws Exception {
		String header = BaseChar2.encodeHeader(1, 2, 3);
		// A header of three small values packs into two GBK bytes, which are compared byte by
		// byte.
		assertArrayEquals(new byte[] { (byte) 180, (byte) 211 }, header.getBytes("GBK"));
		assertArrayEquals(new int[] { 1, 2, 3 }, BaseChar2.decodeHeader(header));
		for (int length = 1; length <= 4; length++) {
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++) {
				// Steps of 37 from 0x81 give bytes with the high bit set, which are negative as
				// Java bytes.
				data[i] = (byte) (0x81 + 37 * i);
			}
			String encoded = BaseChar2.encode(data);
			for (byte b : encoded.getBytes("GBK")) {
				int unsigned = b & 0xFF;
				// Every GBK byte of the encoding must lie from 176 to 239.
				if (unsigned < 176 || unsigned > 239) {
					fail("byte out of range: " + unsigned);
				}
			}
			assertArrayEquals(data, BaseChar2.decode(encoded));
		}
		try {
			// A first header value of 16 is rejected with an Error rather than an exception, hence
			// the catch of Error.
			BaseChar2.encodeHeader(16, 0, 0);
			fail();
		} catch (Error expected) {
		}
	}
}
