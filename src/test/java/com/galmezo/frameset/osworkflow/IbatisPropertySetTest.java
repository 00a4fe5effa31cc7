/*
 * Exercises the PropertySet that the workflow store hands out for one entry. Each typed setter is
 * read back through its matching getter, and then key lookup, type lookup, prefix and type
 * filtering, and single and bulk removal are checked. The second test covers the refusals: a wrong
 * type, a null value, an unserializable object and an empty global key.
 */
package com.galmezo.frameset.osworkflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmezo.frameset.DbTestSupport;
import com.galmezo.frameset.osworkflow.spi.ibatis.IbatisPropertySet;
import com.opensymphony.module.propertyset.InvalidPropertyTypeException;
import com.opensymphony.module.propertyset.PropertyException;
import com.opensymphony.module.propertyset.PropertySet;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

/**
 * The per-instance property set that IbatisWorkflowStore hands out.
 */
public class IbatisPropertySetTest extends DbTestSupport {

    @Test
    public void everyTypeRoundTripsAndCanBeFoundAndRemoved() throws Exception {
        // A fresh entry per test gives an empty property set, so the key lists below hold only
        // this test's keys.
        PropertySet ps = store.getPropertySet(store.createEntry("props").getId());
        Date date = new Date(1234567890000L);
        byte[] data = { 0, 1, -1, 127, -128, 0 };
        ps.setBoolean("b", true);
        ps.setInt("i", -5);
        ps.setLong("l", 1L << 40);
        ps.setDouble("d", 2.5);
        ps.setString("s", "first");
        // Writing a key again replaces its value, as the read of "second" shows.
        ps.setString("s", "second");
        ps.setDate("dt", date);
        ps.setObject("o", new HashMap<String, Integer>(Collections.singletonMap("k", 1)));
        ps.setData("data", data);

        assertTrue(ps.getBoolean("b"));
        assertEquals(-5, ps.getInt("i"));
        assertEquals(1L << 40, ps.getLong("l"));
        assertEquals(2.5, ps.getDouble("d"), 0);
        assertEquals("second", ps.getString("s"));
        assertEquals(date, ps.getDate("dt"));
        assertEquals(Collections.singletonMap("k", 1), ps.getObject("o"));
        assertArrayEquals(data, ps.getData("data"));

        assertTrue(ps.exists("s"));
        assertFalse(ps.exists("missing"));
        assertEquals(PropertySet.LONG, ps.getType("l"));
        // Type 0 lists every type, and the keys starting with "d" come back in the order d, data,
        // dt.
        assertEquals(Arrays.asList("d", "data", "dt"), ps.getKeys("d", 0));
        assertEquals(Arrays.asList("dt"), ps.getKeys("d", PropertySet.DATE));

        ps.remove("s");
        assertFalse(ps.exists("s"));
        ((IbatisPropertySet) ps).remove();
        assertTrue(ps.getKeys(null, 0).isEmpty());
    }

    @Test
    public void refusesNullValuesWrongTypesAndAnEmptyGlobalKey() throws Exception {
        PropertySet ps = store.getPropertySet(store.createEntry("props").getId());
        ps.setLong("l", 3L);
        try {
            // Reading with a getter of another type throws instead of converting.
            ps.getInt("l");
            fail("a LONG item read as INT");
        } catch (InvalidPropertyTypeException expected) {
        }
        try {
            ps.setString("s", null);
            fail("null stored");
        } catch (PropertyException expected) {
        }
        try {
            ps.setObject("o", new Object());
            fail("a value that is not Serializable stored");
        } catch (PropertyException expected) {
        }

        // Built by hand instead of through the store, so init can pass an empty global key. The
        // DAO is set after init, so the failure below comes from the key.
        IbatisPropertySet noKey = new IbatisPropertySet();
        noKey.init(null, Collections.singletonMap("globalKey", ""));
        noKey.setPublicTableDAO(publicTableDAO);
        try {
            noKey.getString("s");
            fail("read without a global key");
        } catch (PropertyException expected) {
        }
    }
}
