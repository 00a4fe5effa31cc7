/*
 * Null-tolerant string checks, a literal splitter, hex conversion of byte arrays in both
 * directions, and a whole-word search that also accepts custom separators.
 */
package com.galmezo.frameset.ssi.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串常用方法工具类
 */
public class StringHelper {

	/**
	 * 判断字符串是否为null或""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 判断字符串是否为null、""或只含空白字符
	 */
	public static boolean isBlank(String str) {
		// " " counts as blank but not as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * null 转换为 ""
	 */
	public static String noNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 按字面的分隔符（非正则表达式）拆分字符串，例如 "a@ssi@b" 以 "@ssi@" 拆分为 {"a", "b"}
	 */
	public static String[] splitByFlag(String str, String flag) {
		if (str == null) {
			// A null input gives null, not an empty array.
			return null;
		}
		List<String> res = new ArrayList<String>();
		int fromIndex = 0;
		// An empty flag skips the loop and yields the whole string as one element. Flags at the
		// edges leave empty pieces: "@ssi@a@ssi@" gives {"", "a", ""}.
		for (int index = str.indexOf(flag); index >= 0 && flag.length() > 0; index = str.indexOf(flag, fromIndex)) {
			res.add(str.substring(fromIndex, index));
			fromIndex = index + flag.length();
		}
		res.add(str.substring(fromIndex));
		return res.toArray(new String[res.size()]);
	}

	/**
	 * byte数组转换为可存入文本字段的字符串（每个字节两位十六进制）
	 * 
	 * @see #transferStringToByteArray(String)
	 */
	public static String transferByteArrayToString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Negative bytes print as their unsigned value, so -1 becomes "ff" and 15 becomes
			// "0f".
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/**
	 * 由 transferByteArrayToString 生成的字符串还原为byte数组
	 */
	public static byte[] transferStringToByteArray(String str) {
		// Two characters per byte; an odd trailing character is ignored.
		byte[] res = new byte[str.length() / 2];
		for (int i = 0; i < res.length; i++) {
			// Parsed as 0 to 255 and narrowed, so "ff" comes back as -1.
			res[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return res;
	}

	/**
	 * 从 fromIndex 起查找作为独立单词出现的 word：其前为开头、空白字符或 prevSeparators 之一，
	 * 其后为结尾、空白字符或 nextSeparators 之一。
	 * 
	 * @return 找到的位置，未找到返回-1
	 */
	public static int indexOfActualWords(String str, String word, int fromIndex, String[] prevSeparators,
			String[] nextSeparators) {
		for (int index = str.indexOf(word, fromIndex); index >= 0; index = str.indexOf(word, index + 1)) {
			int end = index + word.length();
			// For example, in "xfrom from" the "from" at 1 follows "x" and is passed over. The one
			// at 6 follows a space and ends the string, so 6 is returned.
			if ((index == 0 || Character.isWhitespace(str.charAt(index - 1)) || hasAnyAt(str, index, prevSeparators, true))
					&& (end == str.length() || Character.isWhitespace(str.charAt(end))
							|| hasAnyAt(str, end, nextSeparators, false))) {
				return index;
			}
		}
		return -1;
	}

	// 判断 str 在 index 之前（before 为 true）或自 index 起是否为 separators 之一
	private static boolean hasAnyAt(String str, int index, String[] separators, boolean before) {
		for (int i = 0; separators != null && i < separators.length; i++) {
			// Looking before the index, a separator must end exactly there. A negative offset
			// makes startsWith return false, so a separator longer than the text before the word
			// never matches.
			if (str.startsWith(separators[i], before ? index - separators[i].length() : index)) {
				return true;
			}
		}
		return false;
	}
}
