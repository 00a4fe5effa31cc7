/*
 * Derives the application's base URL from a request and converts URLs between absolute and
 * relative form against that base. getSystemUrlPath cuts the request URL just before the path that
 * follows the context path. transferToAbsolutePath adds the base to relative URLs, and
 * transferToRelativePath strips the first matching prefix.
 */
package com.galmezo.frameset.ssi.util;

import javax.servlet.http.HttpServletRequest;

public class HttpHelper {

    /**
     * A URL starting with either prefix counts as already absolute; the match is case-sensitive.
     */
    public static String HTTP = "http://";
    public static String HTTPS = "https://";

    /**
     * get system url path
     * 
     * @param requestUrl
     * @param servletPath
     * @return
     */
    public static String getSystemUrlPath(String requestUrl, String servletPath){
        if(requestUrl == null)
            return null;
        
        return requestUrl.substring(0, requestUrl.lastIndexOf(servletPath));
    }
    
    /**
     * get system url path
     * 
     * @param request
     * @return
     */
    public static String getSystemUrlPath(HttpServletRequest request){
        // the path after the context path, which is how the URL ends
        return getSystemUrlPath(request.getRequestURL().toString(),
                request.getRequestURI().substring(request.getContextPath().length()));
    }
    
    /**
     * transfer to absolute path by prefix
     * if is full url path, don't transfer
     * 
     * @param requestUrl
     * @param urlPrefix
     * @return
     */
    public static String transferToAbsolutePath(String requestUrl, String urlPrefix){
        if(requestUrl == null)
            return null;
        
        // Anything without these exact prefixes, such as "//host/x", is treated as relative and
        // gets urlPrefix added in front.
        if(requestUrl.startsWith(HTTP) || requestUrl.startsWith(HTTPS)){
            return requestUrl;
        }else{
            return urlPrefix + requestUrl;
        }
    }
    
    /**
     * transfer to absolute path by prefix
     * if is full url path, don't transfer
     * 
     * @param requestUrl
     * @param request
     * @return
     */
    public static String transferToAbsolutePath(String requestUrl, HttpServletRequest request){
        return transferToAbsolutePath(requestUrl,
                getSystemUrlPath(request));
    }
    
    /**
     * transfer to relative path by probablePrefix
     * 
     * @param requestUrl
     * @param probablePrefix
     * @return
     */
    public static String transferToRelativePath(String requestUrl, String... probablePrefix){
        if(requestUrl == null)
            return null;
        
        // The first prefix that matches wins, so the order of prefixes matters. With no prefix
        // matching, the URL is returned unchanged.
        for(String prefix : probablePrefix){
            if(requestUrl.startsWith(prefix)){
                return requestUrl.substring(prefix.length());
            }
        }
        return requestUrl;
    }
    
    /**
     * transfer to relative path by probablePrefix
     * 
     * @param request
     * @return
     */
    public static String transferToRelativePath(HttpServletRequest request){
        // getRequestURL leaves out the query string, so the result is only the path after the
        // base, for example "/a/b.do".
        return transferToRelativePath(
                request.getRequestURL().toString(),
                getSystemUrlPath(request));
    }
}
