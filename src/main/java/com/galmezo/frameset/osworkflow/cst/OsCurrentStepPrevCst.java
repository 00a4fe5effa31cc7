package com.galmezo.frameset.osworkflow.cst;

/**
 * Constant of osCurrentstep_prev's table
 *
 */
public class OsCurrentStepPrevCst extends BaseTableCst {
	/**
	 * the name of this table
	 */
	public static final String TABLE                = "OS_CURRENTSTEP_PREV";

	/**
	 * the POJO, OsCurrentStepPrev's select sql statement
	 */
	public static final String SELECT               = NAMESPACE + SEPARATOR + TABLE + "_select";

	/**
	 * the POJO, OsCurrentStepPrev's select sql statement with key
	 */
	public static final String SELECT_BY_KEY        = NAMESPACE + SEPARATOR + TABLE + "_selectByKey";

	/**
	 * the POJO, OsCurrentStepPrev's update sql statement
	 */
	public static final String UPDATE               = NAMESPACE + SEPARATOR + TABLE + "_update";

	/**
	 * the POJO, OsCurrentStepPrev's delete sql statement
	 */
	public static final String DELETE               = NAMESPACE + SEPARATOR + TABLE + "_delete";

	/**
	 * the POJO, OsCurrentStepPrev's delete sql statement with condition
	 */
	public static final String DELETE_BY        = NAMESPACE + SEPARATOR + TABLE + "_deleteBy";

	/**
	 * the POJO, OsCurrentStepPrev's insert sql statement
	 */
	public static final String INSERT               = NAMESPACE + SEPARATOR + TABLE + "_insert";

	/**
	 * the POJO, OsCurrentStepPrev's map insert sql statement
	 */
	public static final String MAP_INSERT           = NAMESPACE + SEPARATOR + TABLE + "_MAP_insert";

}
