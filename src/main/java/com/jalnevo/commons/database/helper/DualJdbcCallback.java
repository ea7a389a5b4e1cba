/*
 * Callback that runs JDBC work with a write connection and a read connection together.
 */
package com.jalnevo.commons.database.helper;

import java.sql.Connection;
import java.sql.SQLException;

public interface DualJdbcCallback {

	public Object doInJdbc(Connection wconn, Connection rconn) throws SQLException, Exception;
}
