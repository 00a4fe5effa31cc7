package com.galmezo.frameset.ssi.daopub.db;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

/***************************************************
 * 对表直接操作的DAO公共接口
 ***************************************************/
public interface IPublicDAO {

	    /**
	     * 对表执行插入操作
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return inserted object
	     */
	    public Object insert(String tableName, Object objParam);
	    
	    /**
	     * 对表执行修改操作
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return affected row count
	     */
	    public int update(String tableName, Object objParam);

	    /**
	     * 对表执行删除操作
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return affected row count
	     */
	    public int delete(String tableName, Object objParam);

	    /**
	     * 对表执行删除操作
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return affected row count
	     */
	    public int deleteBy(String tableName, Object objParam);

	    /**
	     * 返回(特定语言的)指定表查询结果对象列表，指定 skip 和 max 将获得一定范围的记录。
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @param skip - 忽略的记录条数
	     * @param max - 最大记录条数。如果该值设为0，将返回指定表中全部结果记录。
	     * @return result object list
	     */
	    public List selectWithTranslation(String tableName, Object objParam, int skip, int max);

	    /**
	     * 返回(特定语言的)指定表查询结果对象列表。
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return result object list
	     */
	    public List selectWithTranslation(String tableName, Object objParam);

	    /**
	     * 返回指定表查询结果对象列表，指定 skip 和 max 将获得一定范围的记录。
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @param skip - 忽略的记录条数
	     * @param max - 最大记录条数。如果该值设为0，将返回指定表中全部结果记录。
	     * @return result object list
	     */
	    public List select(String tableName, Object objParam, int skip, int max);

	    /**
	     * 返回指定表查询结果对象列表
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return result object list
	     */
	    public List select(String tableName, Object objParam);

	    /**
	     * 根据键值返回指定表查询结果对象,tableName需要与表名相同,且实现sqlMap中的对应id的实现
	     *
	     * @param tableName   - 表名
	     * @param objParam    - 输入参数对象，可以只为键对象
	     * @return result object
	     */
	    public DBTableDataBean selectByKey(String tableName, Object objParam);


	    /**
		 * 根据键值返回指定表查询结果Map
		 *
		 * @param tableName                  - 表名
		 * @param objParam                   - 输入参数对象
		 * @param keyProperty                - POJO中的属性名,返回Map的key,必须
		 * @param valueProperty              - POJO中的属性名,返回Map的value
		 * @return result object
		 */
	    public HashMap selectForMap(String tableName, Object objParam, String keyProperty, String valueProperty);
		
	   /**
		 * 根据键值返回指定表查询结果Map,value为整个POJO
		 * 
		 * @param tableName                   - 表名
		 * @param objParam                    - 输入参数对象
		 * @param keyProperty                 - POJO中的属性名,返回Map的key,必须
		 * @return result object
		 */
	    public HashMap selectForMap(String tableName, Object objParam, String keyProperty);

	    /**
	     * 对表执行归档插入操作
	     *
	     * @param tableName - 表名
	     * @param objParam - 输入参数对象
	     * @return inserted object
	     */
	    public Object archInsert(String tableName, Object objParam);

	    /**
	     * 清除所有的缓存项
	     *
	     */
	    public void flushDataCache();

	    /**
	     * 清除表对应的缓存(缓存名为 表名_Cache)
	     *
	     * @param tableName - 表名
	     */
	    public void flushDataCache(String tableName);

	    /**
	     * 根据sequence名获取序列值.
	     *
	     * @param seqName- sequence名
	     */
	    public long getSeqId(String seqName);

	    /**
	     * 取得系统日期时间
	     *
	     * @return Timestamp
	     */
	    public Timestamp getSysDate();

	    /**
	     * 通过给定的SQLMAP ID执行插入操作
	     *
	     * @param SqlMapId - 执行插入操作的SQLMAP ID
	     * @param objParam - 插入所需的输入参数对象
	     * @return inserted object
	     */
	    public Object insertBySqlMapId(String SqlMapId,Object objParam);

	    /**
	     * 通过给定的SQLMAP ID执行查询操作
	     *
	     * @param SqlMapId - 执行查询操作的SQLMAP ID
	     * @param objParam - 查询所需的输入参数对象
	     * @return result list
	     */
	    public List selectBySqlMapId(String SqlMapId,Object objParam);

	    /**
	     * 通过给定的SQLMAP ID执行查询操作，并返回一行数据
	     *
	     * @param SqlMapId - 执行查询操作的SQLMAP ID
	     * @param objParam - 查询所需的输入参数对象
	     * @return result row object
	     */
	    public Object selectFirstRowBySqlMapId(String SqlMapId,Object objParam);


	    /**
	     * 通过给定的SQLMAP ID执行按范围查询的操作
	     *
	     * @param SqlMapId - 执行查询操作的SQLMAP ID
	     * @param objParam - 查询所需的输入参数对象
	     * @param skip - 忽略的记录条数
	     * @param max - 最大记录条数。如果该值设为0，将返回指定表中全部结果记录。
	     * @return result list
	     */
	    public List selectBySqlMapId(String SqlMapId,Object objParam,int skip,int max);



	    /**
	     * 通过给定的SQLMAP ID执行修改操作
	     *
	     * @param SqlMapId - 执行更新操作的SQLMAP ID
	     * @param objParam - 更新所需的输入参数对象
	     * @return affected row count
	     */
	    public int updateBySqlMapId(String SqlMapId,Object objParam);

	    /**
	     * 通过给定的SQLMAP ID执行删除操作
	     *
	     * @param SqlMapId - 执行删除操作的SQLMAP ID
	     * @param objParam - 删除所需的输入参数对象
	     * @return affected row count
	     */
	    public int deleteBySqlMapId(String SqlMapId,Object objParam);

	    /**
	     * 执行传入sql语句
	     *  用于复杂查询
	     * @param sqlText - the Query SqlText
	     * @return Query Result
	     */
	    public List dynSqlQry(String sqlText);

	    /**
	     * 执行复杂查询,用于查询单记录单字段的值
	     * 如果查询有多个值，只去第一个字段结果
	     * @param sqlText
	     * @return
	     */
	    public String dynSingleInfoQry(String sqlText);

	    /**
	     * 执行复杂查询,用于查询多记录单字段的值.
	     * @param sqlText
	     * @return
	     */
	    public String dynMultiInfoQry(String sqlText);

	    /**
	     * 通过给定的SQLMAP ID执行存储过程
	     *
	     * @param sqlMapId - 执行存储过程的SQLMAP ID
	     * @param param  - 执行存储过程所需的参数对象
	     * @return result object
	     */
	    public Object callProcedureBySqlMapId(String sqlMapId, Object param);
	    /**
		 * 设置limitSql是否忽略总记录数
		 * @param enableLimitRecordCount
		 */
		public void setEnableSqlLmitRecordCount(boolean enableLimitRecordCount) ;

}
