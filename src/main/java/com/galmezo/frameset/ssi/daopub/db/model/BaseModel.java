/*
 * Holds int flags for switching optimistic and pessimistic locking on (1) or off (0).
 */
package com.galmezo.frameset.ssi.daopub.db.model;

public class BaseModel {

	public static final int ENABLE_OPTIMISTIC_LOCKING = 1;

	public static final int DISABLE_OPTIMISTIC_LOCKING = 0;

	public static final int ENABLE_PESSIMISTIC_LOCKING = 1;

	public static final int DISABLE_PESSIMISTIC_LOCKING = 0;
}
