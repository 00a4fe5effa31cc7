/*
 * A workflow condition that passes when any property marked "need approval when changed" in a
 * page-mode definition has a different value between the original and the new business entity in
 * the transient vars. Page name, mode, and paired condition expressions and results come from the
 * args, and PageModeReader turns them into the list of UI elements to check. Each element names
 * the two entities to compare and the property to read. Collection elements are compared element
 * by element or key by key. completeAndSetProp records each difference in a shared list, and a
 * non-empty list makes the condition pass.
 */
package com.galmezo.frameset.osworkflow.condition;

import com.galmezo.frameset.osworkflow.cst.BaseWorkflowKeyCst;
import com.galmezo.frameset.osworkflow.model.PropertyChangedInfoBean;
import com.galmezo.frameset.ssi.util.BeanHelper;
import com.galmezo.frameset.ssi.util.CollectionHelper;
import com.galmezo.frameset.ssi.util.StringHelper;
import com.galmezo.frameset.ssi.web.tag.PageModeLoaderTagService;
import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeReader;
import com.galmezo.frameset.ssi.web.tag.pagemode.UiElementBean;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.Condition;
import com.opensymphony.workflow.StoreException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NeedApprovalWhenChangedCondition implements Condition {

	public boolean passesCondition(Map transientVars, Map args, PropertySet ps)
			throws StoreException {

		String pageName = (String) args.get(BaseWorkflowKeyCst.ARG_PAGE_NAME);
		String curMode = (String) args.get(BaseWorkflowKeyCst.ARG_CUR_MODE);
		String conditionExpressions = (String) args
				.get(BaseWorkflowKeyCst.ARG_CONDITION_EXPRESSIONS);
		String conditionResults = (String) args
				.get(BaseWorkflowKeyCst.ARG_CONDITION_RESULTS);

		try {

			// Stays null when no expressions are given, and PageModeReader receives that null.
			Map<String, String> condsMap = null;
			if (conditionExpressions != null) {
				String[] condExpArr = StringHelper.splitByFlag(
						conditionExpressions, PageModeLoaderTagService.SEPARATER);
				// Results are paired with expressions by index, so conditionResults must split
				// into at least as many parts as conditionExpressions. Two expressions and two
				// results give two entries, first to first and second to second. A repeated
				// expression keeps the later result.
				String[] condResArr = StringHelper.splitByFlag(
						conditionResults, PageModeLoaderTagService.SEPARATER);

				condsMap = new HashMap<String, String>(condExpArr.length);
				for (int i = 0; i < condExpArr.length; i++) {
					condsMap.put(condExpArr[i], condResArr[i]);
				}
			}

			PageModeReader pmr = new PageModeReader(pageName, curMode, condsMap);
			List<UiElementBean> eleList = pmr
					.getAllNeedApprovalWhenChangedUiElement();

			List<PropertyChangedInfoBean> changedPropList = new ArrayList<PropertyChangedInfoBean>();
			for (UiElementBean item : eleList) {
				// An empty entity name falls back to the default business-entity key. The same
				// fallback applies to the new entity below.
				Object originalObj = transientVars.get(StringHelper.isEmpty(item
						.getOriginalEntityName()) ? BaseWorkflowKeyCst.ARG_BUSINESS_ENTITY : item
						.getOriginalEntityName());
				Object newObj = transientVars.get(StringHelper.isEmpty(item
						.getNewEntityName()) ? BaseWorkflowKeyCst.ARG_NEW_BUSINESS_ENTITY : item
						.getNewEntityName());

				// The kind of comparison is chosen from the original object alone, and the new
				// object is cast to that same kind.
				if (item.getIsCollection()) {
					if (originalObj instanceof java.lang.Iterable) {
						Iterator originalIterator = ((java.lang.Iterable) originalObj)
								.iterator();
						Iterator newIterator = ((java.lang.Iterable) newObj)
								.iterator();
						// The loop runs to the end of the longer side, and an element missing
						// from the other side is compared against null.
						while (newIterator.hasNext() || originalIterator.hasNext()) {
							completeAndSetProp(changedPropList, item
									.getPropertyName(), item.getDisplayName(),
									originalIterator.hasNext() ? originalIterator.next() : null,
									newIterator.hasNext() ? newIterator.next() : null);
						}
					} else if (originalObj instanceof Object[]) {
						Object[] originalObjArr = (Object[]) originalObj;
						Object[] newObjArr = (Object[]) newObj;
						// An element missing from the shorter array is compared against null.
						for (int i = 0; i < Math.max(originalObjArr.length, newObjArr.length); i++) {
							completeAndSetProp(changedPropList, item
									.getPropertyName(), item.getDisplayName(),
									i < originalObjArr.length ? originalObjArr[i] : null,
									i < newObjArr.length ? newObjArr[i] : null);
						}
					} else if (originalObj instanceof Map) {
						Map originalMap = (Map) originalObj;
						Map newMap = (Map) newObj;
						// The keys of both maps are compared, the new map's first, and a key
						// missing from one map is compared against null.
						Set keys = new LinkedHashSet(newMap.keySet());
						keys.addAll(originalMap.keySet());
						for (Object key : keys) {
							completeAndSetProp(changedPropList, item
									.getPropertyName(), item.getDisplayName(),
									originalMap.get(key), newMap.get(key));
						}
					} else {
						// Any other type is compared as a single object.
						completeAndSetProp(changedPropList, item
								.getPropertyName(), item.getDisplayName(),
								originalObj, newObj);
					}
				} else {
					completeAndSetProp(changedPropList, item.getPropertyName(),
							item.getDisplayName(), originalObj, newObj);
				}
			}
			// The list is stored for later steps only when this returns true, and only where the
			// map accepts it: OSWorkflow hands conditions a read-only view of the transient vars.
			if (CollectionHelper.isNotEmpty(changedPropList)) {
				try {
					transientVars.put(BaseWorkflowKeyCst.ARG_CHANGED_PROP_LIST,
							changedPropList);
				} catch (UnsupportedOperationException e) {
				}
				// A true result means at least one watched property changed.
				return true;
			} else {
				return false;
			}
		} catch (ParserConfigurationException e) {
			// Each parser or I/O failure is printed and rethrown as a StoreException, so the
			// workflow sees a store error instead of a pass or fail.
			e.printStackTrace();
			throw new StoreException(e);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new StoreException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new StoreException(e);
		}
	}

	private void completeAndSetProp(
			List<PropertyChangedInfoBean> changedPropList, String propertyName,
			String displayName, Object originalObj, Object newObj) {
		// The same property is read from both sides, so the two objects need not share a type,
		// only the property.
		Object originalVal = BeanHelper.invokeGet(originalObj, propertyName);
		Object newVal = BeanHelper.invokeGet(newObj, propertyName);
		// Two nulls or two equal values count as unchanged. A null on either side against a value
		// counts as a change: null against "A" is recorded, "A" against null is recorded, and "A"
		// against "A" is not.
		if ((originalVal != null || newVal != null)
				&& (originalVal == null || !originalVal.equals(newVal))) {
			PropertyChangedInfoBean bean = new PropertyChangedInfoBean();
			bean.setPropertyName(propertyName);
			bean.setDisplayName(displayName);
			bean.setOriginalVal(originalVal);
			bean.setNewVal(newVal);
			changedPropList.add(bean);
		}
	}

}
