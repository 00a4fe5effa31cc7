/*
 * Pages a PostgreSQL query by appending limit and offset clauses to it.
 */
package com.galmezo.frameset.ssi.daopub.db.impl;

import com.galmezo.frameset.ssi.daopub.db.Dialect;

/**
 * Postgresql的sql扩展语句实现类
 */
public class PostgresDialect implements Dialect {
	/**
	 * 传入要更改的sql语句，最大记录数，跳过记录数。使其能在相应的数据库中执行limit语句 
	 * @param sql 要更改的sql语句
	 * @param offset 跳过记录数
	 * @param limit 最大记录数
	 * @return 在数据库中执行的sql语句
	 */
	public String getLimitString(String sql, int offset, int limit) {
		// 最大记录数小于等于0或跳过记录数小于0，认为不需要物理分页
		if(offset<0||limit<=0)
			return sql;
		sql = sql.trim();

		StringBuffer sb = new StringBuffer(sql.length() + 80);
		// With offset 20 and limit 10, select * from t becomes select * from t limit 10 offset 20.
		sb.append(sql).append(" limit ").append(limit);
		sb.append(" offset ").append(offset);
		return sb.toString();
	}
	
	/**
	 * Postgresql 支持限制型语句
	 * @return
	 */
	public boolean supportsLimit() {
		return true;
	}

}
