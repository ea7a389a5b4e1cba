package com.jalnevo.commons.database.helper;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 回调接口
 * 
 * 由应用层程序实现此接口的doInJdbc方法，在给定的Connection上执行JDBC操作。
 * 
 */
public interface JdbcCallback {

	/**
	 * 执行 Jdbc 操作
	 * 
	 * @param conn
	 *            Connection
	 * @throws SQLException
	 * @throws Exception
	 */
	public Object doInJdbc(Connection conn) throws SQLException, Exception;
}
