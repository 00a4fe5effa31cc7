/*
 * Tests FlexGridHelper and FlexGridParam. FlexGridHelper writes a page of beans as rows XML for a
 * grid. FlexGridParam reads the page, rows per page and sort from request parameters. Each row
 * gets a leading widget cell built from the first listed property, then one CDATA cell per listed
 * property, with text escaped and numbers and dates formatted.
 */
package com.galmezo.frameset.ssi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmezo.frameset.FsItem;
import com.galmezo.frameset.ssi.web.util.FlexGridHelper;
import com.galmezo.frameset.ssi.web.util.FlexGridParam;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The grid's rows XML and its request parameters.
 */
public class FlexGridTest {

    @Test
    public void rowsXmlHasAWidgetCellAndFormattedEscapedCells() throws Exception {
        // The code holds <, & and an apostrophe to exercise escaping, and the null name exercises
        // an empty cell.
        FsItem item = new FsItem("a<&'b", null, new BigDecimal("1234.5"), new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-03"));
        List<FsItem> items = Arrays.asList(item, new FsItem("c", "n", null, null));

        // Properties are named in one comma-separated string; 2 and 9 are written out as the page
        // and total elements.
        String xml = FlexGridHelper.toPageXML(items, "code,name,price,created", 2, 9, FlexGridHelper.CHECKBOX);
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<rows>\n  <page>2</page>\n  <total>9</total>\n"));
        // Rows are numbered from 1. The checkbox is named after the first property plus s and
        // carries its escaped value. Escaping applies even inside CDATA, a null gives an empty
        // cell, and with no formats the number is plain and the date includes the time.
        assertTrue(xml.contains("  <row id=\"1\">\n    <cell><![CDATA[<input type='checkbox' name='codes' value='a&lt;&amp;&#39;b' />]]></cell>\n"
                + "    <cell><![CDATA[a&lt;&amp;&#39;b]]></cell>\n    <cell><![CDATA[]]></cell>\n    <cell><![CDATA[1234.5]]></cell>\n"
                + "    <cell><![CDATA[2024-02-03 00:00:00]]></cell>\n  </row>\n"));
        assertTrue(xml.endsWith("<row id=\"2\">\n    <cell><![CDATA[<input type='checkbox' name='codes' value='c' />]]></cell>\n"
                + "    <cell><![CDATA[c]]></cell>\n    <cell><![CDATA[n]]></cell>\n    <cell><![CDATA[]]></cell>\n"
                + "    <cell><![CDATA[]]></cell>\n  </row>\n</rows>"));

        // The trans variant also takes the XML encoding, a date pattern and a DecimalFormat. The
        // formatted text is used for the widget value too, as 1,234.50 shows.
        String trans = FlexGridHelper.toPageTransXML("GBK", items, "price,created", 1, 1, "dd/MM/yyyy",
                new DecimalFormat("#,##0.00"), FlexGridHelper.RADIO);
        assertTrue(trans.startsWith("<?xml version=\"1.0\" encoding=\"GBK\" ?>"));
        assertTrue(trans.contains("<input type='radio' name='prices' value='1,234.50' />]]></cell>\n"
                + "    <cell><![CDATA[1,234.50]]></cell>\n    <cell><![CDATA[03/02/2024]]></cell>"));

        // An empty list gives a compact document with page and total 0, ignoring the 3 and 5
        // passed, and with no XML declaration.
        assertEquals("<rows><page>0</page><total>0</total></rows>", FlexGridHelper.toPageXML(Collections.emptyList(), "code", 3, 5));
    }

    @Test
    public void gridParametersGiveThePageAndASafeOrder() {
        // Page 3 at 20 rows gives skip (3 - 1) × 20 = 40 and max 20.
        assertEquals(40, grid("name", "DESC").getSkip());
        assertEquals(20, grid("name", "DESC").getMax());
        assertEquals("name DESC", grid("name", "DESC").getOrderSql());
        // A dotted column name is accepted, but an order word other than the ones accepted is left
        // off.
        assertEquals("t.name", grid("t.name", "up").getOrderSql());
        // A sort name with other characters, or no sort name at all, gives no order clause.
        assertNull(grid("name; DROP TABLE fs_item", "asc").getOrderSql());
        assertNull(grid(null, "asc").getOrderSql());
    }

    private static FlexGridParam grid(String sortName, String sortOrder) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("page", "3");
        request.addParameter("rp", "20");
        if (sortName != null) {
            request.addParameter("sortname", sortName);
        }
        request.addParameter("sortorder", sortOrder);
        return new FlexGridParam(request);
    }
}
