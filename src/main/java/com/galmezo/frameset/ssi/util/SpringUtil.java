/*
 * Looks up a bean in the root web application context kept in the ServletContext.
 */
package com.galmezo.frameset.ssi.util;

import javax.servlet.ServletContext;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Spring常用方法工具类
 */
public class SpringUtil {

	/**
	 * 从ContextLoaderListener保存在ServletContext中的web应用上下文获取bean
	 */
	public static Object getBean(ServletContext servletContext, String beanName) {
		// Throws IllegalStateException when no root context is registered, instead of returning
		// null.
		return WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext).getBean(beanName);
	}
}
