/*
 * Registry of named text codecs behind one interface: encode turns bytes into a string and decode
 * turns the string back. When the flag is set, encode gzips the bytes before encoding and decode
 * unzips them after decoding. getInstance hands out one shared instance per name from a static map
 * and falls back to Base64 for a null name; each subclass supplies only doEncode and doDecode. The
 * MD5 entry is one-way: it ignores the compress flag, encodes to the hex MD5 digest and refuses to
 * decode.
 */
package com.jalnevo.commons.codec;

import com.jalnevo.commons.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class MessageDigest {
	public static final String BASE_64 = "BASE64";
	public static final String HEX = "HEX";
	public static final String MD5 = "MD5";
	public static final String BASE_CHAR = "BASECHAR";

	private static Map<String, MessageDigest> digestMap = new HashMap<String, MessageDigest>();
	static {
		digestMap.put(BASE_64, new Base64Digest());
		digestMap.put(HEX, new HexDigest());
		digestMap.put(MD5, new MD5Digest());
		digestMap.put(BASE_CHAR, new BaseCharDigest());
	}

	/**
	 * Lookup is an exact map match, so unknown or differently cased names throw
	 * IllegalArgumentException.
	 */
	public static MessageDigest getInstance(String algorithm) {
		if (algorithm == null) {
			algorithm = BASE_64;
		}
		MessageDigest digest = digestMap.get(algorithm);
		if (digest != null) {
			return digest;
		} else {
			throw new IllegalArgumentException("algorithm of " + algorithm
					+ " not found!");
		}
	}

	/**
	 * Compression comes before encoding, so the text must be decoded with the same flag to get the
	 * original bytes back.
	 */
	public String encode(byte[] data, boolean isCompress) throws IOException {
		if (isCompress) {
			data = compress(data);
		}
		return doEncode(data);
	}

	public String encode(byte[] data) throws IOException {
		return encode(data, false);
	}

	public byte[] decode(String inStr, boolean isCompress) throws IOException {
		byte[] data = doDecode(inStr);
		if (isCompress) {
			data = decompress(data);
		}
		return data;
	}

	public byte[] decode(String inStr) throws IOException {
		return decode(inStr, false);
	}

	abstract protected String doEncode(byte[] data) throws IOException;

	abstract protected byte[] doDecode(String inStr) throws IOException;

	public byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
		GZIPOutputStream zout = new GZIPOutputStream(os);
		zout.write(data);
		// Closing the gzip stream writes the remaining compressed data and trailer; reading os
		// before this would give an incomplete gzip stream.
		zout.close();
		os.close();
		return os.toByteArray();
	}

	public byte[] decompress(byte[] data) throws IOException {
		byte buffer[] = new byte[1024];
		int byteCount = -1;

		ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
		ByteArrayInputStream ins = new ByteArrayInputStream(data);
		GZIPInputStream zins = new GZIPInputStream(
				ins);
		// read returns -1 at end of stream, which ends the loop; os grows past its 1024-byte
		// initial size as needed.
		while ((byteCount = zins.read(buffer)) > 0) {
			os.write(buffer, 0, byteCount);
		}

		zins.close();
		ins.close();
		os.close();
		return os.toByteArray();
	}

	private static class BaseCharDigest extends MessageDigest {
		@Override
		protected String doEncode(byte[] data) throws IOException {
			try {
				return BaseChar2.encode(data);
			} catch (UnsupportedEncodingException e) {
				// The checked encoding exception is rewrapped to fit the IOException signature.
				throw new IOException(e);
			}
		}

		@Override
		protected byte[] doDecode(String inStr) throws IOException {
			try {
				return BaseChar2.decode(inStr);
			} catch (UnsupportedEncodingException e) {
				throw new IOException(e);
			}
		}

	}

	private static class Base64Digest extends MessageDigest {
		public String doEncode(byte[] data) {
			return Base64.encode(data);
		}

		public byte[] doDecode(String inStr) {
			return Base64.decode(inStr);
		}

	}

	private static class HexDigest extends MessageDigest {
		@Override
		protected String doEncode(byte[] data) {
			return ByteUtils.binaryToHexString(data);
		}

		@Override
		protected byte[] doDecode(String byteStr) {
			return ByteUtils.convertHexStringToBinary(byteStr);
		}
	}

	private static class MD5Digest extends MessageDigest {
		/**
		 * Both overrides force the flag to false, so MD5 input is never compressed.
		 */
		@Override
		public byte[] decode(String inStr, boolean isCompress)
				throws IOException {
			return super.decode(inStr, false);
		}

		@Override
		public String encode(byte[] data, boolean isCompress)
				throws IOException {
			return super.encode(data, false);
		}

		@Override
		protected String doEncode(byte[] data) {
			try {
				// Fully qualified because this class's own name hides the JDK MessageDigest;
				// getInstance returns a new digest object each call, so no digest state is shared
				// between callers.
				java.security.MessageDigest messageDigest = java.security.MessageDigest
						.getInstance(MD5);
				messageDigest.reset();
				messageDigest.update(data);
				byte[] digest = messageDigest.digest();

				return ByteUtils.binaryToHexString(digest);
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalArgumentException(
						"algorithm of MD5 not found!");
			}
		}

		@Override
		protected byte[] doDecode(String inStr) {
			throw new IllegalStateException("Unsupport Operation!");
		}
	}
}
