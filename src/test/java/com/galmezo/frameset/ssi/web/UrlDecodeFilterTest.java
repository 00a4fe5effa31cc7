/*
 * Tests UrlDecodeFilter by running it with a mock chain and checking the request the chain
 * received, which is what later filters and servlets see. The first test checks decoded names and
 * values, that no encoded keys remain in the filtered view, and that the original request is
 * unchanged. The second test shows that the charset init parameter picks how the bytes are
 * decoded.
 */
package com.galmezo.frameset.ssi.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmezo.frameset.ssi.web.filter.UrlDecodeFilter;

import java.util.Collections;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Filters and servlets after UrlDecodeFilter see decoded parameter names and values.
 */
public class UrlDecodeFilterTest {

    @Test
    public void laterFiltersSeeDecodedParametersAndTheRequestKeepsItsOwn() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("n%C3%A4me", "%E6%B5%8B%E8%AF%95");
        // "%2B" must become a literal plus, while a raw plus becomes a space, as in form decoding.
        request.addParameter("tags", new String[] { "a%2Bb", "c+d" });

        ServletRequest seen = filter(null, request);
        assertEquals("\u6d4b\u8bd5", seen.getParameter("n\u00e4me"));
        assertArrayEquals(new String[] { "a+b", "c d" }, seen.getParameterValues("tags"));
        Map<String, String[]> map = seen.getParameterMap();
        // Exactly two keys: each decoded name replaces its encoded form and is not added alongside
        // it.
        assertEquals(2, map.size());
        assertNull(seen.getParameter("n%C3%A4me"));
        assertEquals(Collections.list(seen.getParameterNames()).size(), 2);

        // The original request still holds the encoded data, so the filter passes on a separate
        // view instead of changing the request.
        assertEquals("%E6%B5%8B%E8%AF%95", request.getParameter("n%C3%A4me"));
        assertArrayEquals(new String[] { "a%2Bb", "c+d" }, request.getParameterMap().get("tags"));
    }

    @Test
    public void theCharsetInitParamChoosesTheDecoding() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A different byte sequence that, decoded as GBK, must give the same two characters
        // asserted in the first test.
        request.addParameter("q", "%B2%E2%CA%D4");
        assertEquals("\u6d4b\u8bd5", filter("GBK", request).getParameter("q"));
    }

    private static ServletRequest filter(String charset, MockHttpServletRequest request) throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        // Without the parameter, the filter uses its own default charset.
        if (charset != null) {
            config.addInitParameter("charset", charset);
        }
        UrlDecodeFilter filter = new UrlDecodeFilter();
        // init must run before doFilter, because the charset comes from the configuration.
        filter.init(config);
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, new MockHttpServletResponse(), chain);
        // MockFilterChain records the request it was given, which is the view later filters would
        // get.
        return chain.getRequest();
    }
}
