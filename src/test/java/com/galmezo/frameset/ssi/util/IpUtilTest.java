/*
 * Checks IPv4Util's format check and numeric conversion, and IPv6Util's format check and its
 * expansion to a full form. The full form has eight groups of four upper-case hex digits.
 */
package com.galmezo.frameset.ssi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * IPv4 and IPv6 addresses.
 */
public class IpUtilTest {

    @Test
    public void ipv4IsValidatedAndMadeNumeric() {
        assertTrue(IPv4Util.checkIPv4Format("192.168.0.255"));
        // Refused are a first octet of 0, an octet with a leading zero, an octet above 255, and
        // three or five octets.
        for (String bad : new String[] { "0.1.2.3", "01.2.3.4", "256.1.1.1", "1.2.3", "1.2.3.4.5" }) {
            assertFalse(bad, IPv4Util.checkIPv4Format(bad));
        }
        // Each octet is padded to three digits and the digits are joined, so the number reads like
        // the dotted text without its dots; it is not the 32-bit value.
        assertEquals(Long.valueOf(203000113022L), IPv4Util.longFromDotIPStr("203.0.113.22"));
        assertNull(IPv4Util.longFromDotIPStr("1.2.3"));
        // An octet of four digits gives null, as do too few octets or letters.
        assertNull(IPv4Util.longFromDotIPStr("1.2.3.4444"));
        assertNull(IPv4Util.longFromDotIPStr("a.b.c.d"));
    }

    @Test
    public void ipv6IsValidatedAndWrittenInFullForm() {
        assertEquals("FE80:0234:0000:0125:5415:B60F:02F7:9EBF", IPv6Util.formatIPv6("fe80:234:0:125:5415:b60f:2f7:9ebf"));
        // A :: expands to as many zero groups as it takes to reach eight, whether it sits at the
        // start, middle or end.
        assertEquals("FE80:0234:0000:0125:0000:0000:0000:9EBF", IPv6Util.formatIPv6("fe80:234:0:125::9ebf"));
        assertEquals("0001:0000:0000:0000:0000:0000:0000:0000", IPv6Util.formatIPv6("1::"));
        assertEquals("0000:0000:0000:0000:0000:0000:0000:0001", IPv6Util.formatIPv6("::1"));
        // Each of these is refused and formatIPv6 gives null: seven groups without ::, two ::, a
        // non-hex digit, a five-digit group and nine groups.
        for (String bad : new String[] { "1:2:3:4:5:6:7", "1::2::3", "g::1", "12345::1", "1:2:3:4:5:6:7:8:9" }) {
            assertFalse(bad, IPv6Util.checkIPv6Format(bad));
            assertNull(bad, IPv6Util.formatIPv6(bad));
        }
    }
}
