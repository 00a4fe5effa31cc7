/*
 * Servlet filter that hands the rest of the chain a request whose parameters are URL-decoded
 * copies. init takes the decoding charset from the "charset" init parameter and keeps utf-8 when
 * it is absent. doFilter copies the parameter map and its value arrays, passes the copy to
 * MapHelper.urlDecode, and wraps the request in a ParameterRequestWrapper over that copy, so only
 * components after this filter see decoded values.
 */
package com.galmezo.frameset.ssi.web.filter;

import com.galmezo.frameset.ssi.util.MapHelper;
import com.galmezo.frameset.ssi.web.wrapper.ParameterRequestWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 对request参数进行URL解码。<br />
 * 本filter借助{@link ParameterRequestWrapper}实现request参数的强制解码<br/>
 * 但是用户需要注意：<br/>
 * 1.被解码的参数只有request中存在的parameter<br/>
 * 2.若想在代码中获取解码后的参数，必须在本filter之后，并且获取方式如下：<br/>
 * &nbsp; &nbsp; &nbsp;Map&lt;String, String[]&gt;类型=((HttpServletRequest)servletRequest).getParameterMap();<br/>
 */
public class UrlDecodeFilter implements Filter {

	// 解码使用的字符集
	private String charset = "utf-8";
	// 编码设置参数
	private static final String CHARSET = "charset";

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		String temp = filterConfig.getInitParameter(CHARSET);
		if (temp != null) {
			this.charset = temp;
		}
	}

	@Override
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		// 先复制一份参数Map再解码，不直接修改原request的参数Map
		Map newParamMap = new HashMap(servletRequest.getParameterMap());
		// 参数值数组也复制一份，解码时不改变原request的参数值
		for (Object key : newParamMap.keySet()) {
			if (newParamMap.get(key) instanceof String[]) {
				// Replacing the value of an existing key while looping over keySet is not a
				// structural change to the HashMap, so the iteration keeps going. The clone is
				// shallow, but its String elements are immutable.
				newParamMap.put(key, ((String[]) newParamMap.get(key)).clone());
			}
		}
		MapHelper.urlDecode(newParamMap, charset);

		// The cast requires an HTTP request.
		ParameterRequestWrapper wrapRequest = new ParameterRequestWrapper(
				(HttpServletRequest) servletRequest, newParamMap);

		filterChain.doFilter(wrapRequest, servletResponse);
	}

	@Override
	public void destroy() {
	}
}
