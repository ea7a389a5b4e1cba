/*
 * Declares whether limits are supported and two ways to rewrite a SQL string with them.
 */
package com.ibatis.sqlmap.engine.ext;

public interface Dialect {
	boolean supportsLimit ();

	String getLimitString (String sql, boolean hasOffset);

	String getLimitString (String sql, int offset, int limit);
}
