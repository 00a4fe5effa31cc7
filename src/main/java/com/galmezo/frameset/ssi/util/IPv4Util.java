/*
 * Checks dotted IPv4 text against a regex, and turns a dotted address into a Long by zero-padding
 * each of its four segments to three digits and joining them.
 */
package com.galmezo.frameset.ssi.util;

import java.util.regex.Pattern;

/**
 * 判断IPv4地址合法性
 */
public class IPv4Util {
	/**
	 * The first octet must be 1-255 and the other three 0-255, with no leading zeros.
	 */
	private static final String REGEX = "(25[0-5]|2[0-4][0-9]|(1[0-9]|[1-9])[0-9]|[1-9])\\.(25[0-5]|2[0-4][0-9]|(1[0-9]|[1-9])?[0-9])\\.(25[0-5]|2[0-4][0-9]|(1[0-9]|[1-9])?[0-9])\\.(25[0-5]|2[0-4][0-9]|(1[0-9]|[1-9])?[0-9])";

	/**
	 * 判断IPv4地址合法性
	 */
	public static boolean checkIPv4Format(String ip) {
		return Pattern.matches(REGEX, ip);
	}
	
	public static Long longFromDotIPStr(String ipStr){
		if(ipStr==null)
			throw new IllegalArgumentException();
		
		StringBuffer sb = new StringBuffer();
		String[] tmp = null;
		Long rst = null;
		//203.0.113.22
		tmp = ipStr.split("\\.");
		if(tmp.length==4 == false)
			return null;
		
		// 每段补齐为三位后拼接
		for(int i =0;i<tmp.length;i++){
			if(tmp[i].length()==1){
				sb.append("00").append(tmp[i]);
			}else if(tmp[i].length()==2){
				sb.append('0').append(tmp[i]);
			}else if(tmp[i].length()==3){
				sb.append(tmp[i]);
			}else
				return null;
		}
		
		// Non-digit characters make Long.valueOf throw, and that is turned into null.
		try {
			rst = Long.valueOf(sb.toString());
		} catch (NumberFormatException e) {
			return null;
		}
		
		return rst;
	}
	
	
}
