/*
 * Wraps a servlet request so every parameter lookup answers from a caller-supplied map instead of
 * the request's own parameters. getParameter reads through getParameterValues, and getParameterMap
 * and getParameterNames expose that same map, so all four views agree.
 */
package com.galmezo.frameset.ssi.web.wrapper;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 以给定的参数Map代替原request参数的包装类，Map的值为 String[] 或 String
 */
public class ParameterRequestWrapper extends HttpServletRequestWrapper {

	private Map params;

	public ParameterRequestWrapper(HttpServletRequest request, Map params) {
		super(request);
		this.params = params;
	}

	@Override
	public String getParameter(String name) {
		String[] values = getParameterValues(name);
		return (values == null || values.length == 0) ? null : values[0];
	}

	@Override
	public String[] getParameterValues(String name) {
		// A String value becomes a one-element array, and a name absent from the map yields null.
		Object value = params.get(name);
		if (value instanceof String) {
			return new String[] { (String) value };
		}
		return (String[]) value;
	}

	@Override
	public Map getParameterMap() {
		return params;
	}

	@Override
	public Enumeration getParameterNames() {
		return Collections.enumeration(params.keySet());
	}
}
