/*
 * Shares the JVM-wide Ehcache CacheManager singleton among all instances and keeps a static count
 * of started providers, so the shared manager is shut down only when the last one stops.
 * buildCache finds or default-creates a named region and wraps it in an EhCache.
 */
package com.jalnevo.commons.cache.spi;

import com.jalnevo.commons.cache.Cache;
import com.jalnevo.commons.cache.CacheException;
import com.jalnevo.commons.cache.CacheProvider;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SingletonEhCacheProvider implements CacheProvider {
    private static final Logger logger = LoggerFactory
            .getLogger(SingletonEhCacheProvider.class);
    /**
     * Number of started providers using the singleton manager; start increments it and stop
     * decrements it.
     */
    private static int referenceCount;
    
    private CacheManager manager;

    public SingletonEhCacheProvider() {
        try {
            this.start();
        } catch (CacheException e) {
            logger.error(e.getMessage(), e);
        }
    }

    public final <KEY, T> Cache<KEY, T> buildCache(String name) {
        try {
            Ehcache cache = manager.getEhcache(name);
            if (cache == null) {
                logger.warn("Could not find a specific ehcache configuration for cache named [{}]; using defaults.",
                        name);
                manager.addCache(name);
                cache = manager.getEhcache(name);
                logger.trace("started EHCache region:{}", name);
            }
            return new EhCache<KEY, T>(cache);
        } catch (net.sf.ehcache.CacheException e) {
            if (logger.isDebugEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw new IllegalStateException(e);
        }
    }

    public final void start() throws CacheException {
        // CacheManager.create returns the already running singleton if there is one, so every
        // instance sees the same manager and regions.
        manager = CacheManager.create();
        referenceCount++;
    }

    public void stop() {
        if (manager != null) {
            referenceCount--;
            // Only the last provider to stop shuts the shared manager down: with two started the
            // count is 2, the first stop leaves 1 and the manager keeps running.
            if (referenceCount == 0) {
                manager.shutdown();
            }
            manager = null;
        }
    }
}
