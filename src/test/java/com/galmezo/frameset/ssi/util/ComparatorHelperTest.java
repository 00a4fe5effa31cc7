/*
 * Tests ComparatorHelper's string comparators and its bean comparator. The bean comparator
 * compares the named properties in turn, with one sort type per property. Each list is sorted
 * twice in a row, so every comparator has to reorder a list already in some other order.
 */
package com.galmezo.frameset.ssi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmezo.frameset.FsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * String and bean comparators.
 */
public class ComparatorHelperTest {

    @Test
    public void stringComparatorsPutNullsFirstAscending() {
        List<String> values = new ArrayList<String>(Arrays.asList("b", null, "a", "c"));
        Collections.sort(values, ComparatorHelper.getInstance(ComparatorHelper.COMPARATOR_STRING_ASC));
        // A null string counts as the smallest, so it leads ascending and trails descending.
        assertEquals(Arrays.asList(null, "a", "b", "c"), values);
        Collections.sort(values, ComparatorHelper.getInstance(ComparatorHelper.COMPARATOR_STRING_DESC));
        assertEquals(Arrays.asList("c", "b", "a", null), values);
        // Type 3 gives null rather than a comparator.
        assertNull(ComparatorHelper.getInstance(3));
    }

    @Test
    public void beanComparatorBreaksTiesOnTheNextProperty() {
        List<FsItem> items = new ArrayList<FsItem>(Arrays.asList(item("b", "x"), item("a", "x"), item("a", "y")));
        Collections.sort(items, ComparatorHelper.getInstance4Bean(new String[] { "code", "name" },
                new int[] { ComparatorHelper.COMPARATOR_STRING_ASC, ComparatorHelper.COMPARATOR_STRING_DESC }));
        // Code ascending comes first, so both a items lead; their tie is broken by name
        // descending, putting y before x.
        assertEquals("a y, a x, b x", text(items));
        // an unknown type sorts ascending
        Collections.sort(items, ComparatorHelper.getInstance4Bean(new String[] { "name", "code" }, new int[] { 0, 9 }));
        // Name is compared first, so the two x items come first, ordered by code, and the y item
        // comes last.
        assertEquals("a x, b x, a y", text(items));
    }

    private static FsItem item(String code, String name) {
        return new FsItem(code, name, null, null);
    }

    private static String text(List<FsItem> items) {
        StringBuilder sb = new StringBuilder();
        for (FsItem item : items) {
            sb.append(sb.length() == 0 ? "" : ", ").append(item.getCode()).append(' ').append(item.getName());
        }
        return sb.toString();
    }
}
