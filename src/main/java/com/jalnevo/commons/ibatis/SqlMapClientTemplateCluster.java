/*
 * Turns a SqlMapClientCluster into a readable and a writeable SqlMapClientTemplate. The
 * one-argument constructor sets the cluster and builds at once; with the no-argument constructor
 * the caller must set the cluster and then call buildSqlMapClientTemplate, otherwise both getters
 * return null.
 */
package com.jalnevo.commons.ibatis;

public class SqlMapClientTemplateCluster {

	private SqlMapClientTemplate readableSqlMapClientTemplate = null;
	private SqlMapClientTemplate writeableSqlMapClientTemplate = null;
	private SqlMapClientCluster sqlMapClientCluster = null;

	/**
	 * Creates an empty cluster. {@link #setSqlMapClientCluster} and
	 * {@link #buildSqlMapClientTemplate} have to be invoked before using it.
	 */
	public SqlMapClientTemplateCluster() {
	}

	public SqlMapClientTemplateCluster(SqlMapClientCluster sqlMapClientCluster) {
		this.setSqlMapClientCluster(sqlMapClientCluster);
		this.buildSqlMapClientTemplate();
	}

	/**
	 * Get the SqlMapClientCluster.
	 * 
	 * @return The SqlMapClientCluster.
	 */
	public SqlMapClientCluster getSqlMapClientCluster() {
		return sqlMapClientCluster;
	}

	/**
	 * Set the SqlMapClientCluster.
	 * 
	 * @param sqlMapClientCluster
	 *            The SqlMapClientCluster.
	 */
	public void setSqlMapClientCluster(SqlMapClientCluster sqlMapClientCluster) {
		this.sqlMapClientCluster = sqlMapClientCluster;
	}

	/**
	 * Reads the cluster's clients at build time, so later changes to those clients need another
	 * build; a null client yields a template whose calls fail.
	 */
	public void buildSqlMapClientTemplate() {
		if (sqlMapClientCluster == null) {
			throw new IllegalArgumentException("Property 'sqlMapClientCluster' is required");
		}

		this.readableSqlMapClientTemplate = new SqlMapClientTemplate(sqlMapClientCluster.getReadableClient());
		this.writeableSqlMapClientTemplate = new SqlMapClientTemplate(sqlMapClientCluster.getWriteableClient());

	}

	public SqlMapClientTemplate getReadableSqlMapClientTemplate() {
		return readableSqlMapClientTemplate;
	}

	public SqlMapClientTemplate getWriteableSqlMapClientTemplate() {
		return writeableSqlMapClientTemplate;
	}
}
