/*
 * Implements IPublicDAO by delegating every call to the SqlMapClientTemplate obtained from
 * BaseSqlMapDaoSupport. Table-based methods build a statement id by appending a fixed suffix to
 * the table name, so the sql map must define ids such as ORDERS_insert and ORDERS_select. The
 * BySqlMapId methods pass their id straight through. In all paged methods, a max of 0 means return
 * every row. The dyn methods send raw SQL text as the parameter of fixed statement ids, which are
 * in the DaoPublic namespace by default.
 */
package com.galmezo.frameset.ssi.daopub.db.impl;

import com.galmezo.frameset.ssi.daopub.db.BaseSqlMapDaoSupport;
import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;
import com.galmezo.frameset.ssi.util.CollectionHelper;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***************************************************
 * 对表直接操作的DAO公用接口实现类
 ***************************************************/
public class PublicDAOImpl extends BaseSqlMapDaoSupport implements IPublicDAO {

	/**
	 * {@inheritDoc}
	 */
	public Object insert(String tableName, Object objParam) {
		// For a table named ORDERS the statement id is ORDERS_insert; the other table methods
		// follow the same pattern with their own suffix.
		return getSqlMapClientTemplate().insert(tableName + "_insert", objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public int update(String tableName, Object objParam) {
		return getSqlMapClientTemplate().update(tableName + "_update", objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public int delete(String tableName, Object objParam) {
		return getSqlMapClientTemplate().delete(tableName + "_delete", objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public int deleteBy(String tableName, Object objParam) {
		return getSqlMapClientTemplate().delete(tableName + "_deleteBy", objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public List selectWithTranslation(String tableName, Object objParam,
			int skip, int max) {

		// Only max == 0 means unpaged, and skip is then ignored; any other max, including a
		// negative one, is passed on with skip.
		if (max == 0)
			return getSqlMapClientTemplate().queryForList(tableName + "_selectWithTranslation", objParam);
		else
			return getSqlMapClientTemplate().queryForList(tableName + "_selectWithTranslation", objParam, skip, max);
	}

	/**
	 * {@inheritDoc}
	 */
	public List selectWithTranslation(String tableName, Object objParam) {
		return selectWithTranslation(tableName, objParam, 0, 0);
	}

	/**
	 * {@inheritDoc}
	 */
	public List select(String tableName, Object objParam, int skip, int max) {

		if (max == 0)
			return getSqlMapClientTemplate().queryForList(tableName + "_select", objParam);
		else
			return getSqlMapClientTemplate().queryForList(tableName + "_select", objParam, skip, max);

	}

	/**
	 * {@inheritDoc}
	 */
	public List select(String tableName, Object objParam) {
		return select(tableName, objParam, 0, 0);
	}

	/**
	 * {@inheritDoc}
	 */
	public DBTableDataBean selectByKey(String tableName, Object objParam) {
			// The cast requires the statement's result class to be DBTableDataBean or a subclass.
			return (DBTableDataBean)getSqlMapClientTemplate().queryForObject(tableName + "_selectByKey", objParam);		
	}


	/**
	 * {@inheritDoc}
	 */	
	public HashMap selectForMap( String tableName,Object objParam,String keyProperty,String valueProperty){
		// This reuses the tableName_select statement and keys each row by its keyProperty value,
		// so rows with a duplicate key leave only one entry.
		return (HashMap)getSqlMapClientTemplate().queryForMap(tableName + "_select", objParam,keyProperty,valueProperty);
	}

	 /**
	 * {@inheritDoc}
	 */	
	public HashMap selectForMap( String tableName,Object objParam,String keyProperty){
		return (HashMap)getSqlMapClientTemplate().queryForMap(tableName + "_select", objParam,keyProperty);
	}

	/**
	 * {@inheritDoc}
	 */	
	public Object archInsert(String tableName, Object objParam) {
		return getSqlMapClientTemplate().insert(tableName + "_archInsert", objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public void flushDataCache() {
		getSqlMapClientTemplate().getSqlMapClient().flushDataCache();
	}

	/**
	 * {@inheritDoc}
	 */
	public void flushDataCache(String tableName) {
		// The cache model flushed is named tableName_Cache, for example ORDERS_Cache.
		getSqlMapClientTemplate().getSqlMapClient().flushDataCache(tableName+"_Cache");
	}

	/**
	 * {@inheritDoc}
	 */
	public long getSeqId(String seqName) {
		// The getSequence result is unboxed to long, so a null result throws NullPointerException.
		return (Long) getSqlMapClientTemplate().queryForObject("getSequence", seqName);
	}

	/**
	 * {@inheritDoc}
	 */
	public Timestamp getSysDate() {
		return (Timestamp) getSqlMapClientTemplate().queryForObject("getSysDate");
	}

	/**
	 * {@inheritDoc}
	 */
	public Object insertBySqlMapId(String sqlMapId, Object objParam) {
		return getSqlMapClientTemplate().insert(sqlMapId, objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public List selectBySqlMapId(String sqlMapId, Object objParam, int skip,
			int max) {
		if (max == 0)
			return getSqlMapClientTemplate().queryForList(sqlMapId, objParam);
		else
			return getSqlMapClientTemplate().queryForList(sqlMapId, objParam, skip, max);
	}

	/**
	 * {@inheritDoc}
	 */
	public List selectBySqlMapId(String sqlMapId, Object objParam) {
		return selectBySqlMapId(sqlMapId, objParam, 0, 0);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object selectFirstRowBySqlMapId(String sqlMapId, Object objParam) {
		// Every row is fetched and only the first is returned; null is returned when
		// CollectionHelper reports the list empty.
		List lstResult = selectBySqlMapId(sqlMapId, objParam, 0, 0);
		if (!CollectionHelper.isEmpty(lstResult)) {
			return lstResult.get(0);
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public int updateBySqlMapId(String SqlMapId, Object objParam) {
		return getSqlMapClientTemplate().update(SqlMapId, objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public int deleteBySqlMapId(String SqlMapId, Object objParam) {
		return getSqlMapClientTemplate().delete(SqlMapId, objParam);
	}

	/**
	 * {@inheritDoc}
	 */
	public List dynSqlQry(String sqlText) {
		return dynSqlQry(sqlText, true);
	}

	/**
	 * 执行传入sql语句
	 * @param enableNameSpace 是否使用DaoPublic命名空间下的SQLMAP ID
	 */
	public List dynSqlQry(String sqlText, boolean enableNameSpace) {
		// When enableNameSpace is true the id is qualified with DaoPublic; when false the
		// unqualified id must be resolvable on its own.
		String sqlMapId=enableNameSpace?"DaoPublic.dynInfoSql":"dynInfoSql";
		List lst =  getSqlMapClientTemplate().queryForList(sqlMapId,
				sqlText);
		return lst;
	}

	/**
	 * {@inheritDoc}
	 */
	public String dynSingleInfoQry(String sqlText) {
		return dynSingleInfoQry(sqlText, true);
	}

	/**
	 * 查询单记录单字段的值
	 * @param enableNameSpace 是否使用DaoPublic命名空间下的SQLMAP ID
	 */
	public String dynSingleInfoQry(String sqlText, boolean enableNameSpace) {
		String sqlMapId=enableNameSpace?"DaoPublic.dynSingleRowSql":"dynSingleRowSql";
		String strValue = null;
		List lst = getSqlMapClientTemplate().queryForList(sqlMapId, sqlText);
		if (lst.size() > 0) {
			HashMap hm = (HashMap) lst.get(0);
			// Each row is read as a HashMap, which keeps no column order, so this value is a
			// selected column's value only when a single column is selected.
			Iterator it = hm.entrySet().iterator();
			if (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();

				if (entry != null && entry.getValue() != null)
					strValue = entry.getValue().toString();
			}
		}

		return strValue;
	}

	/**
	 * Delegates using the DaoPublic namespace, matching dynSqlQry and dynSingleInfoQry.
	 */
	public String dynMultiInfoQry(String sqlText) {
		return dynMultiInfoQry(sqlText, true);
	}

	/**
	 * 查询多记录单字段的值,以逗号分隔返回
	 * @param enableNameSpace 是否使用DaoPublic命名空间下的SQLMAP ID
	 */
	public String dynMultiInfoQry(String sqlText, boolean enableNameSpace) {
		String sqlMapId=enableNameSpace?"DaoPublic.dynMultiRowSql":"dynMultiRowSql";
		String strValue = null;
		List lst = getSqlMapClientTemplate().queryForList(sqlMapId, sqlText);	
		
		for (int i = 0; i <lst.size() ; i++ ){
			HashMap hm = (HashMap) lst.get(i);
			Iterator it = hm.entrySet().iterator();
			if (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();

				// Null values seen before the first non-null one are skipped, and later nulls
				// leave an empty field. For example, rows A, null, B give "A,,B", rows null, A
				// give "A", and no rows give null.
				if (strValue==null){
					if (entry != null && entry.getValue() != null)
						strValue = entry.getValue().toString();
				}
				else {
					if (entry != null && entry.getValue() != null)
						strValue = strValue+ "," + entry.getValue().toString();
					else
						strValue = strValue+ ",";
				}
			}
		}

		return strValue;		
	}

	/**
	 * {@inheritDoc}
	 */
	public Object callProcedureBySqlMapId(String sqlMapId, Object param){
		// A stored procedure runs through queryForObject, so its statement must produce at most
		// one result object.
		return getSqlMapClientTemplate().queryForObject(sqlMapId,param);
	}
}
