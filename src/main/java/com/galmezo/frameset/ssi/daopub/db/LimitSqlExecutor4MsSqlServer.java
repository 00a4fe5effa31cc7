/*
 * Counts the rows a SQL Server query would return by wrapping it in a count(*) subquery,
 * overriding getSqlCount from LimitSqlExecutor. The query is first given a TOP clause, then the
 * caller's parameters are bound by position and the single count is read. Any failure is logged
 * and reported as 0.
 */
package com.galmezo.frameset.ssi.daopub.db;

import com.galmezo.frameset.ssi.util.StringHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.apache.log4j.Logger;

/**
 * 采用SqlServer数据库的语句的执行类LimitSqlExecutor类
 */
public class LimitSqlExecutor4MsSqlServer extends LimitSqlExecutor {

	private Logger log = Logger.getLogger(LimitSqlExecutor4MsSqlServer.class);
	/**
	 * 构造函数
	 */
	public LimitSqlExecutor4MsSqlServer() {
		super();
	}
	
	/**
	 * 构造函数
	 * @param dbType
	 */
	public LimitSqlExecutor4MsSqlServer( String dbType) {
		super(dbType);
	}
	
	/**
	 * 获取满足sql条件的结果总数.
	 * @param conn
	 * @param sql
	 * @param parameters
	 * @return
	 */
	@Override
	protected int getSqlCount(Connection conn, String sql, Object[] parameters) {
		PreparedStatement st = null;
		try {
			String newSql=sql.trim();
			String upperSql=newSql.toUpperCase();
			// These are the same ignore sets MsSqlServerDialect uses, so both classes locate the
			// same SELECT, FROM and TOP positions.
			String[] provIgnoreStrArr = new String[]{"(", ")", "]"};
			String[] nextIgnoreStrArr = new String[]{"(", ")","["};
			int firstSelectIndex=StringHelper.indexOfActualWords(upperSql, "SELECT", 0, provIgnoreStrArr, nextIgnoreStrArr);
			int secondSelectIndex=StringHelper.indexOfActualWords(upperSql, "SELECT", firstSelectIndex+1, provIgnoreStrArr, nextIgnoreStrArr);
			int firstFromIndex=StringHelper.indexOfActualWords(upperSql, "FROM", 0, provIgnoreStrArr, nextIgnoreStrArr);
			int firstTopIndex = StringHelper.indexOfActualWords(upperSql, "TOP", 0, provIgnoreStrArr, nextIgnoreStrArr);
			// add top attribute if the full sql string hasn't.
			if(firstTopIndex<0||firstTopIndex>=firstFromIndex||firstTopIndex<=firstSelectIndex||(secondSelectIndex>=0&&firstTopIndex>=secondSelectIndex)){
				// SQL Server rejects ORDER BY in a derived table unless TOP is present, so a TOP
				// of Long.MAX_VALUE is inserted after the first SELECT. For example, select a from
				// t becomes select TOP 9223372036854775807 a from t. This happens when TOP is
				// absent, lies outside the first SELECT and FROM, or follows a second SELECT.
				newSql=newSql.substring(firstSelectIndex, firstSelectIndex+"SELECT".length())+" TOP "+Long.MAX_VALUE+newSql.substring(firstSelectIndex+"SELECT".length());
			}
			String statement = "select count(*) from ("+newSql+")";
			
			//PostGreSql中，from 子查询,子查询需要别名，否则会报错
			if(DialectUtil.isPostgresql(this.dbType)){
				statement=statement+" as postgresqltemp";
			}

			st = conn.prepareStatement(statement);
			// The number of bound values is the count of ? in the original sql, so parameters must
			// hold at least that many entries.
			int count = countString(sql, "?");
			for (int i = 0; i != count; i++) {
				if (parameters[i] != null) {
					// java.sql.Date and java.sql.Timestamp are tested before java.util.Date
					// because both are its subclasses. A plain java.util.Date is bound as a
					// Timestamp so its time of day is kept.
					if (parameters[i] instanceof java.sql.Date) {
						st.setDate(i + 1, (java.sql.Date) parameters[i]);
					} else if (parameters[i] instanceof java.sql.Timestamp) {
						st.setTimestamp(i + 1, (java.sql.Timestamp) parameters[i]);
					} else if (parameters[i] instanceof java.util.Date) {
						st.setTimestamp(i + 1, new java.sql.Timestamp(
								((java.util.Date) parameters[i]).getTime()));
					} else {
						st.setObject(i + 1, parameters[i]);
					}
				} else {
					st.setNull(i + 1, Types.NULL);
				}
			}
			ResultSet rt = st.executeQuery();
			int total = 0;
			if (rt.next())
				total = rt.getInt(1);
			rt.close();
			return total;
		} catch (Exception ex) {
			log.error("Error SQL: " + sql, ex);
			ex.printStackTrace();
		} finally {
			// closing the statement closes its result set too
			try {
				if (st != null)
					st.close();
			} catch (Exception ex) {
				log.error("Error closing statement: " + sql, ex);
			}
		}

		// This is reached only after an exception, so a failed count and an empty result both
		// yield 0.
		return 0;
	}
}
