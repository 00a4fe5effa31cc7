/*
 * Null-tolerant checks on collections and lists, treating null like an empty collection.
 */
package com.galmezo.frameset.ssi.util;

import java.util.Collection;
import java.util.List;

/**
 * Collection常用方法工具类
 */
public class CollectionHelper {

	/**
	 * 判断集合是否为null或空集合
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	/**
	 * 取列表的第一个元素，列表为null或空时返回null
	 */
	public static <T> T getFirst(List<T> list) {
		// Returns null both for an empty list and for a list whose first element is null.
		return isEmpty(list) ? null : list.get(0);
	}
}
