/*
 * Checks the static helpers of CustomFunctions directly, without a container. One test covers how
 * interval spells out a span, dropping zero units. The other covers phone-number masking, padding,
 * URL encoding, membership tests on lists, maps and strings, and date formatting.
 */
package com.jalnevo.commons.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnevo.commons.webapp.jsptag.CustomFunctions;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class CustomFunctionsTest {

	/**
	 * Both dates are offsets from the epoch, so the span measured is exactly the given number of
	 * seconds.
	 */
	private static String interval(long seconds) {
		return CustomFunctions.interval(new Date(0), new Date(seconds * 1000));
	}

	@Test
	public void intervalLeavesOutZeroUnits() {
		assertEquals("1天2小时5秒", interval(86400 + 7200 + 5));
		// 400 days split as 365 + 30 + 5, shown as one year, one month and five days.
		assertEquals("1年1月5天", interval(400L * 86400));
		assertEquals("3分钟", interval(180));
		assertEquals("0秒", interval(0));
	}

	@Test
	public void textAndMembershipFunctions() {
		assertEquals("13812***678", CustomFunctions.mobile("13812345678"));
		// The first five digits are kept and only the remaining two are masked.
		assertEquals("13867**", CustomFunctions.mobile("1386712"));
		assertNull(CustomFunctions.mobile(null));
		assertEquals("007", CustomFunctions.padLeft("7", 3, '0'));
		assertEquals("7..", CustomFunctions.padRight("7", 3, '.'));
		assertEquals("a+b%2Fc", CustomFunctions.encodeUrl("a b/c"));
		assertTrue(CustomFunctions.contains(Arrays.asList(1, 2), 2));
		assertTrue(CustomFunctions.contains(Collections.singletonMap("k", 1), "k"));
		assertTrue(CustomFunctions.contains("abc", "b"));
		assertFalse(CustomFunctions.contains(null, "b"));
		assertFalse(CustomFunctions.contains("abc", null));
		assertEquals("1970", CustomFunctions.date(new Date(0), "yyyy"));
	}
}
