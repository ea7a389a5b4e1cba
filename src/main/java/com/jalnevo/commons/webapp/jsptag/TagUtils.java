/*
 * Finds a named attribute in the first scope holding it, cast to the caller's expected type.
 */
package com.jalnevo.commons.webapp.jsptag;

import javax.servlet.jsp.PageContext;

public class TagUtils {

	/**
	 * 以此顺序获得Attribute
	 * pageContext-->request-->session-->servletContext
	 */
	public static <T> T getAttribute(PageContext pageContext, String name) {
		// The cast is unchecked; a wrong type fails at the caller's assignment.
		T value = (T) pageContext.getAttribute(name);
		if (value == null) {
			value = (T) pageContext.getRequest().getAttribute(name);
		}
		if (value == null) {
			value = (T) pageContext.getSession().getAttribute(name);
		}
		if (value == null) {
			value = (T) pageContext.getServletContext().getAttribute(name);
		}
		return value;
	}
}
