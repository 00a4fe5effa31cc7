/*
 * Formats a date with a caller-given pattern.
 */
package com.galmezo.frameset.ssi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期常用方法工具类
 */
public class DateHelper {

	/**
	 * 按指定格式格式化日期，如 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDate(Date date, String pattern) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}
}
