/*
 * Argument check that throws IllegalArgumentException with the given message when the object is
 * null.
 */
package com.jalnevo.commons.util;

public abstract class Assert {

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
