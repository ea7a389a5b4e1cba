/*
 * Appends a MySQL limit clause to a query, either as placeholders for bound values or with the
 * numbers written in.
 */
package com.ibatis.sqlmap.engine.execution;

import com.ibatis.sqlmap.engine.ext.Dialect;

/**
 * MySQL's "limit offset, count".
 */
public class MySqlDialect implements Dialect {

	public boolean supportsLimit() {
		return true;
	}

	public String getLimitString(String sql, boolean hasOffset) {
		return sql + (hasOffset ? " limit ?, ?" : " limit ?");
	}

	/**
	 * Offset 20 and limit 10 give "sql limit 20, 10", which skips twenty rows and returns ten.
	 */
	public String getLimitString(String sql, int offset, int limit) {
		return sql + " limit " + offset + ", " + limit;
	}
}
