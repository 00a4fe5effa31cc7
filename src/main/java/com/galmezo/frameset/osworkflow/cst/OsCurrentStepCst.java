package com.galmezo.frameset.osworkflow.cst;

/**
 * Constant of osCurrentstep's table
 *
 */
public class OsCurrentStepCst extends BaseTableCst {
	/**
	 * the name of this table
	 */
	public static final String TABLE                = "OS_CURRENTSTEP";

	/**
	 * the column of 'id'
	 */
	public static final String COL_ID               = "id";
	/**
	 * the column of 'entry_id'
	 */
	public static final String COL_ENTRY_ID         = "entry_id";
	/**
	 * the column of 'step_id'
	 */
	public static final String COL_STEP_ID          = "step_id";
	/**
	 * the column of 'action_id'
	 */
	public static final String COL_ACTION_ID        = "action_id";
	/**
	 * the column of 'owner'
	 */
	public static final String COL_OWNER            = "owner";
	/**
	 * the column of 'start_date'
	 */
	public static final String COL_START_DATE       = "start_date";
	/**
	 * the column of 'finish_date'
	 */
	public static final String COL_FINISH_DATE      = "finish_date";
	/**
	 * the column of 'due_date'
	 */
	public static final String COL_DUE_DATE         = "due_date";
	/**
	 * the column of 'status'
	 */
	public static final String COL_STATUS           = "status";
	/**
	 * the column of 'caller'
	 */
	public static final String COL_CALLER           = "caller";

	/**
	 * the POJO, OsCurrentStep's select sql statement
	 */
	public static final String SELECT               = NAMESPACE + SEPARATOR + TABLE + "_select";

	/**
	 * the POJO, OsCurrentStep's select sql statement with key
	 */
	public static final String SELECT_BY_KEY        = NAMESPACE + SEPARATOR + TABLE + "_selectByKey";

	/**
	 * the POJO, OsCurrentStep's update sql statement
	 */
	public static final String UPDATE               = NAMESPACE + SEPARATOR + TABLE + "_update";

	/**
	 * the POJO, OsCurrentStep's delete sql statement
	 */
	public static final String DELETE               = NAMESPACE + SEPARATOR + TABLE + "_delete";

	/**
	 * the POJO, OsCurrentStep's delete sql statement with condition
	 */
	public static final String DELETE_BY        = NAMESPACE + SEPARATOR + TABLE + "_deleteBy";

	/**
	 * the POJO, OsCurrentStep's insert sql statement
	 */
	public static final String INSERT               = NAMESPACE + SEPARATOR + TABLE + "_insert";

	/**
	 * the POJO, OsCurrentStep's map insert sql statement
	 */
	public static final String MAP_INSERT           = NAMESPACE + SEPARATOR + TABLE + "_MAP_insert";

}
