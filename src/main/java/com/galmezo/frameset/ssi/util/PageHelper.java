/*
 * Keeps the page size and total element count per thread in a ThreadLocal map. Values set on one
 * thread are read back only on that thread, until clean removes them.
 */
package com.galmezo.frameset.ssi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 以线程本地变量保存分页信息
 */
public class PageHelper {
	private static ThreadLocal<Map<String, Integer>> pageLocal = new ThreadLocal<Map<String, Integer>>();
	
	/**
	 * Returns 0 when this thread has no map, or the key was never set, or it was set to null.
	 */
	public static Integer getPageSize() {
		if (pageLocal != null && pageLocal.get() != null) {
			Integer pageSize = pageLocal.get().get("pageSize");
			if (pageSize == null) {
				return 0;
			}
			return pageSize;
		}
		return 0;
	}

	public static Integer getTotalElements() {
		if (pageLocal != null && pageLocal.get() != null) {
			Integer totalElements = pageLocal.get().get("totalElements");
			if (totalElements == null) {
				return 0;
			}
			return totalElements;
		}
		return 0;
	}

	public static void setPageSize(Integer pageSize) {
		Map<String, Integer> map = pageLocal.get();
		// The map is created lazily on the first set for this thread, and the other setter reuses
		// it.
		if (map == null) {
			map = new HashMap<String, Integer>();
			pageLocal.set(map);
		}
		map.put("pageSize", pageSize);
	}

	public static void setTotalElements(Integer totalElements) {
		Map<String, Integer> map = pageLocal.get();
		if (map == null) {
			map = new HashMap<String, Integer>();
			pageLocal.set(map);
		}
		map.put("totalElements", totalElements);
	}

	/** 清空本地变量 */
	public static void clean() {
		// Without this, a thread reused from a pool keeps the previous values.
		pageLocal.remove();
	}

}
