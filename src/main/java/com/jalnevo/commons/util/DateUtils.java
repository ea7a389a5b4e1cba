package com.jalnevo.commons.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String[] UNIT_NAMES = { "年", "月", "天", "小时", "分钟", "秒" };
	private static final long[] UNIT_SECONDS = { 365L * 24 * 3600, 30L * 24 * 3600, 24 * 3600, 3600, 60, 1 };

	public static String dateToString(Date date) {
		return dateToString(date, DEFAULT_PATTERN);
	}

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * The time from fromDate to toDate in years, months, days, hours, minutes and seconds, largest
	 * first, using only the first level units and leaving out units that are zero: level 6 gives
	 * "1天2小时5秒". When nothing is left, the smallest unit allowed is written with 0, e.g. "0秒".
	 */
	public static String intervalToString(Date fromDate, Date toDate, int level) {
		long seconds = (toDate.getTime() - fromDate.getTime()) / 1000;
		int units = Math.min(level, UNIT_NAMES.length);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < units; i++) {
			long count = seconds / UNIT_SECONDS[i];
			seconds %= UNIT_SECONDS[i];
			if (count > 0) {
				sb.append(count).append(UNIT_NAMES[i]);
			}
		}
		if (sb.length() == 0) {
			sb.append(0).append(UNIT_NAMES[units - 1]);
		}
		return sb.toString();
	}
}
