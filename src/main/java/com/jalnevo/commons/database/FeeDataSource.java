/*
 * Contract for a named database handle: get the raw DataSource, borrow a connection, shut the
 * handle down or print its state.
 */
package com.jalnevo.commons.database;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public interface FeeDataSource {

	public DataSource getDataSource();
	public Connection getConnection() throws SQLException;
	public void shutdownDataSource() throws SQLException;
	public void printDataSourceState(Writer writer);

}
