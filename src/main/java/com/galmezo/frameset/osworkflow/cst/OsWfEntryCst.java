package com.galmezo.frameset.osworkflow.cst;

/**
 * Constant of osWfEntry's table
 *
 */
public class OsWfEntryCst extends BaseTableCst {
	/**
	 * the name of this table
	 */
	public static final String TABLE                = "OS_WFENTRY";
	
	/**
	 * the column of 'id' 
	 */
	public static final String COL_ID               = "id";
	/**
	 * the column of 'name'
	 */
	public static final String COL_NAME             = "name";
	/**
	 * the column of 'state'
	 */
	public static final String COL_STATE            = "state";

	/**
	 * the POJO, OsWfEntry's select sql statement
	 */
	public static final String SELECT               = NAMESPACE + SEPARATOR + TABLE + "_select";

	/**
	 * the POJO, OsWfEntry's select sql statement with key
	 */
	public static final String SELECT_BY_KEY        = NAMESPACE + SEPARATOR + TABLE + "_selectByKey";

	/**
	 * the POJO, OsWfEntry's update sql statement
	 */
	public static final String UPDATE               = NAMESPACE + SEPARATOR + TABLE + "_update";

	/**
	 * the POJO, OsWfEntry's delete sql statement
	 */
	public static final String DELETE               = NAMESPACE + SEPARATOR + TABLE + "_delete";

	/**
	 * the POJO, OsWfEntry's delete sql statement with condition
	 */
	public static final String DELETE_BY        = NAMESPACE + SEPARATOR + TABLE + "_deleteBy";

	/**
	 * the POJO, OsWfEntry's insert sql statement
	 */
	public static final String INSERT               = NAMESPACE + SEPARATOR + TABLE + "_insert";

	/**
	 * the POJO, OsWfEntry's map insert sql statement 
	 */
	public static final String MAP_INSERT           = NAMESPACE + SEPARATOR + TABLE + "_MAP_insert";

}
