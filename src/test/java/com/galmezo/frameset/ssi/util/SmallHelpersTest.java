/*
 * Runs the small helpers of the util package in turn. They cover URL decoding of map contents,
 * currency conversion with BigDecimal, and array and byte conversions. They also cover MD5
 * hashing, stack-trace text, typed property reads, the date-based sequence, and serialization
 * through files and streams. Each test builds its own input, so no test depends on another.
 */
package com.galmezo.frameset.ssi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The small helpers.
 */
public class SmallHelpersTest {

    @Test
    public void mapValuesArraysAndKeysAreUrlDecoded() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("k%20y", "v%2Bw");
        map.put("arr", new String[] { "a+b", null });
        map.put("n", 5);
        // Decoding works in place: a decoded key replaces the encoded one, so the size stays
        // three. String arrays are decoded element by element with null kept, and a value that is
        // not a String is left as it is.
        MapHelper.urlDecodeByUtf8(map);
        // %2B decodes to a plus sign, while a bare + in the array decodes to a space.
        assertEquals("v+w", map.get("k y"));
        assertArrayEquals(new String[] { "a b", null }, (String[]) map.get("arr"));
        assertEquals(5, map.get("n"));
        assertEquals(3, map.size());

        Map<Object, Object> gbk = new HashMap<Object, Object>();
        gbk.put("q", "%B2%E2%CA%D4");
        MapHelper.urlDecodeByGbk(gbk);
        // The GBK variant reads the same percent-encoded bytes in that charset instead of UTF-8.
        assertEquals("\u6d4b\u8bd5", gbk.get("q"));
    }

    @Test
    public void currencyIsConvertedRoundingUpAtTheScale() {
        // The result is amount times the first rate divided by the second, rounded up at scale 2
        // by default: 10 × 1 / 3 = 3.333… gives 3.34.
        assertEquals(new BigDecimal("3.34"), BigDecimalHelper.convertCurrencyRate(BigDecimal.TEN, BigDecimal.ONE, new BigDecimal(3)));
        // Rounding goes away from zero, so the negative amount gives -3.3334 at the scale 4 passed
        // last.
        assertEquals(new BigDecimal("-3.3334"), BigDecimalHelper.convertCurrencyRate(BigDecimal.TEN.negate(), 1.0, 3.0, 4));
        // 10 × 6.5 / 1 gives 65, padded to scale 2.
        assertEquals(new BigDecimal("65.00"), BigDecimalHelper.convertCurrencyRate(BigDecimal.TEN, 6.5, 1.0));
        // a Double rate counts at its decimal value, not its binary one
        assertEquals(new BigDecimal("10.00"), BigDecimalHelper.convertCurrencyRate(new BigDecimal(100), 0.1, 1.0));
        // 3 × 1.1 is exactly 3.3, padded to the scale of 3.
        assertEquals(new BigDecimal("3.300"), BigDecimalHelper.convertCurrencyRate(new BigDecimal(3), 1.1, 1.0, 3));
    }

    @Test
    public void arraysAndBytes() {
        String[] values = { " a ", null, "  " };
        // By default, nulls are dropped and blank strings are kept untrimmed.
        assertEquals(Arrays.asList(" a ", "  "), ArrayHelper.toList(values));
        // The flags (true, false) keep the null in its place.
        assertEquals(Arrays.asList(" a ", null, "  "), ArrayHelper.toList(values, true, false));
        // An empty array gives null by default but an empty list when the flag is false.
        assertNull(ArrayHelper.toList(new String[0]));
        assertTrue(ArrayHelper.toList(new String[0], false).isEmpty());
        // The trim variant trims every element, so a blank string becomes empty rather than being
        // dropped.
        assertEquals(Arrays.asList("a", ""), ArrayHelper.toStringListWithTrim(values));
        assertEquals(Arrays.asList("a", null, ""), ArrayHelper.toStringListWithTrim(values, true, false));
        // isContain compares exact strings: null matches the null element, and "a" does not match
        // " a ".
        assertTrue(ArrayHelper.isContain(values, null));
        assertTrue(ArrayHelper.isContain(values, "  "));
        assertFalse(ArrayHelper.isContain(values, "a"));

        // tranfer converts both ways between byte[] and Byte[], keeping negative values.
        assertArrayEquals(new byte[] { 1, -2 }, ByteHelper.tranfer(new Byte[] { 1, -2 }));
        assertArrayEquals(new Byte[] { 1, -2 }, ByteHelper.tranfer(new byte[] { 1, -2 }));
        // byteAdd appends the second array after the first.
        assertArrayEquals(new byte[] { 1, 2, 3 }, ByteHelper.byteAdd(new byte[] { 1, 2 }, new byte[] { 3 }));
    }

    @Test
    public void md5AndStackText() {
        // The hash is lower-case hex, and isMatchByMd5 hashes its first argument and compares the
        // result with the second.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.encryptByMd5("abc"));
        assertTrue(EncryptUtil.isMatchByMd5("abc", "900150983cd24fb0d6963f7d28e17f72"));
        assertFalse(EncryptUtil.isMatchByMd5("abd", "900150983cd24fb0d6963f7d28e17f72"));

        String text = ExceptionHelper.getStackTraceStr(new RuntimeException("outer", new IllegalStateException("inner")));
        // The default layout puts an empty line between the message and the first frame. The cause
        // appears once, and the outer exception is never listed as a cause.
        assertTrue(text, text.startsWith("java.lang.RuntimeException: outer\n\n\tat " + getClass().getName()));
        assertTrue(text, text.contains("\nCaused by: java.lang.IllegalStateException: inner\n"));
        assertFalse(text, text.contains("Caused by: java.lang.RuntimeException"));
        // With two string arguments passed, an exception that has no cause gives no Caused by
        // part.
        assertFalse(ExceptionHelper.getStackTraceStr(new RuntimeException("alone"), "|", "").contains("Caused by"));
    }

    @Test
    public void propertiesAreReadWithTypesAndDefaults() {
        // Values are set directly on the reader, so no file is involved.
        PropertiesReader props = new PropertiesReader();
        props.setProperty("b", "7");
        props.setProperty("i", "-3");
        // This value is beyond the int range, so only getLongProperty can read it.
        props.setProperty("l", "9000000000");
        props.setProperty("t", "TRUE");
        props.setProperty("bad", "x");
        assertEquals(7, props.getByteProperty("b"));
        assertEquals(-3, props.getIntProperty("i"));
        assertEquals(9000000000L, props.getLongProperty("l"));
        // TRUE in capitals still reads as true.
        assertTrue(props.getBooleanProperty("t"));
        assertEquals(4, props.getIntProperty("none", 4));
        assertEquals(5L, props.getLongProperty("none", 5L));
        assertEquals(6, props.getByteProperty("none", (byte) 6));
        assertTrue(props.getBooleanProperty("none", true));
        // A missing key gives the supplied default; without a default, a boolean falls back to
        // false.
        assertFalse(props.getBooleanProperty("none"));
        try {
            // A default covers only a missing key: a present value that is not a number throws
            // NumberFormatException.
            props.getIntProperty("bad", 1);
            fail("a bad number read");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void sequenceValuesAreDistinctAndIncreasing() {
        String previous = SequenceUtil.nextValByDate();
        for (int i = 0; i < 200; i++) {
            String next = SequenceUtil.nextValByDate();
            // Every value has twenty characters, so string order matches creation order. Two
            // hundred quick calls must each give a value greater than the one before, so no call
            // may repeat an earlier one.
            assertEquals(20, next.length());
            assertTrue(next.compareTo(previous) > 0);
            previous = next;
        }
    }

    @Test
    public void objectsSurviveSerializationThroughFilesAndStreams() throws Exception {
        File file = File.createTempFile("frameset", ".ser");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        SerializedHelper.writeObject(file.getPath(), new StringBuilder("path").toString());
        assertEquals("path", SerializedHelper.readObject(file.getPath()));
        // The same file is written again through the File overload, and the read that follows sees
        // the list, not the earlier string.
        SerializedHelper.writeObject(file, Arrays.asList(1, 2));
        assertEquals(Arrays.asList(1, 2), SerializedHelper.readObject(file));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream overloads work on any byte stream, here an in-memory one.
        SerializedHelper.writeObject(out, new BigDecimal("1.5"));
        assertEquals(new BigDecimal("1.5"), SerializedHelper.readObject(new ByteArrayInputStream(out.toByteArray())));
    }
}
