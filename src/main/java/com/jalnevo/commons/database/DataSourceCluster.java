package com.jalnevo.commons.database;

import javax.sql.DataSource;

/**
 * Holds one DataSource for reads and one for writes; both may be the same object.
 */
public class DataSourceCluster {

	private DataSource readableDataSource = null;
	private DataSource writeableDataSource = null;

	public DataSourceCluster(DataSource writeableDataSource, DataSource readableDataSource) {
		this.writeableDataSource = writeableDataSource;
		this.readableDataSource = readableDataSource;
	}

	public DataSource getReadableDataSource() {
		return readableDataSource;
	}

	public DataSource getWriteableDataSource() {
		return writeableDataSource;
	}
}
