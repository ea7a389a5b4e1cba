package com.ibatis.sqlmap.engine.execution;

import com.ibatis.sqlmap.engine.ext.Dialect;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Pages in the database instead of skipping rows in the driver. A paged query first hands the row
 * handler the total row count of the whole statement, then the rows of the page, so the first row
 * of the result list carries the total record count.
 */
public class LimitSqlExecutor extends SqlExecutor {

	private Dialect dialect;

	public LimitSqlExecutor(Dialect dialect) {
		this.dialect = dialect;
	}

	public boolean supportsLimit() {
		return dialect != null && dialect.supportsLimit();
	}

	public void executeQuery(StatementScope statementScope, Connection conn, String sql, Object[] parameters,
			int skipResults, int maxResults, RowHandlerCallback callback) throws SQLException {
		if (supportsLimit() && (skipResults != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS)) {
			callback.getRowHandler().handleRow(count(statementScope, conn, sql, parameters));
			sql = dialect.getLimitString(sql, skipResults, maxResults);
			skipResults = NO_SKIPPED_RESULTS;
			maxResults = NO_MAXIMUM_RESULTS;
		}
		super.executeQuery(statementScope, conn, sql, parameters, skipResults, maxResults, callback);
	}

	private Long count(StatementScope statementScope, Connection conn, String sql, Object[] parameters)
			throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select count(*) from (" + sql + ") total_count")) {
			statementScope.getParameterMap().setParameters(statementScope, ps, parameters);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}
}
