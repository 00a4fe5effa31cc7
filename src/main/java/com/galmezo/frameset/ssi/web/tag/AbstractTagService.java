/*
 * Abstract base for JSP tag classes, adding only a serialVersionUID to TagSupport.
 */
package com.galmezo.frameset.ssi.web.tag;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * 标签Service的基类
 */
public abstract class AbstractTagService extends TagSupport {
	private static final long serialVersionUID = 1L;
}
