/*
 * Reads and writes bean properties through commons-beanutils and deep-copies objects by
 * serializing them to a byte array and reading them back. It also turns chosen string filters of a
 * query holder into LIKE patterns.
 */
package com.galmezo.frameset.ssi.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * JavaBean常用方法工具类
 */
public class BeanHelper {

	/**
	 * 通过getter取得bean的属性值；bean为Map时取对应的项，bean为null时返回null，
	 * 属性名为空时返回bean本身
	 */
	public static Object invokeGet(Object bean, String propertyName) {
		if (bean == null || StringHelper.isEmpty(propertyName)) {
			return bean;
		}
		if (bean instanceof Map) {
			// A Map is read by key, so a missing key gives null instead of an error.
			return ((Map) bean).get(propertyName);
		}
		try {
			return PropertyUtils.getProperty(bean, propertyName);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read property '" + propertyName + "' of " + bean.getClass(), e);
		}
	}

	/**
	 * 通过序列化深度复制对象
	 */
	public static Object deepClone(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			SerializedHelper.writeObject(bos, obj);
			return SerializedHelper.readObject(new ByteArrayInputStream(bos.toByteArray()));
		} catch (Exception e) {
			// Any exception from writing or reading back surfaces as an IllegalStateException
			// naming the object.
			throw new IllegalStateException("Cannot clone " + obj, e);
		}
	}

	/**
	 * 将参数bean中指定的字符串属性转换为LIKE模糊查询的值：containProperties 中的属性变为 "%值%"，
	 * prefixProperties 中的属性变为 "值%"。属性值为空的不做处理。
	 */
	public static void addParamRangeQuery(Object paramBean, String[] containProperties, String[] prefixProperties) {
		// For example, "abc" becomes "%abc%" in a contain property and "abc%" in a prefix
		// property. A property named in both lists ends as "%abc%%".
		addLikeWildcards(paramBean, containProperties, "%");
		addLikeWildcards(paramBean, prefixProperties, "");
	}

	private static void addLikeWildcards(Object paramBean, String[] properties, String before) {
		for (int i = 0; properties != null && i < properties.length; i++) {
			// Each named property must hold a String, or the cast throws ClassCastException; null
			// and "" are left alone.
			String val = (String) invokeGet(paramBean, properties[i]);
			if (StringHelper.isNotEmpty(val)) {
				invokeSet(paramBean, properties[i], before + val + "%");
			}
		}
	}

	private static void invokeSet(Object bean, String propertyName, Object value) {
		try {
			PropertyUtils.setProperty(bean, propertyName, value);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot write property '" + propertyName + "' of " + bean.getClass(), e);
		}
	}
}
