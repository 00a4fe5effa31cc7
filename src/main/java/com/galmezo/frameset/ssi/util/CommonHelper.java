/*
 * Turns maps and entity lists into lists of two-entry maps keyed "key" and "val" for option lists,
 * renders such lists as HTML select markup, and offers small conversions for URL-encoded text,
 * numbers, dates and delimited id strings. The translate methods share one pattern scheme: text
 * inside "{" and "}" names a property read through BeanHelper.invokeGet, and the literal text
 * around each placeholder is kept in order. genDropDownList consumes the translated lists and
 * calls searchValFromObject to mark multiple selected entries. The shorter overloads fill in
 * defaults: an ascending sort and no date format.
 */
package com.galmezo.frameset.ssi.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * common support class
 * 
 */
public class CommonHelper {

	/**
	 * map to struts list
	 * @param mapSource
	 * @param needSort
	 * @param isAsc
	 * @param dateFormat
	 * @return
	 */
	public static List<Map<String, String>> translateMapToStructsList(
			Map mapSource, boolean needSort, final boolean isAsc,
			String dateFormat) {
		// Entries come out in mapSource's key iteration order unless the sort below reorders them.
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		String tempVal = null;
		Object valObj = null;
		SimpleDateFormat sdf = null;
		// Decided once for the whole loop; with a blank format, Date values are printed through
		// toString like any other value.
		boolean flagNoDateFormat = StringHelper.isBlank(dateFormat);

		for (Iterator iter = mapSource.keySet().iterator(); iter.hasNext();) {
			Map<String, String> mapItem = new HashMap<String, String>();
			Object key = iter.next();
			// The key is stored as its toString text, so a null key throws a NullPointerException
			// here.
			mapItem.put("key", key.toString());

			valObj = mapSource.get(key);
			if (flagNoDateFormat) {
				tempVal = (valObj == null ? null : valObj.toString());
			} else {
				if (valObj instanceof Date) {
					// The formatter is created only when the first Date value is met, and is then
					// reused for the rest of the loop.
					if (sdf == null) {
						sdf = new SimpleDateFormat(dateFormat);
					}
					tempVal = sdf.format(valObj);
				} else {
					tempVal = (valObj == null ? null : valObj.toString());
				}
			}
			mapItem.put("val", tempVal);

			result.add(mapItem);
		}

		// Only the "val" text is compared; keys never break ties, and Collections.sort is stable,
		// so entries with equal values keep their iteration order.
		if (needSort) {
			Comparator comp = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					Map<Object, Object> mapItem1 = (Map<Object,Object>) o1;
					Map<Object, Object> mapItem2 = (Map<Object,Object>) o2;

					// a null value sorts before any text
					if (isAsc) {
						return ComparatorHelper.getInstance(ComparatorHelper.COMPARATOR_STRING_ASC)
								.compare(mapItem1.get("val"), mapItem2.get("val"));
					}
					// The descending comparator swaps its arguments, so here null values sort
					// after all text.
					return ComparatorHelper.getInstance(ComparatorHelper.COMPARATOR_STRING_DESC)
							.compare(mapItem1.get("val"), mapItem2.get("val"));
				}
			};
			Collections.sort(result, comp);
		}

		return result;
	}

	/**
	 * map to struts list
	 * @param mapSource
	 * @param needSort
	 * @param isAsc
	 * @return
	 */
	public static List<Map<String, String>> translateMapToStructsList(
			Map mapSource, boolean needSort, final boolean isAsc) {
		// Passing null as the date format makes every value, Dates included, print through
		// toString.
		return translateMapToStructsList(mapSource, needSort, isAsc, null);
	}
	/**
	 * map to struts list
	 * @param mapSource
	 * @return
	 */
	public static List<Map<String, String>> translateMapToStructsList(
			Map mapSource) {
		// With only the map given, the result is sorted ascending by value.
		return translateMapToStructsList(mapSource, true, true);
	}

	/**
	 * entity map to struts list
	 * @param mapSource
	 * @param pattern
	 * @param needSort
	 * @param isAsc
	 * @param dateFormat
	 * @return
	 */
	public static List<Map<String, String>> translateEntityMapToStructsList(
			Map mapSource, String pattern, boolean needSort,
			final boolean isAsc, String dateFormat) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		Object tempObj = null;
		Object valObj = null;
		SimpleDateFormat sdf = null;
		// formatList holds the literal segments and paramList the property names, with segment i
		// written before parameter i. For "{code} - {name}" the loop yields formatList ["", " - "]
		// and paramList ["code", "name"].
		ArrayList<String> formatList = new ArrayList<String>();
		List<String> paramList = new ArrayList<String>();
		int curIndex = 0;
		// Tracks the index of the last literal added, so that text after an unclosed "{" can be
		// merged back into it.
		int curListIndex = -1;
		String temp = null;
		boolean flagNoDateFormat = StringHelper.isBlank(dateFormat);

		// pattern must not be null. Scanning resumes just past each "}". If the pattern ends
		// exactly at a "}", the loop ends with no trailing literal, so formatList and paramList
		// have the same size.
		for (int fromIndex = 0; fromIndex < pattern.length(); fromIndex = (curIndex + 1)) {
			curIndex = pattern.indexOf("{", fromIndex);
			if (curIndex < 0) {
				formatList.add(pattern.substring(fromIndex));
				break;
			} else {
				formatList.add(pattern.substring(fromIndex, curIndex));
				curListIndex++;
			}

			fromIndex = curIndex + 1;
			curIndex = pattern.indexOf("}", fromIndex);
			if (curIndex < 0) {
				// An unclosed "{" is dropped and the rest of the text is joined to the previous
				// literal. For example, "a{b" gives formatList ["ab"] and no parameters.
				temp = formatList.remove(curListIndex);
				formatList
						.add(curListIndex, temp + pattern.substring(fromIndex));
				break;
			} else {
				paramList.add(pattern.substring(fromIndex, curIndex));
			}
		}

		for (Iterator iter = mapSource.keySet().iterator(); iter.hasNext();) {
			Map<String, String> mapItem = new HashMap<String, String>();
			Object key = iter.next();
			mapItem.put("key", key.toString());

			tempObj = mapSource.get(key);
			StringBuffer sb = new StringBuffer();
			// With no placeholders, the raw pattern is written for every entry instead of
			// formatList, so an unclosed "{" stays in the text.
			if (!CollectionHelper.isEmpty(paramList)) {
				int index = 0;
				for (String param : paramList) {
					sb.append(formatList.get(index));
					index++;

					// Properties are read from the map value, not from the key. A null property
					// value is written as "null", because StringBuffer.append(Object) prints it
					// that way.
					valObj = BeanHelper.invokeGet(tempObj, param);
					if (flagNoDateFormat) {
						sb.append(valObj);
					} else {
						if (valObj instanceof Date) {
							if (sdf == null) {
								sdf = new SimpleDateFormat(dateFormat);
							}
							sb.append(sdf.format(valObj));
						} else {
							sb.append(valObj);
						}
					}
				}

				// A trailing literal exists only when the pattern did not end with "}".
				if (formatList.size() > index) {
					sb.append(formatList.get(index));
				}
			} else {
				sb.append(pattern);
			}
			mapItem.put("val", sb.toString());

			result.add(mapItem);
		}

		if (needSort) {
			Comparator comp = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					Map<Object, Object> mapItem1 = (Map<Object,Object>) o1;
					Map<Object, Object> mapItem2 = (Map<Object,Object>) o2;

					// Each "val" here comes from sb.toString(), so it is never null. The
					// CHINA-locale collator is fetched on every comparison.
					if (isAsc) {
						return RuleBasedCollator.getInstance(Locale.CHINA)
								.compare(mapItem1.get("val").toString(),
										mapItem2.get("val").toString());
					}
					return RuleBasedCollator.getInstance(Locale.CHINA)
							.compare(mapItem2.get("val").toString(),
									mapItem1.get("val").toString());
				}
			};
			Collections.sort(result, comp);
		}

		return result;
	}

	/**
	 * entity map to struts list
	 * @param mapSource
	 * @param pattern
	 * @param needSort
	 * @param isAsc
	 * @return
	 */
	public static List<Map<String, String>> translateEntityMapToStructsList(
			Map mapSource, String pattern, boolean needSort, final boolean isAsc) {
		return translateEntityMapToStructsList(mapSource, pattern, needSort, isAsc,
				null);
	}
	/**
	 * entity map to struts list
	 * @param mapSource
	 * @param pattern
	 * @return
	 */
	public static List<Map<String, String>> translateEntityMapToStructsList(
			Map mapSource, String pattern) {
		// The defaults sort the result ascending by its formatted text.
		return translateEntityMapToStructsList(mapSource, pattern, true, true);
	}

	/**
	 * entity list to struts list
	 * @param listSource
	 * @param pattern
	 * @param valueProperty
	 * @param textProperty
	 * @param dateFormat
	 * @return
	 */
	public static List<Map<String, String>> translateEntityListToStructsList(
			List listSource, String pattern, String valueProperty,
			String textProperty, String dateFormat) {
		// A null or empty list yields null rather than an empty list, so callers must check before
		// iterating.
		if (CollectionHelper.isEmpty(listSource)) {
			return null;
		}
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		Object valObj = null;
		SimpleDateFormat sdf = null;
		ArrayList<String> formatList = new ArrayList<String>();
		List<String> paramList = new ArrayList<String>();
		int curIndex = 0;
		int curListIndex = -1;
		String temp = null;
		boolean flagNoDateFormat = StringHelper.isBlank(dateFormat);
		// A blank pattern skips parsing entirely and leaves formatList empty.
		boolean flagNeedPattern = StringHelper.isNotBlank(pattern);

		for (int fromIndex = 0; flagNeedPattern
				&& fromIndex < pattern.length(); fromIndex = (curIndex + 1)) {
			curIndex = pattern.indexOf("{", fromIndex);
			if (curIndex < 0) {
				formatList.add(pattern.substring(fromIndex));
				break;
			} else {
				formatList.add(pattern.substring(fromIndex, curIndex));
				curListIndex++;
			}

			fromIndex = curIndex + 1;
			curIndex = pattern.indexOf("}", fromIndex);
			if (curIndex < 0) {
				temp = formatList.remove(curListIndex);
				formatList
						.add(curListIndex, temp + pattern.substring(fromIndex));
				break;
			} else {
				paramList.add(pattern.substring(fromIndex, curIndex));
			}
		}

		// formatList is empty only when the pattern was blank, because any non-blank pattern adds
		// at least one literal. So textProperty is used only in that case and is otherwise
		// ignored.
		if (CollectionHelper.isEmpty(formatList)) {
			for (Object entity : listSource) {
				Map<String, String> mapItem = new HashMap<String, String>();
				// The key is the valueProperty value's toString, so a null value there throws a
				// NullPointerException. Unlike the map variants, this method never sorts, so list
				// order is kept.
				mapItem.put("key", BeanHelper.invokeGet(entity, valueProperty)
						.toString());

				valObj = BeanHelper.invokeGet(entity, textProperty);
				mapItem.put("val", (valObj == null ? null : valObj.toString()));
				result.add(mapItem);
			}
		} else {
			for (Object entity : listSource) {
				Map<String, String> mapItem = new HashMap<String, String>();
				mapItem.put("key", BeanHelper.invokeGet(entity, valueProperty)
						.toString());

				StringBuffer sb = new StringBuffer();
				if (!CollectionHelper.isEmpty(paramList)) {
					int index = 0;
					for (String param : paramList) {
						sb.append(formatList.get(index++));

						valObj = BeanHelper.invokeGet(entity, param);
						if (flagNoDateFormat) {
							sb.append(valObj);
						} else {
							if (valObj instanceof Date) {
								if (sdf == null) {
									sdf = new SimpleDateFormat(dateFormat);
								}
								sb.append(sdf.format(valObj));
							} else {
								sb.append(valObj);
							}
						}
					}

					if (index < formatList.size()) {
						sb.append(formatList.get(index));
					}
				} else {
					sb.append(pattern);
				}
				mapItem.put("val", sb.toString());

				result.add(mapItem);
			}
		}

		return result;
	}

	/**
	 * entity list to struts list
	 * @param listSource
	 * @param pattern
	 * @param valueProperty
	 * @param textProperty
	 * @return
	 */
	public static List<Map<String, String>> translateEntityListToStructsList(
			List listSource, String pattern, String valueProperty,
			String textProperty) {
		return translateEntityListToStructsList(listSource, pattern,
				valueProperty, textProperty, null);
	}

	/**
	 * get utf-8 string from common string
	 * @param str
	 * @return
	 */
	public static String getUtf8Str(String str) {
		try {
			// URLDecoder also turns "+" into a space. UTF-8 is a charset every Java platform must
			// support, so the catch branch, which returns the input unchanged, is not expected to
			// run.
			return URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		}
	}

	/**
	 * get utf-8 string from common string
	 * @param map
	 * @return
	 */
	public static Map<String, String> getUtf8Str(Map<String, String> map) {
		// The same map instance is returned, with its values decoded in place and its keys left
		// untouched.
		if (map == null || map.isEmpty()) {
			return map;
		}
		for (Map.Entry entry : map.entrySet()) {
			// Putting an existing key only replaces its value and does not change the map's
			// structure, so the entrySet iteration can go on.
			map.put(String.valueOf(entry.getKey()), getUtf8Str((String) entry
					.getValue()));
		}
		return map;
	}

	/**
	 * get String from Object
	 * @param obj
	 * @return
	 */
	public static String turnToString(Object obj) {

		if (obj != null) {
			// null becomes the empty string; anything else becomes String.valueOf.
			return String.valueOf(obj);
		}
		return "";
	}

	/**
	 * get Long from Object
	 * @param obj
	 * @return
	 */
	public static Long turnToLong(Object obj) {
		try {
			if (obj != null) {

				// Parses the object's string form. "12" gives 12, while "12.5", "abc" or null give
				// 0, because any parse exception is swallowed.
				return Long.valueOf(String.valueOf(obj));
			}
		} catch (Exception e) {
		}
		return Long.valueOf("0");

	}

	/**
	 * get Double from Object
	 * @param obj
	 * @return
	 */
	public static double turnToDouble(Object obj) {
		try {
			if (obj != null) {

				// Works like turnToLong: null or unparsable text gives 0.0, while "3.5" gives 3.5.
				return Double.parseDouble(String.valueOf(obj));
			}
		} catch (Exception e) {
		}
		return Double.parseDouble("0");

	}

	/**
	 * parse Date from String by format
	 * @param str
	 * @param format
	 * @return
	 */
	public static Date parseDate(String str, String format) {
		// A new formatter is built on every call. parse reads from the start of str and may ignore
		// trailing text; a parse failure returns null.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		try {
			return dateFormat.parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * decode string from utf-8
	 * @param str
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String decodeStr(String str)
			throws UnsupportedEncodingException {
		// Unlike getUtf8Str, this lets the encoding exception reach the caller.
		return URLDecoder.decode(str, "utf-8");
	}

	public static StringBuffer genDropDownList(String selectName,
			boolean hasNullValue, String nullValue, boolean isReadonly,
			String selectedValue, Object selectedValues,
			String selectedValuesPropName,
			List<Map<String, String>> transList) {
		// When selectName is null, only the option tags are produced, with no enclosing select
		// element.
		StringBuffer res = new StringBuffer();
		boolean isSelected = false;

		if (selectName != null) {
			res.append("<select name='").append(selectName).append("'>\n");
		}
		if (nullValue == null) {
			nullValue = "";
		}
		// The blank first option is added only to editable lists that ask for it.
		if (!isReadonly && hasNullValue) {
			res.append("<option value=\"" + nullValue + "\"></option>\n");
		}

		for (Map<String, String> mapItem : transList) {
			// The single selectedValue is checked first; selectedValues is searched only when that
			// check did not already match.
			isSelected = selectedValue != null
					&& mapItem.get("key").equals(selectedValue);
			if (!isSelected && selectedValues != null) {
				isSelected = searchValFromObject(selectedValues,
						selectedValuesPropName, mapItem.get("key"));
			}

			// In read-only mode only the selected options are written, so a read-only list with
			// nothing selected has no options.
			if (isReadonly && !isSelected) {
				continue;
			}
			// Both the key and the label pass through encodeForHTMLText before being placed into
			// the markup.
			res.append("<option value='")
					.append(HTMLEncoder.encodeForHTMLText(mapItem.get("key")))
					.append("' ").append(isSelected ? " selected " : " ")
					.append(">")
					.append(HTMLEncoder.encodeForHTMLText(mapItem.get("val")))
					.append("</option>\n");
		}
		if (selectName != null) {
			res.append("</select>");
		}

		return res;
	}

	public static boolean searchValFromObject(Object obj, String propName,
			String value) {
		// Returns true when any element of an Iterable, any value of a Map, any entry of an
		// Object[], or the object itself has propName with a toString equal to value.
		if (obj == null || value == null) {
			return false;
		}

		Object val = null;
		if (obj instanceof Iterable) {
			Iterable iterable = (Iterable) obj;
			for (Iterator iterator = iterable.iterator(); iterator.hasNext();) {
				Object item = iterator.next();
				if (item == null) {
					continue;
				}

				val = BeanHelper.invokeGet(item, propName);
				if (val != null && value.equals(val.toString())) {
					return true;
				}
			}
			return false;

		}

		// For maps, the values are searched and the keys are ignored.
		if (obj instanceof Map) {
			Map map = (Map) obj;
			for (Iterator iterator = map.values().iterator(); iterator
					.hasNext();) {
				Object item = iterator.next();
				if (item == null) {
					continue;
				}

				val = BeanHelper.invokeGet(item, propName);
				if (val != null && value.equals(val.toString())) {
					return true;
				}
			}
			return false;
		}

		// Only object arrays match here; primitive arrays fall through and are treated as a single
		// bean.
		if (obj instanceof Object[]) {
			for (Object item : (Object[]) obj) {
				if (item == null) {
					continue;
				}

				val = BeanHelper.invokeGet(item, propName);
				if (val != null && value.equals(val.toString())) {
					return true;
				}
			}
			return false;
		}

		val = BeanHelper.invokeGet(obj, propName);
		if (val != null && value.equals(val.toString())) {
			return true;
		}
		return false;
	}

	public static Long[] transferStrToIdArr(String str, String regex) {
		if (StringHelper.isBlank(str)) {
			return null;
		}

		// split drops trailing empty strings, and empty tokens in the middle are skipped below.
		// For example, "1,,2," with "," gives [1, 2]. Any token that is not a number throws
		// NumberFormatException.
		String[] tempArr = str.split(regex);
		// A string made only of separators, such as ",,," with ",", splits to an empty array and
		// returns null.
		if (ArrayHelper.isEmpty(tempArr)) {
			return null;
		}

		List<Long> list = new ArrayList<>(tempArr.length);
		for (String temp : tempArr) {
			if (StringHelper.isEmpty(temp)) {
				continue;
			}
			list.add(Long.valueOf(temp));
		}

		Long[] res = new Long[list.size()];
		return list.toArray(res);
	}

	public static Integer[] transferStrToIdArr4Int(String str, String regex) {
		if (StringHelper.isBlank(str)) {
			return null;
		}

		String[] tempArr = str.split(regex);
		if (ArrayHelper.isEmpty(tempArr)) {
			return null;
		}

		List<Integer> list = new ArrayList<>(tempArr.length);
		for (String temp : tempArr) {
			if (StringHelper.isEmpty(temp)) {
				continue;
			}
			// Tokens outside the int range throw NumberFormatException, just as non-numeric tokens
			// do.
			list.add(Integer.valueOf(temp));
		}

		Integer[] res = new Integer[list.size()];
		return list.toArray(res);
	}
}
