/*
 * JSP tag that builds a PageModeReader for a page name and current mode, and stores it in page
 * scope under KEY_PAGE_MODE_READER, where the required and nullable tags look it up. Condition
 * expressions and their results arrive as two strings joined with SEPARATER and are paired by
 * position into a map. The tag must appear before those tags on the same page.
 */
package com.galmezo.frameset.ssi.web.tag;

import com.galmezo.frameset.ssi.util.StringHelper;
import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 页面状态模式标签Service
 */
public class PageModeLoaderTagService extends AbstractTagService {
	private static final long serialVersionUID = 4297137634994980182L;

	// 页面名称
	private String pageName;
	// 各个条件表达式
	private String conditionExpressions;
	// 各个条件的结果
	private String conditionResults;
	// 当前状态模式
	private String curMode;

	public static final String KEY_PAGE_MODE_READER = "PAGE_MODE_READER";
	public static final String SEPARATER = "@ssi@";

	@Override
	public int doStartTag() {
		try {
			Map<String, String> condsMap = null;
			// With no conditionExpressions the map stays null and the reader is built without
			// conditions; conditionResults is read only when expressions are given.
			if (conditionExpressions != null) {
				String[] condExpArr = StringHelper.splitByFlag(
						conditionExpressions, SEPARATER);
				String[] condResArr = StringHelper.splitByFlag(
						conditionResults, SEPARATER);

				condsMap = new HashMap<String, String>(condExpArr.length);
				// Pairs by index, so both strings must hold the same number of parts. A repeated
				// expression keeps the later result, because HashMap.put overwrites it.
				for (int i = 0; i < condExpArr.length; i++) {
					condsMap.put(condExpArr[i], condResArr[i]);
				}
			}
			PageModeReader pmr = new PageModeReader(pageName, curMode, condsMap);
			// 放在当前页面上下文中的pageScope里面
			pageContext.setAttribute(KEY_PAGE_MODE_READER, pmr);
		} catch (ParserConfigurationException e) {
			// If building the reader fails with a parser or I/O error, nothing is stored and the
			// error only goes to stderr.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getConditionExpressions() {
		return conditionExpressions;
	}

	public void setConditionExpressions(String conditionExpressions) {
		this.conditionExpressions = conditionExpressions;
	}

	public String getConditionResults() {
		return conditionResults;
	}

	public void setConditionResults(String conditionResults) {
		this.conditionResults = conditionResults;
	}

	public String getCurMode() {
		return curMode;
	}

	public void setCurMode(String curMode) {
		this.curMode = curMode;
	}
}
