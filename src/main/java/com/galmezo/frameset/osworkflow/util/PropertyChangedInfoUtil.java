package com.galmezo.frameset.osworkflow.util;

import com.galmezo.frameset.osworkflow.model.PropertyChangedInfoBean;
import com.galmezo.frameset.ssi.util.CollectionHelper;

import java.util.List;

/**
 * 生成实体类更新时的字段改变信息，辅助参考作用
 * 
 */
public class PropertyChangedInfoUtil {
	/**
	 * @param propChangedList
	 *            存储字段改变信息列表
	 * @see #genPropChangedInfo(List, String, String, String)
	 */
	public static final String genPropChangedInfo(
			List<PropertyChangedInfoBean> propChangedList) {
		// Uses a long dashed line as the separator between entries.
		return genPropChangedInfo(
				propChangedList,
				" ------------------------------------------------------------------------------------------------------------------------ ");
	}

	/**
	 * @param propChangedList
	 *            存储字段改变信息列表
	 * @param propSeparator
	 *            属性之间的分隔符
	 * @see #genPropChangedInfo(List, String, String, String)
	 */
	public static final String genPropChangedInfo(
			List<PropertyChangedInfoBean> propChangedList, String propSeparator) {
		// Defaults to ":     " after the name and "     -->     " between the original and new
		// values.
		return genPropChangedInfo(propChangedList, propSeparator, ":     ",
				"     -->     ");
	}

	/**
	 * 根据字段改变列表生成改变信息
	 * <p>
	 * 每项格式为：<br>
	 * 　　名称    分隔符      原始值    分隔符    新值
	 * 
	 * @param propChangedList
	 *            存储字段改变信息列表
	 * @param propSeparator
	 *            属性之间的分隔符
	 * @param separatorAfterDisplayName
	 *            名称与原始值之间的分隔符
	 * @param separatorBetweenOriginalAndNewVals
	 *            原始值与新值之间的分隔符
	 * @return 返回拼接的字段改变信息字符串，如果不存在改变，则返回 null
	 */
	public static final String genPropChangedInfo(
			List<PropertyChangedInfoBean> propChangedList, String propSeparator,
			String separatorAfterDisplayName,
			String separatorBetweenOriginalAndNewVals) {
		// A null or empty list yields null, not an empty string.
		if (CollectionHelper.isEmpty(propChangedList)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();

		for (PropertyChangedInfoBean item : propChangedList) {
			sb.append(item.getDisplayName());
			sb.append(separatorAfterDisplayName);
			// A null original or new value is appended as the text "null".
			sb.append(item.getOriginalVal());
			sb.append(separatorBetweenOriginalAndNewVals);
			sb.append(item.getNewVal());
			// Each entry is followed by a newline, the separator and another newline, so the
			// result also ends with the separator. For example, one entry gives "Name:     a
			// -->     b\n<separator>\n".
			sb.append("\n");
			sb.append(propSeparator);
			sb.append("\n");
		}
		return sb.toString();
	}
}
