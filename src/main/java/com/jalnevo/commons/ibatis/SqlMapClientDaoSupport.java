/*
 * Base for DAO classes that hands out readable or writeable data sources, SqlMapClients and
 * templates from injected clusters. Setting the client cluster immediately builds the matching
 * template pair, so the template getters return null until setSqlMapClientCluster has run. The
 * data source and client getters read the injected clusters directly and fail with
 * NullPointerException if the matching setter was never called. Every no-argument getter forwards
 * null as the route key to its keyed overload.
 */
package com.jalnevo.commons.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.jalnevo.commons.database.DataSourceCluster;

import javax.sql.DataSource;

public abstract class SqlMapClientDaoSupport {

	private DataSourceCluster dataSourceCluster = null;
	private SqlMapClientCluster sqlMapClientCluster = null;
	private SqlMapClientTemplateCluster sqlMapClientTemplateCluster = null;

	public SqlMapClientDaoSupport() {
		this.sqlMapClientTemplateCluster = new SqlMapClientTemplateCluster();
	}

	/**
	 * Stores the cluster before rebuilding so the build sees it; a null argument is still stored,
	 * and the build then throws IllegalArgumentException.
	 */
	public void setSqlMapClientCluster(SqlMapClientCluster sqlMapClientCluster) {
		this.sqlMapClientCluster = sqlMapClientCluster;
		this.sqlMapClientTemplateCluster.setSqlMapClientCluster(this.sqlMapClientCluster);
		this.sqlMapClientTemplateCluster.buildSqlMapClientTemplate();
	}

	public SqlMapClientCluster getSqlMapClientCluster() {
		return sqlMapClientCluster;
	}

	public void setDataSourceCluster(DataSourceCluster dataSourceCluster) {
		this.dataSourceCluster = dataSourceCluster;
	}

	public final DataSource getReadableDataSource(String dbRouteKey) {
		return dataSourceCluster.getReadableDataSource();
	}

	public final DataSource getReadableDataSource() {
		return getReadableDataSource(null);
	}

	public final DataSource getWriteableDataSource(String dbRouteKey) {
		return dataSourceCluster.getWriteableDataSource();
	}

	public final DataSource getWriteableDataSource() {
		return getWriteableDataSource(null);
	}

	public final SqlMapClient getReadableSqlMapClient(String dbRouteKey) {
		return sqlMapClientCluster.getReadableClient();
	}

	public final SqlMapClient getReadableSqlMapClient() {
		return getReadableSqlMapClient(null);
	}

	public final SqlMapClient getWriteableSqlMapClient(String dbRouteKey) {
		return sqlMapClientCluster.getWriteableClient();
	}

	public final SqlMapClient getWriteableSqlMapClient() {
		return getWriteableSqlMapClient(null);
	}

	/**
	 * Returns the template built at the last setSqlMapClientCluster call, not one wrapping the
	 * cluster's current readable client.
	 */
	public final SqlMapClientTemplate getReadableSqlMapClientTemplate(String dbRouteKey) {
		return sqlMapClientTemplateCluster.getReadableSqlMapClientTemplate();
	}

	public final SqlMapClientTemplate getReadableSqlMapClientTemplate() {
		return getReadableSqlMapClientTemplate(null);
	}

	public final SqlMapClientTemplate getWriteableSqlMapClientTemplate(String dbRouteKey) {
		return sqlMapClientTemplateCluster.getWriteableSqlMapClientTemplate();
	}

	public final SqlMapClientTemplate getWriteableSqlMapClientTemplate() {
		return getWriteableSqlMapClientTemplate(null);
	}
}
