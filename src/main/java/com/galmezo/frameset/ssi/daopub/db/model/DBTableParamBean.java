/*
 * Base of the query holders. It carries the extra ORDER BY text and a clear() that subclasses
 * extend to reset their own filters.
 */
package com.galmezo.frameset.ssi.daopub.db.model;

/**
 * 数据表查询参数对象的基类
 */
public class DBTableParamBean implements java.io.Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/** 附加的排序语句，如 "id DESC"，由查询语句拼接在 ORDER BY 之后 */
	private String extraOrderColumns;

	/**
	 * 清空参数，以便重用
	 */
	public void clear() {
		this.extraOrderColumns = null;
	}

	public String getExtraOrderColumns() {
		return extraOrderColumns;
	}

	public void setExtraOrderColumns(String extraOrderColumns) {
		this.extraOrderColumns = extraOrderColumns;
	}
}
