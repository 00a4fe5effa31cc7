/*
 * Extends the iBATIS SqlExecutor so that a query with skip or max results is rewritten by a
 * Dialect into database-side paging SQL, instead of having rows skipped one by one. When record
 * counting is on, a count(*) over the unpaged SQL runs first and its result goes to PageHelper.
 */
package com.galmezo.frameset.ssi.daopub.db;

import com.galmezo.frameset.ssi.util.PageHelper;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * 物理分页的语句执行类：带 skip/max 的查询由数据库方言改写为分页sql，
 * 不再由ibatis逐行跳过记录
 */
public class LimitSqlExecutor extends SqlExecutor {

	protected String dbType;

	/**
	 * Chosen once from dbType in the constructor; the no-argument constructor passes a null dbType
	 * to DialectUtil.getDialect.
	 */
	private Dialect dialect;

	// 是否在分页查询前统计总记录数，结果存入 PageHelper
	private boolean enableLimitRecordCount = false;

	/**
	 * 构造函数
	 */
	public LimitSqlExecutor() {
		this(null);
	}

	/**
	 * 构造函数
	 * @param dbType
	 */
	public LimitSqlExecutor(String dbType) {
		this.dbType = dbType;
		this.dialect = DialectUtil.getDialect(dbType);
	}

	@Override
	public void executeQuery(StatementScope statementScope, Connection conn, String sql, Object[] parameters,
			int skipResults, int maxResults, RowHandlerCallback callback) throws SQLException {
		// Queries with neither skip nor max, and dialects without limit support, go to the parent
		// unchanged.
		if ((skipResults != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS) && dialect.supportsLimit()) {
			if (enableLimitRecordCount) {
				// Counted on the original SQL before paging, so the figure is the total across all
				// pages.
				PageHelper.setTotalElements(getSqlCount(conn, sql, parameters));
			}
			String limitSql = dialect.getLimitString(sql, skipResults, maxResults);
			// 方言未改写sql时，仍由ibatis跳过记录
			if (!limitSql.equals(sql)) {
				sql = limitSql;
				// Reset because the rewritten SQL already returns only the page; keeping them
				// would make iBATIS skip into the page again. For example, skip 20 and max 10
				// becomes a query for rows 21 to 30, read from its first row.
				skipResults = NO_SKIPPED_RESULTS;
				maxResults = NO_MAXIMUM_RESULTS;
			}
		}
		super.executeQuery(statementScope, conn, sql, parameters, skipResults, maxResults, callback);
	}

	/**
	 * 获取满足sql条件的结果总数.
	 * @param conn
	 * @param sql
	 * @param parameters
	 * @return
	 */
	protected int getSqlCount(Connection conn, String sql, Object[] parameters) throws SQLException {
		// Wraps the query as a derived table, for example select count(*) from (select * from t
		// where a = ?).
		String statement = "select count(*) from (" + sql + ")";
		// PostGreSql中，from 子查询需要别名
		if (DialectUtil.isPostgresql(this.dbType)) {
			statement = statement + " as postgresqltemp";
		}
		PreparedStatement st = conn.prepareStatement(statement);
		try {
			// Parameters are bound by counting the ? marks in the SQL.
			int count = countString(sql, "?");
			for (int i = 0; i != count; i++) {
				if (parameters[i] == null) {
					st.setNull(i + 1, Types.NULL);
				} else if (parameters[i].getClass() == java.util.Date.class) {
					st.setTimestamp(i + 1, new java.sql.Timestamp(((java.util.Date) parameters[i]).getTime()));
				} else {
					st.setObject(i + 1, parameters[i]);
				}
			}
			ResultSet rt = st.executeQuery();
			return rt.next() ? rt.getInt(1) : 0;
		} finally {
			st.close();
		}
	}

	/**
	 * 统计 part 在 text 中出现的次数
	 */
	protected int countString(String text, String part) {
		int count = 0;
		// Counts without overlap because the search resumes after each match: "??" holds "?"
		// twice, while "aaa" holds "aa" once.
		for (int index = text.indexOf(part); index >= 0; index = text.indexOf(part, index + part.length())) {
			count++;
		}
		return count;
	}

	public void setEnableLimitRecordCount(boolean enableLimitRecordCount) {
		this.enableLimitRecordCount = enableLimitRecordCount;
	}
}
