package com.galmezo.frameset.osworkflow.cst;

/**
 * Constant of OsHistoryStep's table
 *
 */
public class OsHistoryStepCst extends BaseTableCst {
	/**
	 * the name of this table
	 */
	public static final String TABLE                = "OS_HISTORYSTEP";

	/**
	 * the column of 'id' 
	 */
	public static final String COL_ID               = "id";
	/**
	 * the column of 'entry_id'
	 */
	public static final String COL_ENTRY_ID         = "entry_id";

	/**
	 * the POJO, OsHistoryStep's select sql statement
	 */
	public static final String SELECT               = NAMESPACE + SEPARATOR + TABLE + "_select";

	/**
	 * the POJO, OsHistoryStep's select sql statement with key
	 */
	public static final String SELECT_BY_KEY        = NAMESPACE + SEPARATOR + TABLE + "_selectByKey";

	/**
	 * the POJO, OsHistoryStep's update sql statement
	 */
	public static final String UPDATE               = NAMESPACE + SEPARATOR + TABLE + "_update";

	/**
	 * the POJO, OsHistoryStep's delete sql statement
	 */
	public static final String DELETE               = NAMESPACE + SEPARATOR + TABLE + "_delete";

	/**
	 * the POJO, OsHistoryStep's delete sql statement with condition
	 */
	public static final String DELETE_BY        = NAMESPACE + SEPARATOR + TABLE + "_deleteBy";

	/**
	 * the POJO, OsHistoryStep's insert sql statement
	 */
	public static final String INSERT               = NAMESPACE + SEPARATOR + TABLE + "_insert";

	/**
	 * the POJO, OsHistoryStep's map insert sql statement
	 */
	public static final String MAP_INSERT           = NAMESPACE + SEPARATOR + TABLE + "_MAP_insert";

}
