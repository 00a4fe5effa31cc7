/*
 * JSP tag that prints the text stored against itemValue in a database table. doStartTag fetches
 * the "publicTableDAO" bean through SpringUtil and passes it to getPageStr. getPageStr queries
 * tableName with transValueProperty set to itemValue plus extraCondition, and prints the
 * transTextProperty value of the first returned row.
 */
package com.galmezo.frameset.ssi.web.tag;

import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;
import com.galmezo.frameset.ssi.util.CollectionHelper;
import com.galmezo.frameset.ssi.util.SpringUtil;
import com.galmezo.frameset.ssi.util.StringHelper;

import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 用于将指定数据表中transValueProperty属性的值转换为相应的transTextProperty属性的文本，
 * 取查询结果lstResult中符合条件的第一行数据。
 * 
 * 本标签总是输出结果的翻译值。
 */
public class TranslateCaptionTagService extends AbstractTagService {
	private static final long serialVersionUID = -7411254335377014788L;

	private String name;

	// 表名
	private String tableName;
	// 被翻译的属性名
	private String transValueProperty;
	// 转换为翻译过的属性名
	private String transTextProperty;
	// 被转换的数据
	private String itemValue;
	// 过滤条件
	private String extraCondition;

	public StringBuffer getPageStr(IPublicDAO publicTableDAO) {
		StringBuffer pageStr = new StringBuffer();

		// An empty itemValue skips the query, and the tag prints nothing.
		if (StringHelper.isEmpty(itemValue)) {
			return pageStr;
		}
		
		HashMap hmCond = new HashMap();
		hmCond.put(transValueProperty, itemValue);
		// The DAO receives the filter under the fixed key "extraCondition", next to the property
		// equality entry.
		hmCond.put("extraCondition", extraCondition);
		List lstResult = publicTableDAO.select(tableName, hmCond);
		// Only the first row is used, and when getFirst gives null nothing is printed. For
		// example, tableName "DEPT", transValueProperty "ID", itemValue "3" and transTextProperty
		// "NAME" print the NAME value of the first row that select returns for {ID=3,
		// extraCondition=...}.
		DBTableDataBean bean = (DBTableDataBean) CollectionHelper.getFirst(lstResult);
		if(bean!=null) {
			pageStr.append(bean.toHashMap().get(transTextProperty).toString());						
		}

		return pageStr;
	}

	public int doStartTag() {
		try {
			IPublicDAO publicTableDAO = (IPublicDAO) SpringUtil.getBean(this.pageContext.getServletContext(),
					"publicTableDAO");
			StringBuffer pageStr = this.getPageStr(publicTableDAO);

			JspWriter out = this.pageContext.getOut();
			out.print(pageStr.toString());
		} catch (Exception e) {
			// Any exception is written to stderr, and the page gets no output from this tag.
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTransValueProperty() {
		return transValueProperty;
	}

	public void setTransValueProperty(String transValueProperty) {
		this.transValueProperty = transValueProperty;
	}

	public String getTransTextProperty() {
		return transTextProperty;
	}

	public void setTransTextProperty(String transTextProperty) {
		this.transTextProperty = transTextProperty;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getExtraCondition() {
		return extraCondition;
	}

	public void setExtraCondition(String extraCondition) {
		this.extraCondition = extraCondition;
	}

}
