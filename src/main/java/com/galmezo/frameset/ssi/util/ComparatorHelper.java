/*
 * Supplies comparators that order values by their toString text under the CHINA-locale collator,
 * with null before any value in ascending order. The single-direction comparators are built once
 * per type code and cached in a shared static map. getInstance4Bean instead builds a fresh
 * multi-key comparator on each call, which reads bean properties through BeanHelper.invokeGet.
 */
package com.galmezo.frameset.ssi.util;

import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * comparator support class
 * 
 */
public class ComparatorHelper {

	/**
	 * Valid type codes lie between these bounds. Adding a new type means widening MAX_TYPE and
	 * adding a case to both switches.
	 */
	private static final int MIN_TYPE = 1;
	private static final int MAX_TYPE = 2;

	public static final int COMPARATOR_STRING_ASC = 1;

	public static final int COMPARATOR_STRING_DESC = 2;

	// cached instances
	// comparatorType, Comparator
	private static Map<String, Comparator> comparatorMap = new HashMap<String, Comparator>();

	// make new instace
	private static synchronized void makeInstance(int comparatorType) {
		// is cached?
		if (comparatorMap.get(String.valueOf(comparatorType)) != null) {
			// The cache is re-checked inside the synchronized method, so each type gets exactly
			// one stored comparator even when threads race past the unsynchronized check in
			// getInstance.
			return;
		}

		Comparator comp = null;

		// asc or desc comparator
		switch (comparatorType) {
		case COMPARATOR_STRING_ASC:
			comp = new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareString(o1, o2);
				}
			};
			break;
		case COMPARATOR_STRING_DESC:
			comp = new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareString(o2, o1);
				}
			};
			break;
		default:
			return;
		}

		// cache new Comparator
		comparatorMap.put(String.valueOf(comparatorType), comp);
	}

	/**
	 * get comparator by comparatorType
	 * 
	 * @param comparatorType
	 * @return Comparator
	 */
	public static Comparator getInstance(int comparatorType) {
		if (!verifyTypeRange(comparatorType)) {
			// Out-of-range codes return null instead of a comparator.
			return null;
		}

		if (comparatorMap.get(String.valueOf(comparatorType)) == null) {
			makeInstance(comparatorType);
		}

		return comparatorMap.get(String.valueOf(comparatorType));
	}

	/**
	 * f(o1, o2) <br>
	 * o1: condFieldArr * comparatorTypeArr <br>
	 * o2: condFieldArr * comparatorTypeArr <br>
	 * <br>
	 * -1: f(o1, o2) < 0 <br>
	 * 0: f(o1, o2) = 0 <br>
	 * 1: f(o1, o2) > 0 <br>
	 * 
	 * @param condFieldArr
	 *            Bean's Property Array
	 * @param comparatorTypeArr
	 *            ComparatorType Array
	 * @return
	 */
	public static Comparator getInstance4Bean(String[] condFieldArr,
			int[] comparatorTypeArr) {
		Comparator comp = new Comparator() {
			public int compare(Object o1, Object o2) {
				int comparatorType = 0, res = 0;

				for (int i = 0; i < condFieldArr.length; i++) {
					Object val1 = BeanHelper.invokeGet(o1, condFieldArr[i]);
					Object val2 = BeanHelper.invokeGet(o2, condFieldArr[i]);
					// A type code out of range falls back to ascending for that field.
					// comparatorTypeArr must be at least as long as condFieldArr.
					comparatorType = (verifyTypeRange(comparatorTypeArr[i]) ? comparatorTypeArr[i]
							: COMPARATOR_STRING_ASC);

					switch (comparatorType) {
					case COMPARATOR_STRING_ASC:
						res = compareString(val1, val2);
						break;
					case COMPARATOR_STRING_DESC:
						res = compareString(val2, val1);
						break;
					default:
						break;
					}

					// The first field with a non-zero result decides. With fields {"a", "b"}, "b"
					// matters only when the "a" values compare equal.
					if (res != 0) {
						return res;
					}
				}

				return res;
			}
		};

		return comp;
	}

	/**
	 * verify range of comparatorType
	 * 
	 * @param comparatorType
	 * @return true: is comparatorType; false: not comparatorType
	 */
	private static boolean verifyTypeRange(int comparatorType) {
		if (comparatorType >= MIN_TYPE && comparatorType <= MAX_TYPE) {
			return true;
		}

		return false;
	}

	private static int compareString(Object o1, Object o2) {
		// null ranks lowest: (null, "x") gives -1, and two nulls compare equal.
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		} else {
			return RuleBasedCollator.getInstance(Locale.CHINA).compare(
					o1.toString(), o2.toString());
		}
	}
}
