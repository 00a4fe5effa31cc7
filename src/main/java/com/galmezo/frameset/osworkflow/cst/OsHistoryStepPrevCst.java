package com.galmezo.frameset.osworkflow.cst;

/**
 * Constant of osHistoryStep_prev's table
 *
 */
public class OsHistoryStepPrevCst extends BaseTableCst {
	/**
	 * the name of this table
	 */
	public static final String TABLE                = "OS_HISTORYSTEP_PREV";

	/**
	 * the POJO, OsHistoryStepPrev's select sql statement
	 */
	public static final String SELECT               = NAMESPACE + SEPARATOR + TABLE + "_select";

	/**
	 * the POJO, OsHistoryStepPrev's select sql statement with key
	 */
	public static final String SELECT_BY_KEY        = NAMESPACE + SEPARATOR + TABLE + "_selectByKey";

	/**
	 * the POJO, OsHistoryStepPrev's update sql statement
	 */
	public static final String UPDATE               = NAMESPACE + SEPARATOR + TABLE + "_update";

	/**
	 * the POJO, OsHistoryStepPrev's delete sql statement
	 */
	public static final String DELETE               = NAMESPACE + SEPARATOR + TABLE + "_delete";

	/**
	 * the POJO, OsHistoryStepPrev's delete sql statement with condition
	 */
	public static final String DELETE_BY        = NAMESPACE + SEPARATOR + TABLE + "_deleteBy";

	/**
	 * the POJO, OsHistoryStepPrev's insert sql statement
	 */
	public static final String INSERT               = NAMESPACE + SEPARATOR + TABLE + "_insert";

	/**
	 * the POJO, OsHistoryStepPrev's map insert sql statement
	 */
	public static final String MAP_INSERT           = NAMESPACE + SEPARATOR + TABLE + "_MAP_insert";

}
