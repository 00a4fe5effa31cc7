/*
 * JSP tag that prints "true" or "false" from the named element's required flag, the counterpart of
 * the nullable tag, which prints the opposite. The PageModeReader comes from page scope under the
 * loader tag's key, so the loader tag must precede this tag on the same page.
 */
package com.galmezo.frameset.ssi.web.tag;

import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeReader;
import com.galmezo.frameset.ssi.web.tag.pagemode.UiElementBean;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * required标签Service
 */
public class PageModeRequiredTagService extends AbstractTagService {
	private static final long serialVersionUID = -512001266562772080L;

	private String elementName;

	public int doStartTag() {
		try {
			PageModeReader pmr = (PageModeReader) this.pageContext
					.getAttribute(PageModeLoaderTagService.KEY_PAGE_MODE_READER);
			JspWriter out = this.pageContext.getOut();
			out.print(genHtml(pmr.getUiElement(elementName)));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	/**
	 * Returns the flag as text unchanged, so a required element gives "true" and anything else
	 * gives "false".
	 */
	private String genHtml(UiElementBean eleBean) {
		if (eleBean.getRequired())
			return "true";
		else
			return "false";
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
