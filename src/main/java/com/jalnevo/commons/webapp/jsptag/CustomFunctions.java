/*
 * Static helpers for pages that format dates, mask phone numbers, pad and URL-encode strings and
 * test membership, mostly by delegating to the project's DateUtils and StringUtils.
 */
package com.jalnevo.commons.webapp.jsptag;

import com.jalnevo.commons.util.DateUtils;
import com.jalnevo.commons.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class CustomFunctions {

	/**
	 * Measures from fromDate up to the current time.
	 */
	public static String interval(Date fromDate) {
		return interval(fromDate, new Date());
	}

	public static String interval(Date fromDate, Date toDate) {
		return DateUtils.intervalToString(fromDate, toDate, 6);
	}

	/**
	 * Masks part of the number with '*' through StringUtils.replaceRange, using the bounds 5 and
	 * 8.
	 */
	public static String mobile(String mobile) {
		return StringUtils.replaceRange(mobile, '*', 5, 8);
	}

	public static String padLeft(String input, int size, char padChar) {
		return StringUtils.leftPad(input, size, padChar);
	}

	public static String padRight(String input, int size, char padChar) {
		return StringUtils.rightPad(input, size, padChar);
	}

	/**
	 * Form encoding in UTF-8, so "a b&c" becomes "a+b%26c"; if the charset were refused, the input
	 * is returned unchanged.
	 */
	public static String encodeUrl(String url) {
		try {
			return URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	/**
	 * Collections test membership, Maps test keys, and Strings test for a substring of
	 * obj.toString(). Any other type, including null, gives false, as does a null obj in a String.
	 */
	public static boolean contains(Object collectObject, Object obj) {
		if (collectObject instanceof Collection) {
			return ((Collection) collectObject).contains(obj);
		} else if (collectObject instanceof Map) {
			return ((Map) collectObject).containsKey(obj);
		} else if (collectObject instanceof String) {
			return obj != null && ((String) collectObject).contains(obj.toString());
		}
		return false;
	}

	public static String date(Date date, String pattern) {
		return DateUtils.dateToString(date, pattern);
	}

	/**
	 * Manual check: waits ten seconds and prints the interval between the two timestamps.
	 */
	public static void main(String[] args) {
		Date ds = new Date();
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Date d2 = new Date();
		System.out.println(interval(ds, d2));
	}
}
