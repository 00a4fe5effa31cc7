/*
 * Rewrites a SQL Server query to return one page of rows by nesting it. The innermost level adds
 * TOP and a constant column. The middle level numbers the rows with row_number over that column.
 * The outer level keeps the rows numbered above offset.
 */
package com.galmezo.frameset.ssi.daopub.db.impl;

import com.galmezo.frameset.ssi.daopub.db.Dialect;
import com.galmezo.frameset.ssi.util.StringHelper;

public class MsSqlServerDialect implements Dialect {

	/**
	 * 传入要更改的sql语句，最大记录数，跳过记录数。使其能在相应的数据库中执行limit语句
	 * 
	 * @param sql
	 *            要更改的sql语句
	 * @param offset
	 *            跳过记录数
	 * @param limit
	 *            最大记录数
	 * @return 在数据库中执行的sql语句
	 */
	public String getLimitString(String sql, int offset, int limit) {
		// A negative offset or a non-positive limit returns the sql unchanged, so no paging is
		// applied.
		if(offset<0||limit<=0)
			return sql;
		String newSql=sql.trim();
		String upperSql=newSql.toUpperCase();
		String[] provIgnoreStrArr = new String[]{"(", ")", "]"};
		String[] nextIgnoreStrArr = new String[]{"(", ")","["};
		//SELECT position
		int firstSelectIndex=StringHelper.indexOfActualWords(upperSql, "SELECT", 0, provIgnoreStrArr, nextIgnoreStrArr);
		int secondSelectIndex=StringHelper.indexOfActualWords(upperSql, "SELECT", firstSelectIndex+1, provIgnoreStrArr, nextIgnoreStrArr);
		//FROM position
		int firstFromIndex=StringHelper.indexOfActualWords(upperSql, "FROM", 0, provIgnoreStrArr, nextIgnoreStrArr);
		//TOP position
		int firstTopIndex = StringHelper.indexOfActualWords(upperSql, "TOP", 0, provIgnoreStrArr, nextIgnoreStrArr);
		// add top attribute if the full sql string hasn't.
		if(firstTopIndex<0||firstTopIndex>=firstFromIndex||firstTopIndex<=firstSelectIndex||(secondSelectIndex>=0&&firstTopIndex>=secondSelectIndex)){
			// TOP is added when the query lacks one, using the same test as
			// LimitSqlExecutor4MsSqlServer, so the query can sit inside the derived tables below.
			newSql=newSql.substring(firstSelectIndex, firstSelectIndex+"SELECT".length())+" TOP "+Long.MAX_VALUE+newSql.substring(firstSelectIndex+"SELECT".length());
		}
		StringBuffer sb = new StringBuffer(sql.length() + 150);
		sb.append("SELECT * FROM (select row_number()OVER(ORDER BY tempcolumn) temprownumber, * FROM (SELECT TOP ");
		// With offset 20 and limit 10, TOP 30 keeps 30 rows and the outer filter temprownumber>20
		// leaves rows 21 to 30. The upper bound therefore comes from TOP alone.
		sb.append(offset + limit);
		sb.append(" tempcolumn=0,* from (");
		sb.append(newSql);
		sb.append(") SSI_A) SSI_B) SSI_C where temprownumber>");
		sb.append(offset);
		return sb.toString();
	}

	/**
	 * sqlserver 支持限制型语句
	 * 
	 * @return
	 */
	public boolean supportsLimit() {
		return true;
	}
}
