/*
 * Struts type conversion for BigDecimal fields. convertFromString checks the first submitted value
 * against NUMBER_FLOAT and builds a BigDecimal only when it matches; otherwise it returns null.
 * convertToString renders the value with toString.
 */
package com.galmezo.frameset.ssi.util.struts2.converter;

import com.galmezo.frameset.ssi.util.StringHelper;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * BigDecimal转换器，不符合浮点数格式的输入返回null
 */
public class BigDecimalConverter extends StrutsTypeConverter {
	// 浮点数(包括小数和实数)
	public static final String NUMBER_FLOAT = "^(-?\\d+)(\\.\\d+)?$";

	public Object convertFromString(Map context, String[] values, Class toClass) {
		if (BigDecimal.class == toClass) {
			String valStr = values[0];
			if (StringHelper.isNotEmpty(valStr)) {
				Pattern pattern = Pattern.compile(NUMBER_FLOAT);
				Matcher matcher = pattern.matcher(valStr);
				// matches() needs the whole string to fit the pattern. "-12.50" passes and gives a
				// BigDecimal with scale 2, while "+1", ".5", "1." and "1e3" fail and yield null.
				if (matcher.matches()) {
					return new BigDecimal(valStr);
				}
			}
		}
		return null;
	}

	public String convertToString(Map context, Object obj) {
		if (obj instanceof BigDecimal) {
			BigDecimal val = (BigDecimal) obj;
			return val.toString();
		} else {
			return obj.toString();
		}
	}
}
