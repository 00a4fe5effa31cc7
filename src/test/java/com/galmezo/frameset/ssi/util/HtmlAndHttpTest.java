/*
 * Covers HTMLEncoder's two escapers and HttpHelper's URL building on mock requests.
 * encodeForHTMLText turns markup characters, spaces, newlines and tabs into entities or tags,
 * while encodeForHTMLCtrl escapes only double quotes. HttpHelper joins scheme, server name, port
 * and context path into a base URL, and strips either a base or the servlet path from a URL.
 */
package com.galmezo.frameset.ssi.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * HTML escaping and URL paths.
 */
public class HtmlAndHttpTest {

    @Test
    public void htmlTextAndControlsAreEscaped() {
        assertEquals("a&lt;b&gt;&nbsp;&amp;&nbsp;&quot;c&quot;&copy;<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;x",
                HTMLEncoder.encodeForHTMLText("a<b> & \"c\"\u00a9\n\tx"));
        // Yet a string made only of spaces comes back unchanged.
        assertEquals("  ", HTMLEncoder.encodeForHTMLText("  "));
        // Angle brackets are left alone here; only the quotes are escaped.
        assertEquals("say &quot;hi&quot; <b>", HTMLEncoder.encodeForHTMLCtrl("say \"hi\" <b>"));
    }

    @Test
    public void urlPathsAreMadeAbsoluteAndRelative() {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/order/list.do");
        request.setServerName("shop");
        request.setContextPath("/app");
        request.setServletPath("/order/list.do");
        // The port 80 is written out even though it is the default for http.
        assertEquals("http://shop:80/app", HttpHelper.getSystemUrlPath(request));
        assertEquals("http://shop:80/app/img/a.png", HttpHelper.transferToAbsolutePath("/img/a.png", request));
        // A URL that already has a scheme is returned as it is.
        assertEquals("https://cdn/a.png", HttpHelper.transferToAbsolutePath("https://cdn/a.png", request));
        assertEquals("/order/list.do", HttpHelper.transferToRelativePath(request));
        // The base that prefixes the URL is removed, even when it is not the first one given.
        assertEquals("/x", HttpHelper.transferToRelativePath("http://b/x", "http://a", "http://b"));
        // A URL that matches no base is returned whole.
        assertEquals("http://c/x", HttpHelper.transferToRelativePath("http://c/x", "http://a"));

        // the servlet path is cut at the end of the URL, not inside a context path that begins like it
        request = new MockHttpServletRequest("GET", "/shop/s/list");
        request.setContextPath("/shop");
        request.setServletPath("/s");
        request.setPathInfo("/list");
        assertEquals("http://localhost:80/shop", HttpHelper.getSystemUrlPath(request));
        // Only the trailing /shop is removed, so the context path /shop stays.
        assertEquals("http://h/shop", HttpHelper.getSystemUrlPath("http://h/shop/shop", "/shop"));
        // under a catch-all mapping the servlet path is empty and the rest is path info
        request = new MockHttpServletRequest("GET", "/app/order/list");
        request.setContextPath("/app");
        request.setServletPath("");
        request.setPathInfo("/order/list");
        assertEquals("http://localhost:80/app", HttpHelper.getSystemUrlPath(request));
    }
}
