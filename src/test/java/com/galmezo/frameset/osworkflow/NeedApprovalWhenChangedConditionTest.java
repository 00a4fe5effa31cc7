/*
 * Feeds NeedApprovalWhenChangedCondition a map of original values and their new twins, together
 * with page and mode arguments. It then checks whether the condition passes and which changes it
 * reports under changedPropList. The reported beans are also rendered through
 * PropertyChangedInfoUtil's three formatting overloads.
 */
package com.galmezo.frameset.osworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmezo.frameset.FsItem;
import com.galmezo.frameset.osworkflow.condition.NeedApprovalWhenChangedCondition;
import com.galmezo.frameset.osworkflow.model.PropertyChangedInfoBean;
import com.galmezo.frameset.osworkflow.util.PropertyChangedInfoUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The approval condition with the arguments a descriptor gives it, and the change report.
 */
public class NeedApprovalWhenChangedConditionTest {

    @Test
    public void changedApprovalElementsPassAndAreReported() throws Exception {
        Map vars = entities(item("A", "1.00"), item("B", "2.00"), "x", item("C", "3.00"));
        // Only the name differs from the original A / 1.00, and that alone does not pass, so the
        // main item's name is not a watched element.
        vars.put("newBusinessEntity", item("renamed only", "1.00"));
        assertFalse(new NeedApprovalWhenChangedCondition().passesCondition(vars, args(), null));
        assertNull(vars.get("changedPropList"));

        // OSWorkflow hands conditions a read-only view of its transient vars
        vars = entities(item("B", "2.50"), item("A", "9.99"), "x", item("C", "3.00"));
        // The condition completes without throwing even though this map cannot take its report.
        assertTrue(new NeedApprovalWhenChangedCondition().passesCondition(Collections.unmodifiableMap(vars), args(), null));

        // Worked example: price 1.00 to 2.50, line price 2.00 to 2.75, tag x to y, and byCode name
        // C to D give four changes. The item's own name change from A to B is not among them.
        vars = entities(item("B", "2.50"), item("B", "2.75"), "y", item("D", "3.00"));
        assertTrue(new NeedApprovalWhenChangedCondition().passesCondition(vars, args(), null));
        Map<String, PropertyChangedInfoBean> changes = new HashMap<String, PropertyChangedInfoBean>();
        for (PropertyChangedInfoBean change : (List<PropertyChangedInfoBean>) vars.get("changedPropList")) {
            changes.put(change.getDisplayName(), change);
        }
        assertEquals(new HashSet<String>(Arrays.asList("Price", "Line price", "Tag", "Item name")), changes.keySet());
        assertEquals("y", changes.get("Tag").getNewVal());
        assertEquals("C", changes.get("Item name").getOriginalVal());

        List<PropertyChangedInfoBean> price = Collections.singletonList(changes.get("Price"));
        // The one-argument form follows each line with a separator line beginning " ---".
        assertTrue(PropertyChangedInfoUtil.genPropChangedInfo(price).startsWith("Price:     1.00     -->     2.50\n ---"));
        assertEquals("Price:     1.00     -->     2.50\n--\n", PropertyChangedInfoUtil.genPropChangedInfo(price, "--"));
        // An empty separator still gets its own line, hence the double newline. The other two
        // arguments replace the text after the name and the text between the values.
        assertEquals("Price = 1.00 / 2.50\n\n", PropertyChangedInfoUtil.genPropChangedInfo(price, "", " = ", " / "));
        // An empty list gives null, not an empty string.
        assertNull(PropertyChangedInfoUtil.genPropChangedInfo(Collections.<PropertyChangedInfoBean> emptyList()));

        // a line added to the list, a tag removed from the array and an item removed from the map are changes too
        vars = entities(item("A", "1.00"), item("B", "2.00"), "x", item("C", "3.00"));
        // The list grows from one line to two, so the new line E is reported with 4.00 as its new
        // value.
        vars.put("newLines", Arrays.asList(item("B", "2.00"), item("E", "4.00")));
        vars.put("newTags", new String[0]);
        vars.put("newByCode", Collections.emptyMap());
        assertTrue(new NeedApprovalWhenChangedCondition().passesCondition(vars, args(), null));
        changes.clear();
        for (PropertyChangedInfoBean change : (List<PropertyChangedInfoBean>) vars.get("changedPropList")) {
            changes.put(change.getDisplayName(), change);
        }
        // The main item is unchanged here, so Price is absent.
        assertEquals(new HashSet<String>(Arrays.asList("Line price", "Tag", "Item name")), changes.keySet());
        assertEquals(new BigDecimal("4.00"), changes.get("Line price").getNewVal());
        assertEquals("x", changes.get("Tag").getOriginalVal());
    }

    /**
     * The originals are fixed at A / 1.00, line B / 2.00, tag x and byCode entry C / 3.00 under
     * key c. Each parameter sets the matching new value.
     */
    private static Map<String, Object> entities(FsItem newItem, FsItem newLine, String newTag, FsItem newByCode) {
        Map<String, Object> vars = new HashMap<String, Object>();
        vars.put("businessEntity", item("A", "1.00"));
        vars.put("newBusinessEntity", newItem);
        vars.put("lines", Arrays.asList(item("B", "2.00")));
        vars.put("newLines", Arrays.asList(newLine));
        vars.put("tags", new String[] { "x" });
        vars.put("newTags", new String[] { newTag });
        vars.put("byCode", Collections.singletonMap("c", item("C", "3.00")));
        vars.put("newByCode", Collections.singletonMap("c", newByCode));
        return vars;
    }

    private static Map<String, String> args() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("pageName", "orderApproval");
        args.put("curMode", "edit");
        return args;
    }

    /**
     * Every item has code c and no created date, so only the name and price can differ.
     */
    private static FsItem item(String name, String price) {
        return new FsItem("c", name, new BigDecimal(price), null);
    }
}
