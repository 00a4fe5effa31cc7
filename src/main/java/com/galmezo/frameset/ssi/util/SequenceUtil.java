/*
 * Builds 20-digit sequence strings from the current 17-digit millisecond timestamp followed by a
 * three-digit counter that resets when the millisecond changes.
 */
package com.galmezo.frameset.ssi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 序列生成工具类<br/>
 * 非随机，采用“【精确到毫秒的日期String】+【三位序号000->999】”组成的20位数值型字符串
 * <pre>格式：yyyyMMddHHmmssSSS + 三位序号</pre>
 * 不适合集群环境使用
 */
public class SequenceUtil {

	private static int MAX = 999;// 每毫秒生成的最大值

	private static int counter = 0;
	private static Date lastDate = null;
	private static SimpleDateFormat dataFmt = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");

	private SequenceUtil() {
	}

	/**
	 * 获取序列编码
	 * 
	 * @return String型编码
	 */
	public static synchronized String nextValByDate() {
		// synchronized guards counter, lastDate and the shared SimpleDateFormat.
		Date cur = new Date();
		if (lastDate != null && lastDate.equals(cur)) {
			counter++;
			// More than 1000 calls in one millisecond wrap the counter to 0 and repeat earlier
			// values.
			if (counter > MAX) {
				counter = 0;
			}
		} else {
			counter = 0;
			lastDate = cur;
		}
		// The counter is zero-padded, so 7 becomes "007".
		return String.format("%1$s%2$03d", dataFmt.format(cur), counter);
	}
}
