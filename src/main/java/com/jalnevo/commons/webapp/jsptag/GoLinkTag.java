/*
 * Rewrites GoTag hrefs the same way ALinkTag does, reusing its attribute keys, so go elements get
 * the context path and the request token.
 */
package com.jalnevo.commons.webapp.jsptag;

import javax.servlet.http.HttpServletResponse;

public class GoLinkTag extends GoTag {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to true; setting it false keeps the context prefix but leaves out the token
	 * parameter.
	 */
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
			String ctx = TagUtils.getAttribute(pageContext, ALinkTag.CONTEXT_PATH_KEY);
			if (ctx != null && !ctx.isEmpty()) {
				url = ctx.concat(url);
			}
		}
		// The token goes only to this site's own links, never to an absolute href.
		if (isToken() && !getHref().contains(":")) {
			String token = TagUtils.getAttribute(pageContext, ALinkTag.TOKEN_KEY);
			if (token != null && !token.isEmpty()) {
				// The first parameter starts with ?, and later ones join with an escaped &amp;.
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
