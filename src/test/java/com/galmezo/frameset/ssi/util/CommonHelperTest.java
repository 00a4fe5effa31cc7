/*
 * Exercises CommonHelper's conversions of maps, beans and strings. Option lists come back as lists
 * of maps with "key" and "val" entries. options() flattens those to "key=val" text, so one
 * assertion shows both content and order. The same lists then feed genDropDownList, whose HTML is
 * compared in full.
 */
package com.galmezo.frameset.ssi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmezo.frameset.FsItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Option lists, the drop-down HTML and the conversions of CommonHelper.
 */
public class CommonHelperTest {

    @Test
    public void mapsBecomeSortedOptionLists() throws Exception {
        // A LinkedHashMap keeps insertion order, so any other order in a result comes from the
        // helper's own sorting.
        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        map.put(1, "b");
        map.put(2, "c");
        map.put(3, "a");
        // With no flags, options are sorted by value ascending: values a, b, c put the keys in the
        // order 3, 1, 2.
        assertEquals("[3=a, 1=b, 2=c]", options(CommonHelper.translateMapToStructsList(map)));
        // The flags (true, false) reverse the value order to c, b, a.
        assertEquals("[2=c, 1=b, 3=a]", options(CommonHelper.translateMapToStructsList(map, true, false)));
        // The flags (false, true) keep the map's insertion order, 1, 2, 3.
        assertEquals("[1=b, 2=c, 3=a]", options(CommonHelper.translateMapToStructsList(map, false, true)));
        // a null value sorts first
        map.put(4, null);
        assertEquals("[4=null, 3=a, 1=b, 2=c]", options(CommonHelper.translateMapToStructsList(map)));

        Map<Object, Object> dates = new LinkedHashMap<Object, Object>();
        dates.put("d", new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-03"));
        // The last argument is a date pattern, applied to a Date value before it becomes option
        // text.
        assertEquals("[d=03/02/2024]", options(CommonHelper.translateMapToStructsList(dates, false, true, "dd/MM/yyyy")));
    }

    @Test
    public void entitiesBecomeOptionsThroughAPattern() {
        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        map.put("k1", item("B1", "beta"));
        map.put("k2", item("A1", "alpha"));
        // Braced names in the pattern are replaced by the bean's property values, and the built
        // text is what gets sorted, so "A1 - alpha" comes before "B1 - beta".
        assertEquals("[k2=A1 - alpha, k1=B1 - beta]", options(CommonHelper.translateEntityMapToStructsList(map, "{code} - {name}")));
        // With (true, false), the sort on the built text is descending, so <beta> leads.
        assertEquals("[k1=<beta>, k2=<alpha>]", options(CommonHelper.translateEntityMapToStructsList(map, "<{name}>", true, false)));

        List<FsItem> list = Arrays.asList(item("B1", "beta"), item("A1", "alpha"));
        // With no pattern, the third argument names the key property and the fourth the value
        // property; the list order B1, A1 is kept unsorted.
        assertEquals("[B1=beta, A1=alpha]", options(CommonHelper.translateEntityListToStructsList(list, null, "code", "name")));
        // A pattern takes the place of the value property, which may then be null.
        assertEquals("[B1=beta: B1, A1=alpha: A1]", options(CommonHelper.translateEntityListToStructsList(list, "{name}: {code}", "code", null)));
        // an unclosed brace is dropped and the text after it kept
        assertEquals("[B1=beta name, A1=alpha name]", options(CommonHelper.translateEntityListToStructsList(list, "{name} {name", "code", null)));
        // An empty list gives null, not an empty list, so callers must check for null.
        assertNull(CommonHelper.translateEntityListToStructsList(new ArrayList<FsItem>(), "{name}", "code", null));
    }

    @Test
    public void dropDownListMarksSelectedValuesAndEscapesText() {
        List<Map<String, String>> options = CommonHelper.translateEntityListToStructsList(
                Arrays.asList(item("a", "x<y"), item("b", "z"), item("c", "w")), null, "code", "name");
        // Selections come from both the single value "a" and the beans' code property, so a and c
        // are both marked. The "-" argument yields a leading blank option, and the option text x<y
        // is written as x&lt;y.
        assertEquals("<select name='s'>\n<option value=\"-\"></option>\n<option value='a'  selected >x&lt;y</option>\n"
                + "<option value='b'  >z</option>\n<option value='c'  selected >w</option>\n</select>",
                CommonHelper.genDropDownList("s", true, "-", false, "a", Arrays.asList(item("c", null)), "code", options).toString());
        // Here only option lines come back, with no select element and no blank option, and only b
        // is marked.
        assertEquals("<option value='b'  selected >z</option>\n",
                CommonHelper.genDropDownList(null, true, null, true, "b", null, null, options).toString());
        // Selected values may also come as a plain String array, with no bean property named.
        assertEquals("<option value='c'  selected >w</option>\n",
                CommonHelper.genDropDownList(null, true, null, true, null, new String[] { "c" }, null, options).toString());
    }

    @Test
    public void conversionsFallBackOnBadInput() {
        // None of these conversions throws on bad input: null becomes an empty string, non-numeric
        // text 0, and a null number 0.
        assertEquals("", CommonHelper.turnToString(null));
        assertEquals("12", CommonHelper.turnToString(12));
        assertEquals(Long.valueOf(12), CommonHelper.turnToLong("12"));
        assertEquals(Long.valueOf(0), CommonHelper.turnToLong("1x"));
        assertEquals(1.5, CommonHelper.turnToDouble("1.5"), 0);
        assertEquals(0, CommonHelper.turnToDouble(null), 0);
        // Only the returned class is compared, which shows a plain java.util.Date comes back
        // rather than a subclass.
        assertEquals(new Date(0).getClass(), CommonHelper.parseDate("2024-02-03", "yyyy-MM-dd").getClass());
        assertNull(CommonHelper.parseDate("3rd of May", "yyyy-MM-dd"));
        // Empty pieces between separators are skipped, so "1,,22" gives two ids, not three.
        assertArrayEquals(new Long[] { 1L, 22L }, CommonHelper.transferStrToIdArr("1,,22", ","));
        assertArrayEquals(new Integer[] { 3, 4 }, CommonHelper.transferStrToIdArr4Int("3;4", ";"));
        // A blank string gives null rather than an empty array.
        assertNull(CommonHelper.transferStrToIdArr(" ", ","));
    }

    private static FsItem item(String code, String name) {
        // Only code and name are read by these tests.
        return new FsItem(code, name, BigDecimal.ONE, null);
    }

    private static String options(List<Map<String, String>> list) {
        List<String> pairs = new ArrayList<String>();
        for (Map<String, String> option : list) {
            // A missing entry prints as "null", which is how a null value shows in the expected
            // strings.
            pairs.add(option.get("key") + "=" + option.get("val"));
        }
        return pairs.toString();
    }
}
