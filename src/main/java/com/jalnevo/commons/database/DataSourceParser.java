package com.jalnevo.commons.database;

import com.jalnevo.commons.util.PropLoader;

import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSourceFactory;

/**
 * Reads the data source settings from a properties file on the classpath. Each data source is the
 * set of keys under its name, e.g. dbMain.url, dbMain.username, dbMain.password and
 * dbMain.driverClassName, and any other commons-dbcp2 setting.
 */
public class DataSourceParser {
	private static final String DATASOURCE_FILE = "datasource.properties";

	private Properties prop;

	public DataSourceParser() {
		this(DATASOURCE_FILE);
	}

	public DataSourceParser(String configureFile) {
		try {
			prop = PropLoader.load(configureFile);
		} catch (Exception e) {
			throw new IllegalStateException("cannot load " + configureFile, e);
		}
	}

	/**
	 * Builds a new pooled data source on each call; a name without keys gives null.
	 */
	public DataSource getDataSource(String name) {
		String prefix = name + ".";
		Properties dsProp = new Properties();
		for (String key : prop.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				dsProp.setProperty(key.substring(prefix.length()), prop.getProperty(key));
			}
		}
		if (dsProp.isEmpty()) {
			return null;
		}
		try {
			return BasicDataSourceFactory.createDataSource(dsProp);
		} catch (Exception e) {
			throw new IllegalStateException("cannot build data source " + name, e);
		}
	}
}
