package com.galmezo.frameset.osworkflow.cst;

/**
 * Base Class of workflow key's Constant
 *
 */
public class BaseWorkflowKeyCst {
	// transient vars' key
	/**
	 * the created step
	 */
	public static final String TRANSIENT_VARS_CREATED_STEP = "createdStep";
	/**
	 * the current steps
	 */
	public static final String TRANSIENT_VARS_CURRENT_STEPS = "currentSteps";
	/**
	 * the descriptor of this workflow
	 */
	public static final String TRANSIENT_VARS_DESCRIPTOR = "descriptor";
	/**
	 * the current context
	 */
	public static final String TRANSIENT_VARS_CONTEXT = "context";
	/**
	 * the entry
	 */
	public static final String TRANSIENT_VARS_ENTRY = "entry";
	/**
	 * the store
	 */
	public static final String TRANSIENT_VARS_STORE = "store";
	/**
	 * the configuration
	 */
	public static final String TRANSIENT_VARS_CONFIGURATION = "configuration";
	/**
	 * the action ID of this workflow
	 */
	public static final String TRANSIENT_VARS_ACTION_ID = "actionId";
	/**
	 * the join node(s)
	 */
	public static final String TRANSIENT_VARS_JOIN_NODES = "jn";

	// args' key
	/**
	 * the global key of the entity object
	 */
	public static final String ARG_GLOBAL_KEY = "globalKey";
	/**
	 * the entity object
	 */
	public static final String ARG_BUSINESS_ENTITY = "businessEntity";
	/**
	 * the entity object with new value
	 */
	public static final String ARG_NEW_BUSINESS_ENTITY = "newBusinessEntity";
	/**
	 * the original entity's POJO's key
	 */
	public static final String ARG_ORIGINAL_ENTITY_KEY = "originalEntityKey";
	/**
	 * the new entity's POJO's key
	 */
	public static final String ARG_NEW_ENTITY_KEY = "newEntityKey";
	/**
	 * the page name
	 */
	public static final String ARG_PAGE_NAME = "pageName";
	/**
	 * the display mode of the current page
	 */
	public static final String ARG_CUR_MODE = "curMode";
	/**
	 * the expressions of conditions
	 */
	public static final String ARG_CONDITION_EXPRESSIONS = "conditionExpressions";
	/**
	 * the results of these condition expressions
	 */
	public static final String ARG_CONDITION_RESULTS = "conditionResults";
	/**
	 * the list of changed property
	 */
	public static final String ARG_CHANGED_PROP_LIST = "changedPropList";

	/**
	 * the category of the property set
	 */
	public static final String PROP_SET_CATEGORY = "category";

	// key prefix
	/**
	 * the prefix of ibatis's global key
	 */
	public static final String PREFIX_GLOBAL_KEY_4_IBATIS = "ibatis_osff_";

}
