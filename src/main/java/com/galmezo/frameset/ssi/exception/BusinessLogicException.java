/*
 * A checked exception that carries an int error code, a flag saying whether a field caused the
 * error, and an optional attachment object. The code constants below fall into state-check codes 0
 * to 29 and the two locking codes 100 and 101. Every constructor that takes a code delegates to
 * the four-argument one, which passes the message to Exception and stores the other three values.
 * Callers read them back through the getters to tell failures apart.
 */
package com.galmezo.frameset.ssi.exception;

/**
 * 系统业务逻辑错误异常，自定义异常
 * 
 */
public class BusinessLogicException extends Exception {

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * changing this value breaks deserializing instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 1788271263007489447L;

	/** 出错码缺省指定值 */
	public static final int UNDEFINED = 0;

	// ---------------------- 操作前状态判断类出错码定义 ----------------------

	/** 不能创建的出错码 */
	public static final int CANNOT_BE_CREATE = 1;

	/** 不能更新的出错码 */
	public static final int CANNOT_BE_UPDATE = 2;

	/** 不能批量更新的出错码 */
	public static final int CANNOT_BE_MULTI_UPDATE = 3;

	/** 不能显示的出错码 */
	public static final int CANNOT_BE_DISPLAYED = 4;

	/** 不能删除的出错码 */
	public static final int CANNOT_BE_DELETE = 5;

	/** 不能批量删除的出错码 */
	public static final int CANNOT_BE_MULTI_DELETE = 6;

	/** 不能置为待终止的出错码 */
	public static final int CANNOT_BE_TO_BE_TERMINATED = 7;

	/** 不能终止的出错码 */
	public static final int CANNOT_BE_TERMINATED = 8;

	/** 不能升级的出错码 */
	public static final int CANNOT_BE_UPGRADE = 9;

	/** 不能降级的出错码 */
	public static final int CANNOT_BE_DOWNGRADE = 10;

	/** 不能续期的出错码 */
	public static final int CANNOT_BE_RENEW = 11;

	/** 不能开通合同的出错码 */
	public static final int CANNOT_BE_OPEN_CONTRACT = 12;

	/** 不能搜索的出错码 */
	public static final int CANNOT_BE_SEARCH = 13;

	/** 不能送货的出错码 */
	public static final int CANNOT_BE_DELIVERY = 14;

	/** 不能关闭的出错码 */
	public static final int CANNOT_BE_CLOSED = 15;

	/** 不能签收的出错码 */
	public static final int CANNOT_BE_RECEIVED = 16;

	/** 不能下单的出错码 */
	public static final int CANNOT_PLACE_ORDER = 17;

	/** 不能准备开通服务的出错码 */
	public static final int CANNOT_READY_FOR_SERVICES = 18;

	/** 不能开始计费的出错码 */
	public static final int CANNOT_START_BILLING = 19;

	/** 不能被取代的出错码 */
	public static final int CANNOT_BE_SUPERSEDED = 20;

	/** 不能审核的出错码 */
	public static final int CANNOT_BE_APPROVED = 21;

	/** 不能拒绝的出错码 */
	public static final int CANNOT_BE_REJECTED = 22;

	/** 不能重新分配的出错码 */
	public static final int CANNOT_BE_REASSIGNED = 23;

	/** 不能提交审批的出错码 */
	public static final int CANNOT_BE_SUBMITTED = 24;

	/** 不能初始化的出错码 */
	public static final int CANNOT_BE_INITIALIZED = 25;

	/** 不能撤销的出错码 */
	public static final int CANNOT_BE_REVOKED = 26;

	/** 不能锁定的出错码 */
	public static final int CANNOT_BE_LOCKED = 27;

	/** 应该(必须)锁定的出错码 */
	public static final int SHOULD_BE_LOCKED = 28;

	/** 无法取得审批的出错码 */
	public static final int CANNOT_GET_APPROVAL = 29;

	// ---------------------- 乐观锁类出错码定义 ----------------------
	/**
	 * 更新乐观锁错误
	 */
	public static final int ERR_OPTIMISTIC_LOCKING = 100;

	// ---------------------- 悲观锁类出错码定义 ----------------------
	/**
	 * 更新悲观锁错误
	 */
	public static final int ERR_PESSIMISTIC_LOCKING = 101;

	/** 出错码。UNDEFINED：未定义 */
	private int errCode = UNDEFINED;

	/** 是否由于域属性(字段)导致的错误 */
	private boolean isCauseByField = false;

	/**
	 * 附件。出错时的业务对像。调用范例： <code>
	 * throw new BusinessLogicException(BusinessLogicException.CANNOT_BE_CREATE, "Contract Status Cannot be Create!", contract);
	 * </code>
	 */
	private Object attachment;

	/**
	 * The message stays null, errCode stays UNDEFINED (0) from its field initializer, the flag is
	 * false and the attachment is null.
	 */
	public BusinessLogicException() {
	}

	public BusinessLogicException(int errCode, String msg) {
		// Delegates with the flag false and a null attachment.
		this(errCode, msg, false, null);
	}

	public BusinessLogicException(int errCode, String msg, Object attachment) {
		// Delegates with the flag false.
		this(errCode, msg, false, attachment);
	}

	public BusinessLogicException(int errCode, String msg, boolean isCauseByField) {
		// Delegates with a null attachment.
		this(errCode, msg, isCauseByField, null);
	}

	public BusinessLogicException(int errCode, String msg, boolean isCauseByField, Object attachment) {
		// super(msg) must be the first statement; it makes msg what getMessage() returns.
		super(msg);
		this.errCode = errCode;
		this.isCauseByField = isCauseByField;
		this.attachment = attachment;
	}

	/**
	 * The message stays null and the code stays UNDEFINED, so new
	 * BusinessLogicException(contract).getErrCode() returns 0.
	 */
	public BusinessLogicException(Object attachment) {
		this.attachment = attachment;
	}

	/**
	 * 取得错误码
	 * 
	 * @return errCode 错误码
	 */
	public int getErrCode() {
		// Callers compare this with the constants, for example CANNOT_BE_CREATE (1) or
		// ERR_OPTIMISTIC_LOCKING (100).
		return errCode;
	}

	/**
	 * 获取附件
	 * 
	 * @return 附件
	 */
	public Object getAttachment() {
		// Null when the exception was built without an attachment.
		return attachment;
	}

	/**
	 * 是否由于域属性(字段)导致的错误
	 * 
	 * @return 是否由字段导致
	 */
	public boolean isCauseByField() {
		// False unless a constructor with the boolean argument received true.
		return isCauseByField;
	}

}
