/*
 * Builds, once per JVM, the two iBATIS SqlMapClients every DAO uses: one over the cluster's
 * writeable DataSource and one over its readable DataSource, both from sql-map-config.xml on the
 * classpath. The constructor first takes the DataSourceCluster from DataSourceBuilder and then
 * builds the clients, which read that field. The whole setup runs on the first getInstance call.
 */
package com.jalnevo.commons.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.execution.LimitSqlExecutor;
import com.ibatis.sqlmap.engine.execution.MySqlDialect;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;
import com.ibatis.sqlmap.engine.transaction.jdbc.JdbcTransactionConfig;
import com.jalnevo.commons.database.DataSourceBuilder;
import com.jalnevo.commons.database.DataSourceCluster;
import com.jalnevo.commons.util.ClassLoaderUtils;

import java.io.InputStream;
import java.lang.reflect.Field;

import javax.sql.DataSource;

/**
 * SqlMapClient客户端集群的构建类。
 *
 */
public class SqlMapClientBuilder {
    private final static String SQL_MAP_CONFIG = "sql-map-config.xml";

    private DataSourceCluster dataSourceCluster = null;
    private SqlMapClientCluster sqlMapClientCluster = null;

    public SqlMapClientBuilder() {
        dataSourceCluster = DataSourceBuilder.getInstance().getDataSourceCluster();
        sqlMapClientCluster = buildSqlMapClients();

    }

    /**
     * The JVM initialises this holder class on first access, giving lazy, one-time construction
     * without explicit locking.
     */
    private static class HolderSingletonHolder {
        static SqlMapClientBuilder instance = new SqlMapClientBuilder();
    }

    /**
     * @return the instance
     */
    public static SqlMapClientBuilder getInstance() {
        return HolderSingletonHolder.instance;
    }

    /**
     * @return the dataSourceCluster
     */
    public DataSourceCluster getDataSourceCluster() {
        return dataSourceCluster;
    }

    /**
     * @return the sqlMapClientCluster
     */
    public SqlMapClientCluster getSqlMapClientCluster() {
        return sqlMapClientCluster;
    }

    private SqlMapClient buildSqlMapClient(String configLocations, DataSource dataSource) {
        InputStream inputStream = ClassLoaderUtils.getResourceAsStream(configLocations, SqlMapClientBuilder.class);

        // The cast exposes the delegate, whose transaction manager is then set to plain JDBC
        // transactions over the DataSource given here.
        SqlMapClientImpl sqlMapClient = (SqlMapClientImpl) com.ibatis.sqlmap.client.SqlMapClientBuilder.buildSqlMapClient(
                inputStream);
        JdbcTransactionConfig transactionConfig = new JdbcTransactionConfig();
        transactionConfig.setDataSource(dataSource);
        sqlMapClient.delegate.setTxManager(new TransactionManager(transactionConfig));
        // the delegate has no setter for its executor
        try {
            // Puts in a LimitSqlExecutor using MySqlDialect by reflection; a missing or
            // inaccessible field becomes IllegalStateException, which stops the singleton from
            // being built.
            Field sqlExecutor = SqlMapExecutorDelegate.class.getDeclaredField("sqlExecutor");
            sqlExecutor.setAccessible(true);
            sqlExecutor.set(sqlMapClient.delegate, new LimitSqlExecutor(new MySqlDialect()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sqlMapClient;

    }

    private SqlMapClientCluster buildSqlMapClients() {
        SqlMapClient writeableSqlMapClient = buildSqlMapClient(SQL_MAP_CONFIG, dataSourceCluster.getWriteableDataSource());
        SqlMapClient readableSqlMapClient = writeableSqlMapClient;
        // This is a reference comparison: when both roles use the same DataSource object, one
        // client serves reads and writes and the config is parsed only once.
        if (dataSourceCluster.getReadableDataSource() != dataSourceCluster.getWriteableDataSource()) {
            readableSqlMapClient = buildSqlMapClient(SQL_MAP_CONFIG, dataSourceCluster.getReadableDataSource());
        }
        return new SqlMapClientCluster(writeableSqlMapClient, readableSqlMapClient);
    }
}
