/*
 * Validates IPv6 text, case-insensitively, in either the full eight-group form or with a single
 * "::", and expands valid input to eight upper-case four-digit groups. formatIPv6 calls
 * checkIPv6Format first and returns null on failure, so the expansion helpers only see text that
 * passed the check. It splits on "::" and fills the gap with "0000" groups so that the total comes
 * to eight.
 */
package com.galmezo.frameset.ssi.util;

import java.util.regex.Pattern;

/**
 * 判断IPv6地址合法性
 */
public class IPv6Util {
	/**
	 * Full form is exactly eight groups of 1-4 hex digits; REGEX_GROUPS accepts any number of such
	 * groups and checks each side of "::".
	 */
	private static final String REGEX_FULL_FORM = "(([0-9]|[A-F]){1,4}[:]{1}){7}([0-9]|[A-F]){1,4}";
	private static final String REGEX_GROUPS = "(([0-9]|[A-F]){1,4}[:]{1})*([0-9]|[A-F]){1,4}";

	/**
	 * A null ip throws from toUpperCase.
	 */
	public static boolean checkIPv6Format(String ip) {
		String ipStr = ip.toUpperCase();
		if (!Pattern.matches(REGEX_FULL_FORM, ipStr)) {
			int index = ipStr.indexOf("::");
			if (index < 0)
				return false;

			if (ipStr.indexOf("::", index + 2) >= 0)
				return false;

			// split drops trailing empty strings, so "1::" yields one element, while "::1" yields
			// "" and "1".
			String[] list = ipStr.split("::");
			int count = 0;
			index = ipStr.indexOf(":");
			// Counting stops after 9 colons; fewer than 2 or more than 8 fails, and so do 8 with "::"
			// in the middle, which leave eight explicit groups and none for "::" to stand for.
			while (index >= 0) {
				count++;
				if (count > 8)
					break;
				index = ipStr.indexOf(":", index + 1);
			}
			if (count < 2 || count > 8 || (count == 8 && !ipStr.startsWith("::") && !ipStr.endsWith("::"))) { // 最少必须有二组“:”
				return false;
			}

			// One element means the "::" is at the end, so only the groups before it are checked.
			if (list.length == 1) {
				if (!Pattern.matches(REGEX_GROUPS, list[0])) {
					return false;
				}
			} else if (list.length == 2) {
				if ("".equals(list[1]) && !Pattern.matches(REGEX_GROUPS, list[0])) {
					return false;
				}
				if ("".equals(list[0]) && !Pattern.matches(REGEX_GROUPS, list[1])) {
					return false;
				}
				if (!("".equals(list[0])) && !("".equals(list[1]))) {
					if (!Pattern.matches(REGEX_GROUPS, list[0])
							|| !Pattern.matches(REGEX_GROUPS, list[1])) {
						return false;
					}
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns num zeros, and an empty string when num is zero or negative.
	 */
	private static String getZeroByNum(int num) {
		String res = "";
		for (int i = 0; i < num; i++) {
			res += "0";
		}
		return res;
	}

	private static String doFormatIPv6(String ipStr) {
		if (ipStr == null || "".equals(ipStr))
			return "";

		String res = "";
		String[] list = ipStr.split(":");
		for (int i = 0; i < list.length; i++) {
			if (i != 0)
				res += ":";
			// Pads each group to four digits, so "234" becomes "0234".
			res += getZeroByNum(4 - list[i].length()) + list[i];
		}

		return res;
	}

	/**
	 * Builds num "0000" groups joined by colons, for example "0000:0000" for num 2.
	 */
	private static String gen2Colon(int num) {
		String res = "";
		for (int i = 0; i < num; i++) {
			if (i != 0)
				res += ":";
			res += "0000";
		}
		return res;
	}

	/**
	 * 格式化IPv6地址
	 * 
	 * @param ip
	 *            如"fe80:234:0:125:5415:b60f:2f7:9ebf" <br />
	 *            "fe80:234:0:125::9ebf" <br />
	 *            "1::" <br />
	 * @return 格式化：<br />
	 *         FE80:0234:0000:0125:5415:B60F:02F7:9EBF <br />
	 *         FE80:0234:0000:0125:0000:0000:0000:9EBF <br />
	 *         0001:0000:0000:0000:0000:0000:0000:0000 <br />
	 *         格式不合法时返回null
	 */
	public static String formatIPv6(String ip) {
		if (checkIPv6Format(ip)) {
			String ipStr = ip.toUpperCase();
			String res = "";
			String part0, part1, part2Colon;
			String[] part = ipStr.split("::");
			if (part.length == 1) {
				if (ipStr.indexOf("::") < 0) {
					res = doFormatIPv6(part[0]);
				} else {
					// This is the trailing "::" case: "1::" has one group, so seven "0000" groups
					// follow it.
					part2Colon = gen2Colon(8 - part[0].split(":").length);
					res = doFormatIPv6(part[0]) + ':' + part2Colon;
				}
			} else if (part.length == 2) {
				part0 = doFormatIPv6(part[0]);
				part1 = doFormatIPv6(part[1]);
				if ("".equals(part[1])) {
					part2Colon = gen2Colon(8 - part0.split(":").length);
					res = part0 + ':' + part2Colon;
				} else if ("".equals(part[0])) {
					part2Colon = gen2Colon(8 - part1.split(":").length);
					res = part2Colon + ':' + part1;
				} else {
					// For "FE80:234:0:125::9EBF", 8 - 4 - 1 leaves three zero groups in the
					// middle, giving FE80:0234:0000:0125:0000:0000:0000:9EBF.
					part2Colon = gen2Colon(8 - part0.split(":").length
							- part1.split(":").length);
					res = part0 + ':' + part2Colon + ':' + part1;
				}
			}

			return res;
		}
		return null;
	}
}
