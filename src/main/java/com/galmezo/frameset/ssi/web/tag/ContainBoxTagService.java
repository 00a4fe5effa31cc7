/*
 * JSP tag that wraps its body in a five-row table whose cells carry the css* classes, so a
 * stylesheet can draw a box with corners and edges around the content. doStartTag resolves the
 * spacer image path into spacerPicTemp, prints the opening markup from getStartStr, and lets the
 * body render inside the middle-centre cell. doEndTag prints the closing markup from getEndStr.
 * The two halves form a whole table only together, and getEndStr reads the spacerPicTemp set by
 * doStartTag, so the start must run first on the same instance.
 */
package com.galmezo.frameset.ssi.web.tag;

import com.galmezo.frameset.ssi.util.StringHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 图形化的box
 */
public class ContainBoxTagService extends AbstractTagService {
	private static final long serialVersionUID = 2409040456304992937L;
	// 用于定义不同位置的CSS
	private String cssTopLeft = "box_top_left";
	private String cssTopCenter = "box_top_center";
	private String cssTopRight = "box_top_right";
	private String cssMiddleLeft = "box_middle_left";
	/**
	 * The three middle classes style the top padding row, the content row and the bottom padding
	 * row alike; the body lands in the middle-centre cell.
	 */
	private String cssMiddleCenter = "box_middle_center";
	private String cssMiddleRight = "box_middle_right";
	private String cssBottomLeft = "box_bottom_left";
	private String cssBottomCenter = "box_bottom_center";
	private String cssBottomRight = "box_bottom_right";

	// 定义占位图片spacer
	private String spacerPic = "/themes/default/images/spacer.gif";

	/**
	 * Inserted as given into the height attribute of the spacer images in the padding row above
	 * the content, for example "10px"; paddingBottom does the same for the row below.
	 */
	private String paddingTop = "10px";
	private String paddingBottom = "10px";

	/**
	 * width and height become table attributes only when StringHelper.isNotEmpty accepts them.
	 * Because height starts as null, by default only width='100%' is written.
	 */
	private String width = "100%";
	private String height = null;

	// 是否自动判断并添加spacerPic的contextPath，这个值代表spacerPic的值，而不是spacerPicTemp的值
	private boolean autoAddContaxtPathForPic = true;
	// 因为可能在start和end中都使用，所以只判断一次为好
	private String spacerPicTemp = spacerPic;

	/**
	 * Emits the opening table tag, the top row, the top padding row, and the content row up to an
	 * open middle-centre cell. getEndStr begins with the matching </td>.
	 */
	public StringBuffer getStartStr() {
		StringBuffer pageStr = new StringBuffer();
		pageStr.append("<table border='0' cellspacing='0' cellpadding='0'");
		if (StringHelper.isNotEmpty(width)) {
			pageStr.append(" width='");
			pageStr.append(width);
			pageStr.append("'");
		}
		if (StringHelper.isNotEmpty(height)) {
			pageStr.append(" height='");
			pageStr.append(height);
			pageStr.append("'");
		}
		pageStr.append(">");

		// The top row has three empty cells that only carry the top classes.
		pageStr.append("<tr>");
		pageStr.append("<td class='");
		pageStr.append(cssTopLeft);
		pageStr.append("'></td>");
		pageStr.append("<td class='");
		pageStr.append(cssTopCenter);
		pageStr.append("'></td>");
		pageStr.append("<td class='");
		pageStr.append(cssTopRight);
		pageStr.append("'></td>");
		pageStr.append("</tr>");

		pageStr.append("<tr>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleLeft);
		pageStr.append("'>");
		// Each spacer image is written only when spacerPicTemp is non-empty. Setting spacerPic to
		// an empty value therefore leaves all padding cells without images.
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'");
			pageStr.append(" height='");
			pageStr.append(paddingTop);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleCenter);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'");
			pageStr.append(" height='");
			pageStr.append(paddingTop);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleRight);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'");
			pageStr.append(" height='");
			pageStr.append(paddingTop);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("</tr>");

		pageStr.append("<tr>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleLeft);
		pageStr.append("'>");
		// The content row's left cell gets a full-width spacer without a height attribute, unlike
		// the padding rows.
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleCenter);
		pageStr.append("'>");

		// Returned with the middle-centre cell still open, so the tag body becomes that cell's
		// content.
		return pageStr;
	}

	/**
	 * Closes the cell left open by getStartStr, then adds the right edge of the content row, the
	 * bottom padding row sized by paddingBottom, and the bottom row, ending with </table>.
	 */
	public StringBuffer getEndStr() {
		StringBuffer pageStr = new StringBuffer();

		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleRight);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'>");
		}
		pageStr.append("</td>");
		pageStr.append("</tr>");

		// The bottom padding row mirrors the top one but uses paddingBottom for the image heights.
		pageStr.append("<tr>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleLeft);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'");
			pageStr.append(" height='");
			pageStr.append(paddingBottom);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleCenter);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'");
			pageStr.append(" height='");
			pageStr.append(paddingBottom);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssMiddleRight);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("' width='100%'");
			pageStr.append(" height='");
			pageStr.append(paddingBottom);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("</tr>");

		pageStr.append("<tr>");
		pageStr.append("<td class='");
		pageStr.append(cssBottomLeft);
		pageStr.append("'>");
		// Bottom-row spacers carry no width or height attributes.
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssBottomCenter);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("<td class='");
		pageStr.append(cssBottomRight);
		pageStr.append("'>");
		if (StringHelper.isNotEmpty(spacerPicTemp)) {
			pageStr.append("<img src='");
			pageStr.append(spacerPicTemp);
			pageStr.append("'>");
		}
		pageStr.append("</td>");
		pageStr.append("</tr>");

		pageStr.append("</table>");

		return pageStr;
	}

	/**
	 * The context path is prefixed once here and spacerPicTemp is reused in doEndTag, so the
	 * prefix is not applied twice. For example, context "/app" gives
	 * "/app/themes/default/images/spacer.gif". If the flag is off, spacerPic is empty or the
	 * request is not HTTP, spacerPic is used as given.
	 */
	public int doStartTag() {
		try {
			if (this.autoAddContaxtPathForPic
					&& StringHelper.isNotEmpty(this.spacerPic)
					&& pageContext.getRequest() instanceof HttpServletRequest) {
				spacerPicTemp = ((HttpServletRequest) pageContext.getRequest())
						.getContextPath() + this.spacerPic;
			} else {
				spacerPicTemp = this.spacerPic;
			}
			// Must come after spacerPicTemp is assigned, because getStartStr reads it.
			StringBuffer pageStr = this.getStartStr();

			JspWriter out = this.pageContext.getOut();
			out.print(pageStr.toString());
		} catch (Exception e) {
			// A failure while building or printing is only written to stderr, and the body is
			// still evaluated.
			e.printStackTrace();
		}
		// EVAL_BODY_INCLUDE writes the tag body straight to the page, between the two printed
		// halves.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Uses the spacerPicTemp left by the preceding doStartTag. Before any doStartTag, the field
	 * holds only the default spacerPic path copied at construction, without a context path.
	 */
	public int doEndTag() throws JspException {
		try {
			StringBuffer pageStr = this.getEndStr();

			JspWriter out = this.pageContext.getOut();
			out.print(pageStr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public String getCssTopLeft() {
		return cssTopLeft;
	}

	public void setCssTopLeft(String cssTopLeft) {
		this.cssTopLeft = cssTopLeft;
	}

	public String getCssTopCenter() {
		return cssTopCenter;
	}

	public void setCssTopCenter(String cssTopCenter) {
		this.cssTopCenter = cssTopCenter;
	}

	public String getCssTopRight() {
		return cssTopRight;
	}

	public void setCssTopRight(String cssTopRight) {
		this.cssTopRight = cssTopRight;
	}

	public String getCssMiddleLeft() {
		return cssMiddleLeft;
	}

	public void setCssMiddleLeft(String cssMiddleLeft) {
		this.cssMiddleLeft = cssMiddleLeft;
	}

	public String getCssMiddleCenter() {
		return cssMiddleCenter;
	}

	public void setCssMiddleCenter(String cssMiddleCenter) {
		this.cssMiddleCenter = cssMiddleCenter;
	}

	public String getCssMiddleRight() {
		return cssMiddleRight;
	}

	public void setCssMiddleRight(String cssMiddleRight) {
		this.cssMiddleRight = cssMiddleRight;
	}

	public String getCssBottomLeft() {
		return cssBottomLeft;
	}

	public void setCssBottomLeft(String cssBottomLeft) {
		this.cssBottomLeft = cssBottomLeft;
	}

	public String getCssBottomCenter() {
		return cssBottomCenter;
	}

	public void setCssBottomCenter(String cssBottomCenter) {
		this.cssBottomCenter = cssBottomCenter;
	}

	public String getCssBottomRight() {
		return cssBottomRight;
	}

	public void setCssBottomRight(String cssBottomRight) {
		this.cssBottomRight = cssBottomRight;
	}

	public String getSpacerPic() {
		return spacerPic;
	}

	/**
	 * Takes effect at the next doStartTag, which recomputes spacerPicTemp from this value.
	 */
	public void setSpacerPic(String spacerPic) {
		this.spacerPic = spacerPic;
	}

	public String getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(String paddingTop) {
		this.paddingTop = paddingTop;
	}

	public String getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(String paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public boolean isAutoAddContaxtPathForPic() {
		return autoAddContaxtPathForPic;
	}

	public void setAutoAddContaxtPathForPic(boolean autoAddContaxtPathForPic) {
		this.autoAddContaxtPathForPic = autoAddContaxtPathForPic;
	}

	/**
	 * String overload for tag attributes. Only "false" or "no", in any letter case, turn the flag
	 * off; anything else, including null, "0" or an empty string, leaves it on.
	 */
	public void setAutoAddContaxtPathForPic(String autoAddContaxtPathForPic) {
		if ("false".equalsIgnoreCase(autoAddContaxtPathForPic)
				|| "no".equalsIgnoreCase(autoAddContaxtPathForPic)) {
			this.autoAddContaxtPathForPic = false;
		} else {
			this.autoAddContaxtPathForPic = true;
		}
	}
}
