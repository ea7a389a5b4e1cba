/*
 * Buffers everything the downstream chain writes, then copies it to the real response in one
 * write. A response that is already wrapped passes through untouched, so nested filters buffer
 * only once and the outermost instance does the single copy.
 */
package com.jalnevo.commons.webapp.filter;

import com.jalnevo.commons.webapp.InterceptableServletResponseWrapper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * 只允许有一次返回数据操作
 */
public class InterceptableFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (response instanceof InterceptableServletResponseWrapper) {
			chain.doFilter(request, response);
		} else {
			InterceptableServletResponseWrapper wrapper = new InterceptableServletResponseWrapper(
					(HttpServletResponse) response);
			chain.doFilter(request, wrapper);
			// toByteArray flushes pending writer text first, so output from both the stream and
			// the writer reaches the client.
			ServletOutputStream os = response.getOutputStream();
			os.write(wrapper.toByteArray());
			os.flush();
		}
	}

	public void destroy() {

	}
}
