/*
 * Escapes strings for HTML output. encodeForHTMLCtrl replaces only double quotes, for attribute
 * values, while encodeForHTMLText applies the replacement pairs from HTMLEscapeSeqCst. Blank input
 * is returned unchanged.
 */
package com.galmezo.frameset.ssi.util;

import com.galmezo.frameset.ssi.cst.HTMLEscapeSeqCst;

/**
 * HTMLEncoder
 * protect the application from HTML Injection xss
 * 
 *
 */
public class HTMLEncoder {

    /**
     * encode html control
     * 
     * @param str
     * @return
     */
    public static String encodeForHTMLCtrl(String str){
        if(StringHelper.isBlank(str))return str;
        
        return str.replaceAll("\"", "&quot;");
    }
    
    /**
     * encode html text
     * 
     * @param str
     * @return
     */
    public static String encodeForHTMLText(String str){
        if(StringHelper.isBlank(str))return str;
        
        String res = str;
        for (int i = 0; i < HTMLEscapeSeqCst.ARR_CHAR.length; i++) {
            // Each ARR_CHAR entry is used as a regular expression by replaceAll, and each pass
            // runs on the previous pass's output, so the order of the pairs matters.
            res = res.replaceAll(HTMLEscapeSeqCst.ARR_CHAR[i], HTMLEscapeSeqCst.ARR_ES[i]);
        }
        return res;
    }
}
