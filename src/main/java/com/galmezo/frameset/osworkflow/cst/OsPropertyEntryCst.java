package com.galmezo.frameset.osworkflow.cst;

/**
 * Constant of osPropertyEntry's table
 *
 */
public class OsPropertyEntryCst extends BaseTableCst {
	/**
	 * the name of this table
	 */
	public static final String TABLE                = "OS_PROPERTYENTRY";

	/**
	 * the POJO, OsPropertyEntry's select sql statement
	 */
	public static final String SELECT               = NAMESPACE + SEPARATOR + TABLE + "_select";

	/**
	 * the POJO, OsPropertyEntry's select sql statement with key
	 */
	public static final String SELECT_BY_KEY        = NAMESPACE + SEPARATOR + TABLE + "_selectByKey";

	/**
	 * the POJO, OsPropertyEntry's update sql statement
	 */
	public static final String UPDATE               = NAMESPACE + SEPARATOR + TABLE + "_update";

	/**
	 * the POJO, OsPropertyEntry's delete sql statement
	 */
	public static final String DELETE               = NAMESPACE + SEPARATOR + TABLE + "_delete";

	/**
	 * the POJO, OsPropertyEntry's delete sql statement with condition
	 */
	public static final String DELETE_BY        = NAMESPACE + SEPARATOR + TABLE + "_deleteBy";

	/**
	 * the POJO, OsPropertyEntry's insert sql statement
	 */
	public static final String INSERT               = NAMESPACE + SEPARATOR + TABLE + "_insert";

	/**
	 * the POJO, OsPropertyEntry's map insert sql statement
	 */
	public static final String MAP_INSERT           = NAMESPACE + SEPARATOR + TABLE + "_MAP_insert";

	/**
	 * the POJO, OsPropertyEntry's select by recordId sql statement
	 */
	public static final String SELECT_BY_RECORD_ID  = NAMESPACE + SEPARATOR + TABLE + "_selectByRecordId";

}
