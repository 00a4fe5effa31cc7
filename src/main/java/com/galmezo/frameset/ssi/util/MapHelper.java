/*
 * Null-or-empty checks for maps, plus in-place URL decoding of a request-parameter map's String
 * keys and its String or String[] values with a chosen charset. The UTF-8 and GBK variants only
 * pass the charset name.
 */
package com.galmezo.frameset.ssi.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map常用方法工具类
 */
public class MapHelper {

	/**
	 * 判断Map是否为null或空map<br/>
	 * 
	 * @param map
	 * @return true:map为null或是空map<br/>
	 *         false:不为null并且有至少一项数据
	 */
	public static boolean isEmpty(Map<?, ?> map) {
		if (map == null || map.isEmpty()) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * 对Map中的String以及String[]类型的值进行url解码并赋值给解码前的值对象，String类型的键也会被解码<br/> <strong>该方法会改变原始数据值</strong>
	 * 
	 * @param map
	 *            通常为前台请求参数集合，比如"txtUserName" -> "测试"<br/>
	 *            其中"测试"是经过url编码后，传入该map的
	 * @param charset
	 *            解码字符集
	 */
	@SuppressWarnings("unchecked")
	public static void urlDecode(Map map, String charset) {
		if (isEmpty(map)) {
			return;
		}
		Object obj = null;
		String tmp = null, oldKey = null, newKey = null;
		// Iterates a copy of the keys because the loop puts and removes entries in the map itself.
		Set curKeySet = new HashSet(map.keySet());
		for (Object key : curKeySet) {
			obj = map.get(key);
			// Array elements are decoded inside the same array, so the map entry keeps the same
			// array object.
			if (obj instanceof String[]) {
				String[] strArr = (String[]) obj;
				if (ArrayHelper.isEmpty(strArr)) {
					continue;
				}

				for (int i = 0; i < strArr.length; i++) {
					tmp = strArr[i];
					if (StringHelper.isNotEmpty(tmp)) {
						try {
							strArr[i] = URLDecoder.decode(tmp, charset);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (obj instanceof String) {
				try {
					tmp = (String) obj;
					if (StringHelper.isNotEmpty(tmp)) {
						map.put(key, URLDecoder.decode(tmp, charset));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			// The key is renamed after its value is decoded, so the moved entry carries the
			// decoded value; if the decoded key already exists, its value is overwritten.
			if(key instanceof String){
				try {
					oldKey = (String) key;
					newKey = URLDecoder.decode(oldKey, charset);
					if(!oldKey.equals(newKey)){
						map.put(newKey, map.remove(oldKey));
					}					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void urlDecodeByUtf8(Map map) {
		urlDecode(map, "utf-8");
	}

	public static void urlDecodeByGbk(Map map) {
		urlDecode(map, "GBK");
	}
}
