/*
 * Runs the frameset JSP tag handlers outside a container, against a mock page whose servlet
 * context holds a web application context with the test's Spring context as parent. Through that
 * context the handlers can reach beans such as publicTableDAO. output() returns only what the page
 * printed since its previous call, so each assertion sees one tag's output. The page-mode checks
 * rely on loadPageMode running before the handlers that read the mode. Inserted rows carry a
 * per-instance prefix, and selects filter on it, so only this test's rows appear.
 */
package com.galmezo.frameset.ssi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmezo.frameset.DbTestSupport;
import com.galmezo.frameset.FsItem;
import com.galmezo.frameset.ssi.web.tag.ContainBoxTagService;
import com.galmezo.frameset.ssi.web.tag.PageModeLoaderTagService;
import com.galmezo.frameset.ssi.web.tag.PageModeNullableTagService;
import com.galmezo.frameset.ssi.web.tag.PageModeRequiredTagService;
import com.galmezo.frameset.ssi.web.tag.TranslateCaptionTagService;
import com.galmezo.frameset.ssi.web.tag.TranslateSelectTagService;

import java.math.BigDecimal;

import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The JSP tags as the library's TLD declares them, run in a page of a web application whose
 * context holds the bean publicTableDAO.
 */
public class TagsTest extends DbTestSupport {
    /**
     * Context prepared by DbTestSupport; it becomes the parent of the mock web context so its
     * beans resolve from the page.
     */
    @Autowired
    private ApplicationContext applicationContext;

    private MockPageContext page;

    /**
     * Count of response characters already handed out by output(); it starts at 0 for each test
     * because JUnit makes a fresh instance per test method.
     */
    private int read;

    /**
     * The nanoTime suffix keeps this instance's codes apart from rows left by other tests or runs,
     * which the LIKE condition in select() depends on.
     */
    private final String prefix = "t" + System.nanoTime();

    @Before
    public void openPage() {
        MockServletContext servletContext = new MockServletContext();
        GenericWebApplicationContext web = new GenericWebApplicationContext(servletContext);
        // The parent must be set before refresh, which makes the context usable.
        web.setParent(applicationContext);
        web.refresh();
        // Registered under the standard root attribute, so code that looks up the root web
        // application context from the servlet context finds this one.
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);
        MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
        // "/app" is the prefix containBoxWrapsTheBody expects in front of the default spacer
        // image.
        request.setContextPath("/app");
        page = new MockPageContext(servletContext, request, new MockHttpServletResponse());
    }

    @Test
    public void everyDeclaredAttributeHasASetter() throws Exception {
        NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/META-INF/frameset.tld")).getElementsByTagName("tag");
        // Adding or removing a tag in the TLD changes this count.
        assertEquals(6, tags.getLength());
        for (int i = 0; i < tags.getLength(); i++) {
            Element tag = (Element) tags.item(i);
            // Fails unless the declared class has a public no-argument constructor, as the
            // container needs.
            Object instance = Class.forName(text(tag, "tag-class")).newInstance();
            assertTrue(instance instanceof Tag);
            NodeList attributes = tag.getElementsByTagName("attribute");
            for (int j = 0; j < attributes.getLength(); j++) {
                String name = text((Element) attributes.item(j), "name");
                // The message "tag.attribute" names the failing pair; a missing bean setter would
                // make the container unable to set that attribute.
                assertTrue(text(tag, "name") + "." + name, PropertyUtils.isWriteable(instance, name));
                // PageModeReader needs a mode
                if ("curMode".equals(name)) {
                    assertEquals("true", text((Element) attributes.item(j), "required"));
                }
            }
        }
    }

    @Test
    public void containBoxWrapsTheBody() throws Exception {
        ContainBoxTagService box = new ContainBoxTagService();
        box.setPageContext(page);
        // EVAL_BODY_INCLUDE means the body goes to the same writer, so printing "BODY" here stands
        // in for the container evaluating it.
        assertEquals(Tag.EVAL_BODY_INCLUDE, box.doStartTag());
        page.getOut().print("BODY");
        box.doEndTag();
        String html = output();
        assertTrue(html.startsWith("<table border='0' cellspacing='0' cellpadding='0' width='100%'><tr><td class='box_top_left'>"));
        assertTrue(html.contains("<img src='/app/themes/default/images/spacer.gif' width='100%' height='10px'>"));
        assertTrue(html.contains("<td class='box_middle_center'>BODY</td><td class='box_middle_right'>"));
        assertTrue(html.endsWith("</tr></table>"));

        // the handler is reused, and without the context path spacerPic stands as given
        box.setSpacerPic("/img/s.gif");
        // The setter's spelling is used as it stands, and the value is the string "false".
        box.setAutoAddContaxtPathForPic("false");
        box.doStartTag();
        box.doEndTag();
        // Only the second run's markup comes back, because read already covers the first.
        html = output();
        assertTrue(html.contains("<img src='/img/s.gif' width='100%' height='10px'>"));
    }

    @Test
    public void requiredAndNullableFollowTheLoadedPageMode() throws Exception {
        loadPageMode("sent@ssi@admin");
        PageModeRequiredTagService required = new PageModeRequiredTagService();
        required.setPageContext(page);
        required.setElementName("code");
        required.doStartTag();
        PageModeNullableTagService nullable = new PageModeNullableTagService();
        nullable.setPageContext(page);
        nullable.setElementName("code");
        nullable.doStartTag();
        // Nothing is read between the three calls, so the asserted string joins their outputs:
        // required under "sent" gives true, nullable under "sent" gives false, required under
        // "draft" gives false.
        loadPageMode("draft@ssi@admin");
        required.doStartTag();
        assertEquals("truefalsefalse", output());
    }

    @Test
    public void translateTagsReadTheTableThroughPublicTableDao() throws Exception {
        insert("a", "pear");
        insert("b", "apple");
        insert("c", "quince");

        TranslateCaptionTagService caption = new TranslateCaptionTagService();
        caption.setPageContext(page);
        caption.setTableName("fs_item");
        caption.setTransValueProperty("code");
        caption.setTransTextProperty("name");
        // The value must carry the prefix, because the stored codes do.
        caption.setItemValue(prefix + "b");
        caption.doStartTag();
        assertEquals("apple", output());

        TranslateSelectTagService select = select();
        select.setSelectedValue(prefix + "a");
        select.setSort("desc");
        select.doStartTag();
        // Without sortBy, "desc" orders by the text column: quince, pear, apple. The empty option
        // comes first because hasNullValue is left unset.
        assertEquals("<select name='fruit'>\n<option value=\"\"></option>\n" + option("c", "quince", false) + option("a", "pear", true)
                + option("b", "apple", false) + "</select>", output());
        // a reused handler takes each tag's selectedValue2 fallback
        select.setSelectedValue(null);
        // With selectedValue cleared, the handler falls back to selectedValue2.
        select.setSelectedValue2(prefix + "b");
        select.doStartTag();
        assertTrue(output().contains(option("b", "apple", true)));
        // Changing the fallback on the same instance takes effect on the next doStartTag.
        select.setSelectedValue2(prefix + "c");
        select.doStartTag();
        assertTrue(output().contains(option("c", "quince", true)));

        select = select();
        select.setPattern("{code}:{name}");
        select.setSortBy("name");
        select.setSelectName(null);
        select.setHasNullValue("N");
        select.doStartTag();
        // Each {property} is replaced by that column. sortBy "name" with no sort sorts ascending:
        // apple, pear, quince. A null selectName drops the select wrapper, and "N" drops the empty
        // option.
        assertEquals(option("b", prefix + "b:apple", false) + option("a", prefix + "a:pear", false)
                + option("c", prefix + "c:quince", false), output());

        // the page mode makes the element read-only, so only the selected option is left
        loadPageMode("draft@ssi@boss");
        select = select();
        select.setPattern("{name}");
        // The selection is matched on the code property of these objects, not by equality of the
        // objects.
        select.setSelectedValues(new FsItem[] { new FsItem(prefix + "c", null, null, null) });
        select.setSelectedValuesPropName("code");
        select.setPageModeElementName("code");
        select.doStartTag();
        assertEquals("<select name='fruit'>\n" + option("c", "quince", true) + "</select>", output());
    }

    /**
     * Common select settings; extraCondition keeps rows of other tests out of the options.
     */
    private TranslateSelectTagService select() {
        TranslateSelectTagService select = new TranslateSelectTagService();
        select.setPageContext(page);
        select.setTableName("fs_item");
        select.setTransValueProperty("code");
        select.setTransTextProperty("name");
        select.setSelectName("fruit");
        select.setExtraCondition("code LIKE '" + prefix + "%'");
        return select;
    }

    private String option(String code, String text, boolean selected) {
        // Spacing must match the handler's markup exactly: two spaces after the value's closing
        // quote, then either "selected " or nothing before ">".
        return "<option value='" + prefix + code + "' " + (selected ? " selected " : " ") + ">" + text + "</option>\n";
    }

    private void loadPageMode(String conditionResults) {
        PageModeLoaderTagService loader = new PageModeLoaderTagService();
        loader.setPageContext(page);
        loader.setPageName("order");
        loader.setCurMode("edit");
        loader.setConditionExpressions("status@ssi@role");
        loader.setConditionResults(conditionResults);
        loader.doStartTag();
    }

    private void insert(String code, String name) {
        // Code gets the prefix, so the translate tags find the row by the same prefixed value.
        publicTableDAO.insert("fs_item", new FsItem(prefix + code, name, BigDecimal.ONE, null));
    }

    /** What the page printed since the last call. */
    private String output() throws Exception {
        // The page writer buffers, so without a flush the latest tag output would not yet be in
        // the response.
        page.getOut().flush();
        String html = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
        // Returns the new suffix and moves read to the end, so the next call starts after it.
        String printed = html.substring(read);
        read = html.length();
        return printed;
    }

    private static String text(Element parent, String child) {
        // Takes the first descendant with that tag name and trims the TLD's whitespace. A missing
        // child makes item(0) null and throws a NullPointerException.
        return parent.getElementsByTagName(child).item(0).getTextContent().trim();
    }
}
