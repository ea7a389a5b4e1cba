/*
 * Checked exception that wraps a cache failure with its message and cause.
 */
package com.jalnevo.commons.cache;

public class CacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
