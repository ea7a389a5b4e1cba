/*
 * Custom JSP tag that writes an anchor element: doStartTag emits the opening tag with the href
 * from processUrl, the body is buffered once, and doEndTag writes that body and the closing tag.
 */
package com.jalnevo.commons.webapp.jsptag;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringUtils;

public class ATag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	private String href;
	private String fee;
	private String attach;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	@Override
	public int doEndTag() throws JspException {
		// An empty tag has no bodyContent; the page's writer is then the enclosing one.
		JspWriter out = pageContext.getOut();
		try {
			if (bodyContent != null) {
				out.print(bodyContent.getString());
			}
			out.print("</a>");
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("<a href=\"").append(processUrl()).append("\"");
			// fee and attach are appended verbatim after a space, so attach="class='btn'" yields
			// <a href="..." class='btn'>; blank values add nothing.
			if (StringUtils.isNotBlank(fee)) {
				sb.append(" ").append(fee);
			}
			if (StringUtils.isNotBlank(attach)) {
				sb.append(" ").append(attach);
			}
			sb.append(">");
			out.print(sb.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Buffering sends the body into bodyContent, which doEndTag prints; returning SKIP_BODY
		// from doAfterBody stops it from being evaluated again.
		return EVAL_BODY_BUFFERED;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	/**
	 * Subclasses override this to rewrite the href before it is passed through encodeURL.
	 */
	protected String processUrl() {
		return ((HttpServletResponse) pageContext.getResponse())
				.encodeURL(getHref());
	}

}
