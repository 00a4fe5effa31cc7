/*
 * JSP tag that prints "true" or "false" to say whether the named UI element may be left empty. It
 * takes the PageModeReader that the loader tag stored in page scope, so that tag must have run
 * earlier on the same page, and asks it for the UiElementBean of elementName.
 */
package com.galmezo.frameset.ssi.web.tag;

import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeReader;
import com.galmezo.frameset.ssi.web.tag.pagemode.UiElementBean;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * nullable标签Service
 */
public class PageModeNullableTagService extends AbstractTagService {
	private static final long serialVersionUID = -8424032204511296452L;

	private String elementName;

	public int doStartTag() {
		try {
			PageModeReader pmr = (PageModeReader) this.pageContext
					.getAttribute(PageModeLoaderTagService.KEY_PAGE_MODE_READER);
			JspWriter out = this.pageContext.getOut();
			out.print(genHtml(pmr.getUiElement(elementName)));
		} catch (ParserConfigurationException e) {
			// Parser or I/O failures are only logged to stderr, and nothing is printed for the
			// element then.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	/**
	 * nullable和必填总是相反的，所以genHtml()里面对必填的结果取反。
	 */
	private String genHtml(UiElementBean eleBean) {
		if (eleBean.getRequired())
			return "false";
		else
			return "true";
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
