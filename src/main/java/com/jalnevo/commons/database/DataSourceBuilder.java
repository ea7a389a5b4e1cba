package com.jalnevo.commons.database;

import javax.sql.DataSource;

/**
 * Builds the read/write pair from datasource.properties: dbMain for writes, dbSlave for reads, or
 * dbMain for both when dbSlave has no settings.
 */
public class DataSourceBuilder {

	private DataSourceCluster dataSourceCluster = null;

	public DataSourceBuilder() {
		DataSourceParser parser = new DataSourceParser();
		DataSource writeable = FeeDataSourceFactory.getMain(parser).getDataSource();
		DataSource readable = FeeDataSourceFactory.getSlave(parser).getDataSource();
		dataSourceCluster = new DataSourceCluster(writeable, readable != null ? readable : writeable);
	}

	private static class HolderSingletonHolder {
		static DataSourceBuilder instance = new DataSourceBuilder();
	}

	public static DataSourceBuilder getInstance() {
		return HolderSingletonHolder.instance;
	}

	public DataSourceCluster getDataSourceCluster() {
		return dataSourceCluster;
	}
}
