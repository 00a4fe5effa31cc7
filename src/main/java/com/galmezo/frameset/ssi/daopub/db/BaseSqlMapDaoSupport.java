/*
 * When Spring initializes the DAO, replaces the SqlMapClient's statement executor with a
 * LimitSqlExecutor, so paged queries run as dialect-rewritten SQL. The executor is either injected
 * or built lazily from dbType and the record-count flag.
 */
package com.galmezo.frameset.ssi.daopub.db;

import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;

import java.lang.reflect.Field;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ReflectionUtils;

/**
 * DAO的基类，初始化时把物理分页的 LimitSqlExecutor 装入 SqlMapClient
 */
public class BaseSqlMapDaoSupport extends SqlMapClientDaoSupport {

	private LimitSqlExecutor sqlExecutor;

	// 数据库类型，未指定 sqlExecutor 时以此创建（SQL Server 使用 LimitSqlExecutor4MsSqlServer）
	private String dbType;

	// 是否统计总记录数，创建 sqlExecutor 时装入
	private boolean enableLimitRecordCount = false;

	/**
	 * Runs after property injection, so dbType, the flag or an injected executor must already be
	 * set by then.
	 */
	@Override
	protected void initDao() throws Exception {
		// ibatis 把语句执行类保存在 SqlMapExecutorDelegate 的 protected 字段 sqlExecutor 中
		SqlMapExecutorDelegate delegate = ((ExtendedSqlMapClient) getSqlMapClient()).getDelegate();
		Field field = ReflectionUtils.findField(SqlMapExecutorDelegate.class, "sqlExecutor");
		ReflectionUtils.makeAccessible(field);
		// The delegate belongs to the SqlMapClient, so every DAO sharing that client ends up with
		// whichever executor was set last.
		ReflectionUtils.setField(field, delegate, getSqlExecutor());
	}

	/**
	 * 设置limitSql是否统计总记录数
	 * @param enableLimitRecordCount
	 */
	public void setEnableSqlLmitRecordCount(boolean enableLimitRecordCount) {
		this.enableLimitRecordCount = enableLimitRecordCount;
		// If no executor exists yet, the flag is kept and applied when getSqlExecutor builds one.
		if (sqlExecutor != null) {
			sqlExecutor.setEnableLimitRecordCount(enableLimitRecordCount);
		}
	}

	public LimitSqlExecutor getSqlExecutor() {
		if (sqlExecutor == null) {
			// Built only once, so changing dbType afterwards does not replace an existing
			// executor.
			sqlExecutor = DialectUtil.MSSQLSERVER.equalsIgnoreCase(dbType) ? new LimitSqlExecutor4MsSqlServer(dbType)
					: new LimitSqlExecutor(dbType);
			sqlExecutor.setEnableLimitRecordCount(enableLimitRecordCount);
		}
		return sqlExecutor;
	}

	/**
	 * An injected executor is used as given, keeping its own record-count flag unless
	 * setEnableSqlLmitRecordCount is called later.
	 */
	public void setSqlExecutor(LimitSqlExecutor sqlExecutor) {
		this.sqlExecutor = sqlExecutor;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
}
