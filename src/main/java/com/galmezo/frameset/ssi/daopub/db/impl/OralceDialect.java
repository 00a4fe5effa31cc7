/*
 * Pages an Oracle query by numbering its rows with ROWNUM in a subquery and filtering on that
 * number from the outside.
 */
package com.galmezo.frameset.ssi.daopub.db.impl;

import com.galmezo.frameset.ssi.daopub.db.Dialect;

/**
 * ORALCE的sql扩展语句实现类
 */
public class OralceDialect implements Dialect {

	/**
	 * 传入要更改的sql语句，最大记录数，跳过记录数。使其能在相应的数据库中执行limit语句
	 * ORALCE解决跳页的方法是通过 ROWNUM 序号方式获取的
	 * @param sql 要更改的sql语句
	 * @param offset 跳过记录数
	 * @param limit 最大记录数
	 * @return 在数据库中执行的sql语句
	 */
	public String getLimitString(String sql, int offset, int limit) {
		if(offset<0||limit<=0)
			return sql;
		
		sql = sql.trim();
		
		StringBuffer sb = new StringBuffer(sql.length() + 80);
        sb.append("SELECT * FROM (SELECT SSI_T_A.*, ROWNUM RN FROM (");
        sb.append(sql);
        sb.append(") SSI_T_A WHERE ROWNUM <= ");
        sb.append(offset + limit);
        // ROWNUM cannot be filtered with a lower bound directly, so it is exposed as RN. With
        // offset 20 and limit 10, ROWNUM <= 30 inside and RN > 20 outside leave rows 21 to 30.
        sb.append(") WHERE RN > ");
        sb.append(offset);
        return sb.toString();
	}
	
	/**
	 * ORALCE 支持限制型语句
	 * @return
	 */
	public boolean supportsLimit() {
		return true;
	}

}
