/*
 * Struts type conversion for Double fields, built the same way as the BigDecimal one. Text fitting
 * NUMBER_FLOAT becomes a Double through Double.valueOf, and anything else, including empty input,
 * becomes null rather than a conversion error.
 */
package com.galmezo.frameset.ssi.util.struts2.converter;

import com.galmezo.frameset.ssi.util.StringHelper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * double转换器，保证输入非数字的时候能够正常返回null
 */
public class DoubleConverter extends StrutsTypeConverter {
	// 浮点数(包括小数和实数)
	public static final String NUMBER_FLOAT = "^(-?\\d+)(\\.\\d+)?$";

	public Object convertFromString(Map context, String[] values, Class toClass) {
		// The target is compared by identity with the wrapper class, so a primitive double.class
		// target also gets null. Only values[0] is read, and extra values for the same parameter
		// are ignored.
		if (Double.class == toClass) {
			String valStr = values[0];
			if (StringHelper.isNotEmpty(valStr)) {
				Pattern pattern = Pattern.compile(NUMBER_FLOAT);
				Matcher matcher = pattern.matcher(valStr);
				if (matcher.matches()) {
					return Double.valueOf(valStr);
				}
			}
		}
		return null;
	}

	public String convertToString(Map context, Object obj) {
		if (obj instanceof Double) {
			Double val = (Double) obj;
			return val.toString();
		} else {
			return obj.toString();
		}
	}
}
