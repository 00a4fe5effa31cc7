package com.galmezo.frameset.ssi.util;

import java.util.Properties;

/**
 * 配置文件字段属性读取
 */
public class PropertiesReader extends Properties {
	private static final long serialVersionUID = 6672775280986126919L;

	/**
	 * 获得字节属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @return 属性值
	 * @throws NumberFormatException
	 *             如果属性不存在或不是合法数字
	 */
	public byte getByteProperty(String propName) {
		// A missing property passes null to parseByte, which throws NumberFormatException; values
		// outside -128..127 throw too.
		return Byte.parseByte(getProperty(propName));
	}

	/**
	 * 获得字节属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @param defaultValue
	 *            默认值
	 * @return 属性值，如果不存在则返回默认值
	 * @throws NumberFormatException
	 *             如果属性值不是合法数字
	 */
	public byte getByteProperty(String propName, Byte defaultValue) {
		// The default applies only when the key is absent; a present but malformed value still
		// throws. A null default fails on unboxing with NullPointerException.
		return Byte.parseByte(getProperty(propName, Byte
				.toString(defaultValue)));
	}

	/**
	 * 获得整型属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @return 属性值
	 * @throws NumberFormatException
	 *             如果属性不存在或不是合法数字
	 */
	public int getIntProperty(String propName) {
		// getProperty only returns String values; a non-String object stored under the key reads
		// as missing.
		return Integer.parseInt(getProperty(propName));
	}

	/**
	 * 获得整型属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @param defaultValue
	 *            默认值
	 * @return 属性值，如果不存在则返回默认值
	 * @throws NumberFormatException
	 *             如果属性值不是合法数字
	 */
	public int getIntProperty(String propName, Integer defaultValue) {
		return Integer.parseInt(getProperty(propName, Integer
				.toString(defaultValue)));
	}

	/**
	 * 获得长整型属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @return 属性值
	 * @throws NumberFormatException
	 *             如果属性不存在或不是合法数字
	 */
	public long getLongProperty(String propName) {
		return Long.parseLong(getProperty(propName));
	}

	/**
	 * 获得长整型属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @param defaultValue
	 *            默认值
	 * @return 属性值，如果不存在则返回默认值
	 * @throws NumberFormatException
	 *             如果属性值不是合法数字
	 */
	public long getLongProperty(String propName, Long defaultValue) {
		return Long.parseLong(getProperty(propName, Long
				.toString(defaultValue)));
	}

	/**
	 * 获得布尔型属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @return 属性值，如果不存在则返回false
	 */
	public boolean getBooleanProperty(String propName) {
		// parseBoolean never throws: only "true" in any letter case gives true; anything else,
		// including a missing key, gives false.
		return Boolean.parseBoolean(getProperty(propName));
	}

	/**
	 * 获得布尔性属性值
	 * 
	 * @param propName
	 *            属性名称
	 * @param defaultValue
	 *            默认值
	 * @return 属性值，如果不存在则返回默认值
	 */
	public boolean getBooleanProperty(String propName, Boolean defaultValue) {
		return Boolean.parseBoolean(getProperty(propName, Boolean
				.toString(defaultValue)));
	}
}
