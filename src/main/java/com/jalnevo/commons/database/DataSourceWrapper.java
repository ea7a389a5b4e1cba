/*
 * Wraps a plain DataSource as a FeeDataSource. Connection requests pass straight through, and the
 * state report sends the database URL to the log and to an optional writer. A null DataSource is
 * allowed: getConnection then returns null and the state report says the source is null.
 */
package com.jalnevo.commons.database;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对 DataSource 的简单包装，实现 FeeDataSource 接口。
 */
public class DataSourceWrapper implements FeeDataSource {

	private final Logger logger = LoggerFactory.getLogger(DataSourceWrapper.class);
	
	protected DataSource dataSource = null;

	public DataSourceWrapper(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public DataSource getDataSource() {
		return this.dataSource;
	}

	@Override
	public Connection getConnection() throws SQLException {
		if (dataSource != null) {
			return dataSource.getConnection();
		}
		return null;
	}

	@Override
	public void shutdownDataSource() throws SQLException {
		logger.warn("UnImplemented!");
	}

	@Override
	public void printDataSourceState(Writer writer) {
		if (dataSource != null)
			try (Connection connection = dataSource.getConnection()) {
				String url = connection.getMetaData().getURL();
				logger.info("DataSourceState[{}]", url);
				writer(writer, "DataSourceState[" + url + "]");
			} catch (SQLException e) {
				logger.error(e.getMessage(), e);
				writer(writer, e.getMessage());
			}
		else {
			logger.info("DataSourceState:" + dataSource);
			writer(writer, "DataSourceState: datasource is null!");
		}
	}
	
	/**
	 * With a null writer the message goes only to the log; write or flush errors are logged and
	 * not thrown, so the report never fails its caller.
	 */
	private void writer(Writer writer , String msg) {
		if(writer == null) {
			return;
		}
		try {
			writer.write(msg);
			writer.flush();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}


}
