/*
 * Builds a fresh HashMapCache on every call, so two calls with the same region name yield
 * independent caches that share no entries.
 */
package com.jalnevo.commons.cache.spi;

import com.jalnevo.commons.cache.Cache;
import com.jalnevo.commons.cache.CacheProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HashMapCacheProvider implements CacheProvider {
	private static final Logger logger = LoggerFactory.getLogger(HashMapCacheProvider.class);


	public <KEY, T> Cache<KEY, T> buildCache(String regionName) {
		logger.debug("build a cache for regionName:[{}]", regionName);
		return new HashMapCache<KEY, T>(regionName);
	}
}
