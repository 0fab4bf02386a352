/*
 * Small time helpers: the current Unix time in whole seconds, and pattern-based date formatting.
 */
package com.ixraro.statistics.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>
 * DateUtils.java -- 时间工具
 * </p>
 *
 */
public class DateUtils {

	/**
	 * 当前时间，单位秒
	 */
	public static long getCurrentTimeToSecond() {
		// Integer division truncates, so 1999 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
