package com.galmezo.frameset.osworkflow.cst;

/**
 * Base Class of osWorkflow's table constant
 *
 */
public class BaseTableCst {
	/**
	 * the namespace for table operation
	 */
	public static final String NAMESPACE		= "ssi_osworkflow";

	/**
	 * The separator of namespace and table name
	 */
	public static final String SEPARATOR		= ".";

	/**
	 * Sort by ascending
	 */
	public static final String ASC	            = " ASC";

	/**
	 * Sort by descending
	 */
	public static final String DESC		        = " DESC";
}
