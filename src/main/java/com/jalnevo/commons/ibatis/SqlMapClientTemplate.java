/*
 * Wraps one SqlMapClient and forwards each query, insert, update and delete to it, with shorter
 * overloads passing null for the parameter object. The paginated queries clamp the page size, run
 * a limited list query, then hand the rows to handlerResultList, which builds a PaginatedList.
 * When isPaginated reports a limit-capable executor, handlerResultList treats the first returned
 * row as the total record count and strips it from the data rows. The client is fixed at
 * construction; the no-argument constructor leaves it null, so every call then fails with
 * NullPointerException.
 */
package com.jalnevo.commons.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.ibatis.sqlmap.engine.execution.LimitSqlExecutor;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.jalnevo.commons.util.PaginatedList;

import java.util.List;
import java.util.Map;

public class SqlMapClientTemplate {
	private SqlMapClient sqlMapClient = null;

	public SqlMapClientTemplate() {
	}

	public SqlMapClientTemplate(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}

	public Object queryForObject(String statementId) throws Exception {
		return queryForObject(statementId, null);
	}

	public Object queryForObject(String statementId, Object parameterObject) throws Exception {
		return sqlMapClient.queryForObject(statementId, parameterObject);
	}

	/**
	 * The iBatis client fills the supplied result object instead of creating a new one and returns
	 * it.
	 */
	public Object queryForObject(String statementId, Object parameterObject, Object resultObject) throws Exception {
		return sqlMapClient.queryForObject(statementId, parameterObject, resultObject);
	}

	public List queryForList(String statementId) throws Exception {
		return queryForList(statementId, null);
	}

	public List queryForList(String statementId, Object parameterObject) throws Exception {
		return sqlMapClient.queryForList(statementId, parameterObject);
	}

	/**
	 * Skip and maximum go to the client unchanged; unlike the paginated queries, a zero or
	 * negative maxResults is not replaced here.
	 */
	public List queryForList(String statementId, int skipResults, int maxResults) throws Exception {
		return queryForList(statementId, null, skipResults, maxResults);
	}

	public List queryForList(String statementId, Object parameterObject, int skipResults, int maxResults) throws Exception {
		return sqlMapClient.queryForList(statementId, parameterObject, skipResults, maxResults);
	}

	public void queryWithRowHandler(String statementId, RowHandler rowHandler) throws Exception {
		queryWithRowHandler(statementId, null, rowHandler);
	}

	public void queryWithRowHandler(String statementId, Object parameterObject, RowHandler rowHandler) throws Exception {
		sqlMapClient.queryWithRowHandler(statementId, parameterObject, rowHandler);
	}

	public Map queryForMap(String statementId, Object parameterObject, String keyProperty) throws Exception {
		return sqlMapClient.queryForMap(statementId, parameterObject, keyProperty);
	}

	public Map queryForMap(String statementId, Object parameterObject, String keyProperty, String valueProperty) throws Exception {
		return sqlMapClient.queryForMap(statementId, parameterObject, keyProperty, valueProperty);
	}

	public Object insert(String statementId) throws Exception {
		return insert(statementId, null);
	}

	public Object insert(String statementId, Object parameterObject) throws Exception {
		return sqlMapClient.insert(statementId, parameterObject);
	}

	public int update(String statementId) throws Exception {
		return update(statementId, null);
	}

	public int update(String statementId, Object parameterObject) throws Exception {
		return sqlMapClient.update(statementId, parameterObject);
	}

	public int delete(String statementId) throws Exception {
		return delete(statementId, null);
	}

	public int delete(String statementId, Object parameterObject) throws Exception {
		return sqlMapClient.delete(statementId, parameterObject);
	}

	/**
	 * Alias of delete, returning the same affected row count.
	 */
	public int remove(String statementId) throws Exception {
		return delete(statementId, null);
	}

	public int remove(String statementId, Object parameterObject) throws Exception {
		return sqlMapClient.delete(statementId, parameterObject);
	}

	public <T> PaginatedList<T> queryForPaginactionList(String statementName, Object parameterObject, int skipResults, int maxResults) throws Exception {
		// A non-positive page size means no limit, so maxResults 0 or -5 becomes Integer.MAX_VALUE
		// both for the query and for the PaginatedList.
		if (maxResults <= 0) {
			maxResults = Integer.MAX_VALUE;
		}
		List<T> resultList = sqlMapClient.queryForList(statementName, parameterObject, skipResults, maxResults);
		return handlerResultList(resultList, skipResults, maxResults);
	}

	public <T> PaginatedList<T> queryForPaginactionList(String statementName, int skipResults, int maxResults) throws Exception {
		if (maxResults <= 0) {
			maxResults = Integer.MAX_VALUE;
		}
		List resultList = sqlMapClient.queryForList(statementName, skipResults, maxResults);
		return handlerResultList(resultList, skipResults, maxResults);
	}

	protected <T> PaginatedList<T> handlerResultList(List<T> list, int skipResults, int maxResults) {

		// Without pagination the record count is simply the number of rows returned, so 7 rows
		// give a count of 7.
		int recordCount = list.size();

		// with a limiting executor the first row carries the total record count
		if (isPaginated(skipResults, maxResults)) {
			// Removing the count row mutates the list so only data rows reach the PaginatedList;
			// an empty list here throws IndexOutOfBoundsException.
			Object o = list.remove(0);
			if (o instanceof Integer) {
				recordCount = (Integer) o;
			} else if (o instanceof Long) {
				recordCount = ((Long) o).intValue();
			} else if (o instanceof Double) {
				// Fractional counts truncate, so 12.9 becomes 12.
				recordCount = ((Double) o).intValue();
			} else {
				try {
					// Other types are parsed from their string form; if that fails the count falls
					// back to the data row count, because recordCount still holds the size from
					// before the removal, so 11 rows with an unparsable first row give 10.
					recordCount = new Integer(o.toString());
				} catch (NumberFormatException e) {
					recordCount--;
				}
			}
		}
		// The page index is derived from skipResults and maxResults, and maxResults is also stored
		// as the page size.
		return new PaginatedList<T>(PaginatedList.computePageIndex(skipResults, maxResults), maxResults, recordCount, list);

	}

	/**
	 * True only for a SqlMapClientImpl whose executor is a LimitSqlExecutor that supports limits,
	 * and only when skipResults is not NO_SKIPPED_RESULTS or maxResults is not NO_MAXIMUM_RESULTS.
	 * Both paginated queries first raise maxResults above zero, so that comparison always holds for
	 * them.
	 */
	protected boolean isPaginated(int skipResults, int maxResults) {
		if (sqlMapClient instanceof SqlMapClientImpl) {
			SqlMapClientImpl client = (SqlMapClientImpl) sqlMapClient;
			if (client.delegate.getSqlExecutor() instanceof LimitSqlExecutor) {
				LimitSqlExecutor sqlExecutor = (LimitSqlExecutor) client.delegate.getSqlExecutor();
				if (sqlExecutor.supportsLimit() && (skipResults != SqlExecutor.NO_SKIPPED_RESULTS || maxResults != SqlExecutor.NO_MAXIMUM_RESULTS)) {
					return true;
				}
			}
		}
		return false;
	}

}
