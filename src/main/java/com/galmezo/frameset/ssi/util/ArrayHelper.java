package com.galmezo.frameset.ssi.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态工具，一系列集合阵的操作
 */
@SuppressWarnings("unchecked")
public class ArrayHelper {

	/**
	 * Null and zero-length arrays both count as empty, and every method below relies on this to
	 * treat them alike.
	 */
	public static <T> boolean isEmpty(T[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static <T> boolean isNotEmpty(T[] array) {
		return !isEmpty(array);
	}
	
	/**
	 * The same rule is repeated for each primitive array type, because T[] cannot accept a
	 * primitive array.
	 */
	public static boolean isEmpty(int[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(int[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(long[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(long[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(short[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(short[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(double[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(double[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(float[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(float[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(char[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(char[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(byte[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(byte[] array) {
		return !isEmpty(array);
	}

	public static boolean isEmpty(boolean[] array) {
		if (array == null || array.length == 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(boolean[] array) {
		return !isEmpty(array);
	}

	/**
	 * 将一组集合阵对象，转变成一个 List
	 * 
	 * @param array
	 * 
	 * 示例：String[] value = new String[] { "aa", "bb", "cc" }; List<String> list =
	 *         ArrayHelper.toList(value);
	 * 
	 */
	public static <T> List<T> toList(T[] array) {
		// Defaults: a null or empty array gives null rather than an empty list, and null elements
		// are dropped.
		return toList(array, true);
	}

	/**
	 * 将一组集合阵对象，转变成一个 List
	 * 
	 * @param array
	 * @param isReturnNull
	 *            是否在 array 为空
	 *            时，返回 null，否则返回一个空的List
	 * 
	 * 示例：String[] value = new String[] { "aa", "bb", "cc" }; List<String> list =
	 *         ArrayHelper.toList(value);
	 * 
	 */
	public static <T> List<T> toList(T[] array, boolean isReturnNull) {
		return toList(array, isReturnNull, true);
	}

	/**
	 * 将一组集合阵对象，转变成一个 List
	 * 
	 * @param array
	 * @param isReturnNull
	 *            是否在 array 为空时，返回 null，否则返回一个空的List
	 * @param isIgnoreNullElement
	 *            集合阵array中是否过滤元素为null的对象
	 */
	public static <T> List<T> toList(T[] array, boolean isReturnNull, boolean isIgnoreNullElement) {
		// With isReturnNull false, the empty result is a new mutable list on every call.
		if (isEmpty(array))
			return isReturnNull ? null : new ArrayList<T>(0);
		// The result is always a new list, and the array itself is never modified.
		List<T> res = new ArrayList<T>();
		for (T item : array) {
			// 忽略 null 元素
			if (isIgnoreNullElement && item == null)
				continue;
			res.add(item);
		}
		return res;
	}

	/**
	 * 将数组array的字串，转为List形式, 并对string执行trim.
	 * 
	 * @param array
	 * 
	 * 示例：String[] value = new String[] { " aa ", "bb ", "cc " }; List<String> list =
	 *         ArrayHelper.toStringListWithTrim(value);
	 *         <li>list = { "aa", "bb", "cc" }
	 * 
	 */
	public static List<String> toStringListWithTrim(String[] array) {
		// Defaults: a null or empty array gives null, and null elements are dropped.
		return toStringListWithTrim(array, true);
	}

	/**
	 * 将数组array的字串，转为List形式, 并对string执行trim.
	 * 
	 * @param array
	 * @param isReturnNull
	 *            是否在 array 为空时，返回 null，否则返回一个空的List
	 * 
	 * 示例：String[] value = new String[] { " aa ", "bb ", "cc " }; 
	 * List<String> list = ArrayHelper.toStringListWithTrim(value);
	 *         <li>list = { "aa", "bb", "cc" }
	 */
	public static List<String> toStringListWithTrim(String[] array, boolean isReturnNull) {
		return toStringListWithTrim(array, isReturnNull, true);
	}

	/**
	 * 将数组array的字串，转为List形式, 并对string执行trim.
	 * 
	 * @param array
	 * @param isReturnNull
	 *            是否在 array 为空
	 *            时，返回 null，否则返回一个空的List
	 * @param isIgnoreNullElement
	 *            集合阵array中是否过滤元素为null的对象
	 */
	public static List<String> toStringListWithTrim(String[] array, boolean isReturnNull, boolean isIgnoreNullElement) {
		if (isEmpty(array)) {
			return isReturnNull ? null : new ArrayList<String>(0);
		}

		// This is sized to the array length, the most elements it can hold.
		List<String> res = new ArrayList<String>(array.length);
		for (String item : array) {
			// Null items are never trimmed. They are dropped or kept as null according to
			// isIgnoreNullElement.
			if (item == null) {
				// 忽略 null 元素
				if (!isIgnoreNullElement)
					res.add(null);
			} else {
				// Example: {" aa ", null, "  "} gives ["aa", ""], or ["aa", null, ""] when nulls
				// are kept. A blank item becomes "" and is kept.
				res.add(item.trim());
			}
		}
		return res;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarObj
	 * @return
	 */
	public static <T> boolean isContain(T[] array, T tarObj) {
		// A null or empty array never contains anything, not even a null target.
		if (isEmpty(array)) {
			return false;
		}

		// A null target is matched by ==, since equals cannot be called on null.
		if (tarObj == null) {
			for (T tmp : array) {
				if (tmp == null) {
					return true;
				}
			}
		} else {
			for (T tmp : array) {
				// This calls the target's equals, so matching follows the target type's notion of
				// equality.
				if (tarObj.equals(tmp)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(int[] array, int tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		for (int tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(long[] array, long tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		for (long tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(short[] array, short tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		for (short tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(double[] array, double tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		// This compares with ==, so NaN is never found and 0.0 matches -0.0.
		for (double tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(float[] array, float tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		// This compares with ==, so NaN is never found and 0.0f matches -0.0f.
		for (float tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(char[] array, char tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		for (char tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(byte[] array, byte tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		for (byte tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 线性查找，逐个比较
	 * 
	 * @param array
	 * @param tarVal
	 * @return
	 */
	public static boolean isContain(boolean[] array, boolean tarVal) {
		if (isEmpty(array)) {
			return false;
		}
		for (boolean tmp : array) {
			if (tmp == tarVal) {
				return true;
			}
		}
		return false;
	}
}
