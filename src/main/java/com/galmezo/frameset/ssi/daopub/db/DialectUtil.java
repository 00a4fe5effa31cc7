/*
 * Maps a database type name, compared case-insensitively, to a Dialect that rewrites SQL for
 * paging, and decides whether a type is handled the PostgreSQL way.
 */
package com.galmezo.frameset.ssi.daopub.db;

import com.galmezo.frameset.ssi.daopub.db.impl.MsSqlServerDialect;
import com.galmezo.frameset.ssi.daopub.db.impl.OralceDialect;
import com.galmezo.frameset.ssi.daopub.db.impl.PostgresDialect;

/**
 * 数据库操作时,数据库差异处理
 */
       
public class DialectUtil {
	
	public static final String POSTGRESQL ="Postgresql";
	
	public static final String MSSQLSERVER="MSSQLServer";
	
	public static final String ORALCE ="Oralce";
	
	/**
	 * 判断数据库是否是postgreSql
	 * @return
	 */
	public static boolean isPostgresql(String dbType){
		//暂时以一种判断
		if(dbType!=null && ORALCE.equalsIgnoreCase(dbType))
			return false;
		// Every value except the Oralce name counts as PostgreSQL here, including null and the SQL
		// Server name.
		return true;
	}
	
	/**
	 * 获取初始化数据库方言实例
	 * @param dbType
	 * @return
	 */
	public static Dialect getDialect(String dbType) {
		Dialect dialect = null;
		// The constant is the receiver of equalsIgnoreCase, so a null dbType matches nothing and
		// falls through to the PostgreSQL default.
		if(POSTGRESQL.equalsIgnoreCase(dbType)){
			dialect = new PostgresDialect();
		} else if(ORALCE.equalsIgnoreCase(dbType)){
			dialect = new OralceDialect();
		} else if(MSSQLSERVER.equalsIgnoreCase(dbType)){
			dialect = new MsSqlServerDialect();
		} else{//暂用postgresql的处理方式
			dialect = new PostgresDialect();
		}
		return dialect;
	}
}
