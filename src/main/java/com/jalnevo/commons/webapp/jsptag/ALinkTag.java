/*
 * Builds link hrefs for ATag: relative hrefs get the context path as a prefix and, unless token is
 * set false, a token parameter, both looked up through TagUtils.
 */
package com.jalnevo.commons.webapp.jsptag;

import javax.servlet.http.HttpServletResponse;

public class ALinkTag extends ATag {

	private static final long serialVersionUID = 1L;

	public static final String CONTEXT_PATH_KEY = "ctx";
	public static final String TOKEN_KEY = "HTTP_REQUEST_TOKEN";

	protected boolean token = true;

	public boolean isToken() {
		return token;
	}

	public void setToken(boolean isToken) {
		this.token = isToken;
	}

	@Override
	protected String processUrl() {
		String url = getHref();
		if (!url.contains(":")) {
			String ctx = TagUtils.getAttribute(pageContext, CONTEXT_PATH_KEY);
			if (ctx != null && !ctx.isEmpty()) {
				url = ctx.concat(url);
			}
		}
		// The token goes only to this site's own links, never to an absolute href.
		if (isToken() && !getHref().contains(":")) {
			String token = TagUtils.getAttribute(pageContext, TOKEN_KEY);
			if (token != null && !token.isEmpty()) {
				// For href "/list.do?p=1", ctx "/app" and token "abc" this yields
				// "/app/list.do?p=1&amp;token=abc"; the ampersand is escaped because the URL lands
				// in an HTML attribute.
				if (url.indexOf("?") == -1) {
					url = url.concat("?");
				} else {
					url = url.concat("&amp;");
				}
				url = url.concat("token=").concat(token);
			}
		}
		return ((HttpServletResponse) pageContext.getResponse())
				.encodeURL(url);
	}

}
