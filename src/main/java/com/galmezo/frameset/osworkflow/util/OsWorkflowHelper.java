/*
 * Static helpers that look up os_propertyentry rows linking a workflow to a business record. A
 * record is identified by an item key, a category string and the record id.
 * canInitializeExclusively reports whether no such row exists, and verifyCanInitializeExclusively
 * turns a false answer into a WorkflowException. lookupWfIdByRecordId derives the workflow id from
 * the matching row's global key. All of them query through the caller's IPublicDAO with the
 * SELECT_BY_RECORD_ID statement.
 */
package com.galmezo.frameset.osworkflow.util;

import com.galmezo.frameset.osworkflow.cst.BaseWorkflowKeyCst;
import com.galmezo.frameset.osworkflow.cst.OsPropertyEntryCst;
import com.galmezo.frameset.osworkflow.model.ibatis.OsPropertyEntryBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsPropertyEntryParam;
import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.opensymphony.workflow.WorkflowException;

/**
 * 在使用Osworkflow时一些辅助方法
 * 
 */
public class OsWorkflowHelper {
	/**
	 * 校验是否可独一无二的启动工作流
	 * <p>
	 * 即指定 recordId 记录只启动一个workflow，已经启动过则不可再次启动。
	 * 
	 * @param publicTableDAO
	 *            IPublicDAO 的可用实例
	 * @param recordId
	 *            待指定判断唯一启动的记录Id
	 */
	public static void verifyCanInitializeExclusively(
			IPublicDAO publicTableDAO, String itemKeyOfId, String category,
			long recordId) throws WorkflowException {
		// 如果指定记录的工作流已经启动过则不可再次启动
		if (!OsWorkflowHelper.canInitializeExclusively(publicTableDAO,
				itemKeyOfId, category, recordId)) {
			// A null itemKeyOfId also ends here, because canInitializeExclusively returns false
			// for it.
			throw new WorkflowException(
					"This workflow cannot be started exclusively. The another workflow is existed.");
		}
	}

	/**
	 * 判断是否可独一无二的启动工作流 <br>
	 * 注意item_key的设置，只要记录id是同一个的，即认为指定的item_key是一对一的。
	 * 
	 * @param publicTableDAO
	 *            IPublicDAO 的可用实例
	 * @param itemKeyOfId
	 *            指定记录Id的itemKey
	 * @param category
	 *            存储记录的类别（比如表名，代表处于不同的表）
	 * @param recordId
	 *            待指定判断唯一启动的记录Id
	 */
	public static boolean canInitializeExclusively(IPublicDAO publicTableDAO,
			String itemKeyOfId, String category, long recordId) {
		// Without an item key no lookup is possible, so the answer is "not exclusive".
		if (itemKeyOfId == null) {
			return false;
		}
		OsPropertyEntryParam param = new OsPropertyEntryParam();
		param.setItemKey(itemKeyOfId);
		// 使用stringValue是因为类别比如是表名，是字符串
		param.setStringValue(category);
		// The record id is matched against the number column, and the category against the string
		// column.
		param.setNumberValue(recordId);
		// 如果指定记录的工作流已经启动过则不可再次启动
		OsPropertyEntryBean propEntryBean = (OsPropertyEntryBean) publicTableDAO
				.selectFirstRowBySqlMapId(
						OsPropertyEntryCst.SELECT_BY_RECORD_ID, param);
		// Any matching row blocks a new start.
		if (propEntryBean == null) {
			return true;
		}
		return false;
	}

	/**
	 * 根据记录Id获取相关的workflow，直接在表 os_propertyentry 里查找
	 * <p>
	 * 直接返回wfId, 找到返回workflowId，未找到返回-1
	 * <p>
	 * 注意item_key的设置，只要记录id是同一个的，即认为指定的item_key是一对一的。
	 * 
	 * @param publicTableDAO
	 *            IPublicDAO 的可用实例
	 * @param itemKeyOfId
	 *            记录id在存储数据表中item_key
	 * @param category
	 *            存储记录的类别（比如表名，代表处于不同的表）
	 * @param recordId
	 *            指定的记录Id
	 */
	public static long lookupWfIdByRecordId(IPublicDAO publicTableDAO,
			String itemKeyOfId, String category, long recordId) {
		// -1 means not found, both for a null item key and when no row matches.
		if (itemKeyOfId == null) {
			return -1;
		}
		OsPropertyEntryParam param = new OsPropertyEntryParam();
		param.setItemKey(itemKeyOfId);
		param.setStringValue(category);
		param.setNumberValue(recordId);

		// The workflow id is the global key with PREFIX_GLOBAL_KEY_4_IBATIS removed; for example,
		// that prefix followed by 42 yields 42. A tail that is not numeric makes Long.parseLong
		// throw NumberFormatException.
		OsPropertyEntryBean propEntryBean = (OsPropertyEntryBean) publicTableDAO
				.selectFirstRowBySqlMapId(
						OsPropertyEntryCst.SELECT_BY_RECORD_ID, param);

		// globalKey 形如 "ibatis_osff_<workflowId>"
		return (propEntryBean == null) ? (-1)
				: (Long.parseLong(propEntryBean.getGlobalKey().substring(
						BaseWorkflowKeyCst.PREFIX_GLOBAL_KEY_4_IBATIS.length())));
	}
}
