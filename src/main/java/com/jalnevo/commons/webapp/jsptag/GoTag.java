/*
 * JSP tag that writes a <go> element with an href from processUrl and an optional method
 * attribute, buffers its body once and closes the element in doEndTag.
 */
package com.jalnevo.commons.webapp.jsptag;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(GoTag.class);
	private String href;
	private String method;

	@Override
	public int doEndTag() throws JspException {
		// An empty tag has no bodyContent; the page's writer is then the enclosing one.
		JspWriter out = pageContext.getOut();
		try {
			if (bodyContent != null) {
				out.print(bodyContent.getString());
			}
			out.print("</go>");
		} catch (IOException e) {
			// Write failures are only logged, so the page keeps rendering even if the element is
			// left incomplete.
			logger.error(e.getMessage(), e);
		}
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			out.print("<go");
			out.print(" href=\"");
			out.print(processUrl());
			out.print("\"");
			// Only null omits the attribute; an empty string still prints method="".
			if (null != method) {
				out.print(" method=\"");
				out.print(method);
				out.print("\"");
			}
			out.print(">");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		// The body is buffered into bodyContent and printed by doEndTag before </go>.
		return EVAL_BODY_BUFFERED;

	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * GoLinkTag overrides this to add the context path and token.
	 */
	protected String processUrl() {
		return ((HttpServletResponse) pageContext.getResponse())
				.encodeURL(getHref());
	}
}
