/*
 * Holds the two SqlMapClient instances of a read/write split, one for writes and one for reads;
 * both fields start null and the setters store whatever they are given, including null, without
 * checks.
 */
package com.jalnevo.commons.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;

public class SqlMapClientCluster {

	private SqlMapClient readableClient = null;
	private SqlMapClient writeableClient = null;

	public SqlMapClientCluster() {
	}

	public SqlMapClientCluster(SqlMapClient writeableClient, SqlMapClient readableClient) {
		this.setWriteableClient(writeableClient);
		this.setReadableClient(readableClient);
	}

	public SqlMapClient getReadableClient() {
		return readableClient;
	}

	public void setReadableClient(SqlMapClient readableClient) {
		this.readableClient = readableClient;
	}

	public SqlMapClient getWriteableClient() {
		return writeableClient;
	}

	public void setWriteableClient(SqlMapClient writeableClient) {
		this.writeableClient = writeableClient;
	}
}
