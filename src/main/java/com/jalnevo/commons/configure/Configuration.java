package com.jalnevo.commons.configure;

import com.jalnevo.commons.util.ClassLoaderUtils;
import com.jalnevo.commons.util.PropLoader;

import java.net.URL;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置文件的读取类
 */
public class Configuration {

	/**
	 * The logger is per instance, so each Configuration built gets its own.
	 */
	private final Logger logger = LoggerFactory.getLogger(Configuration.class);
	private Properties prop = new Properties();

	private Configuration() {
		init("configure.properties");
	}

	private Configuration(String configureFile) {
		init(configureFile);
	}

	/**
	 * If the file is missing or fails to load, prop stays empty and every getter gives its default.
	 * The error is only logged and never rethrown, so the build methods always return an instance.
	 */
	private void init(String configureFile) {
		URL configureUrl = ClassLoaderUtils.getResource(configureFile, Configuration.class);
		if (configureUrl != null) {
			try {
				prop = PropLoader.load(configureUrl);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * 取得配置属性
	 * 
	 * @param key
	 * @return value
	 */
	public String getValue(String key) {
		return prop.getProperty(key);
	}

	/**
	 * 取得配置属性
	 * 
	 * @param key
	 * @param defaults
	 *            默认值
	 * @return value
	 */
	public String getValue(String key, String defaults) {
		return prop.getProperty(key, defaults);
	}

	/**
	 * 取得int型配置属性
	 * 
	 * @param key
	 * @param defaults
	 *            默认值
	 * @return value
	 */
	public int getIntValue(String key, int defaults) {
		String value = getValue(key);
		if (value == null) {
			return defaults;
		}

		// An unparsable value falls back to defaults, as a missing key does. Examples are "12a", "
		// 5" (no trimming) and "3000000000", which overflows an int.
		try {
			return new Integer(value).intValue();
		} catch (NumberFormatException e) {
			return defaults;
		}
	}

	/**
	 * 取得long型配置属性
	 * 
	 * @param key
	 * @param defaults
	 *            默认值
	 * @return value
	 */
	public long getLongValue(String key, long defaults) {
		String value = getValue(key);
		if (value == null) {
			return defaults;
		}
		// Same rules as getIntValue, but the range is long.
		try {
			return new Long(value).longValue();
		} catch (NumberFormatException e) {
			return defaults;
		}
	}

	/**
	 * Every call creates a new instance and reads the file again. Nothing is cached.
	 */
	public static Configuration build(String configureFile) {
		return new Configuration(configureFile);
	}

	public static Configuration build() {
		return new Configuration();
	}

}
