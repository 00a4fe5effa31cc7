/*
 * Base of the table row beans, giving them Serializable and a map view of their readable
 * properties.
 */
package com.galmezo.frameset.ssi.daopub.db.model;

import java.util.HashMap;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 数据表记录对象的基类
 */
public class DBTableDataBean implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 以属性名为key返回本对象所有可读属性的值
	 */
	public HashMap toHashMap() {
		try {
			// Any failure reading a getter becomes an IllegalStateException naming the class.
			return new HashMap(PropertyUtils.describe(this));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot describe " + getClass(), e);
		}
	}
}
