/*
 * Checks the Struts 2 converters for BigDecimal and Double. Each is given a one-element string
 * array, as a request parameter arrives. Each must parse a signed plain decimal, and must return
 * null for every string in REFUSED and for a target class other than its own. Each must also write
 * its value back as text.
 */
package com.galmezo.frameset.ssi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmezo.frameset.ssi.util.struts2.converter.BigDecimalConverter;
import com.galmezo.frameset.ssi.util.struts2.converter.DoubleConverter;

import java.math.BigDecimal;

import org.apache.struts2.util.StrutsTypeConverter;
import org.junit.Test;

/**
 * The Struts 2 converters accept plain decimal numbers only.
 */
public class ConvertersTest {
    /**
     * Refused are an exponent, a leading plus, no digit before or after the point, empty text and
     * letters.
     */
    private static final String[] REFUSED = { "1e3", "+5", ".5", "1.", "", "abc" };

    @Test
    public void bigDecimalConverter() {
        BigDecimalConverter converter = new BigDecimalConverter();
        // BigDecimal.equals compares scale too, so this shows the input's two fraction digits are
        // kept.
        assertEquals(new BigDecimal("-12.50"), from(converter, "-12.50", BigDecimal.class));
        for (String value : REFUSED) {
            assertNull(value, from(converter, value, BigDecimal.class));
        }
        // Asking for another target class gives null, even for valid digits.
        assertNull(from(converter, "3", Double.class));
        assertEquals("-12.50", converter.convertToString(null, new BigDecimal("-12.50")));
    }

    @Test
    public void doubleConverter() {
        DoubleConverter converter = new DoubleConverter();
        assertEquals(-3.25, from(converter, "-3.25", Double.class));
        for (String value : REFUSED) {
            assertNull(value, from(converter, value, Double.class));
        }
        assertNull(from(converter, "3", BigDecimal.class));
        assertEquals("3.25", converter.convertToString(null, 3.25));
    }

    private static Object from(StrutsTypeConverter converter, String value, Class toClass) {
        // The context map is passed as null, so neither converter may read it.
        return converter.convertFromString(null, new String[] { value }, toClass);
    }
}
