/*
 * Adapts an Ehcache CacheManager to the CacheProvider contract. The constructor starts a private
 * CacheManager. buildCache then looks up a region by name on that manager, registers a
 * default-configured region when none is configured, and wraps the Ehcache region in an EhCache.
 * The manager is the only shared state: start creates it once and ignores later calls, and stop
 * shuts it down and clears it so a later start can build a fresh one.
 */
package com.jalnevo.commons.cache.spi;

import com.jalnevo.commons.cache.Cache;
import com.jalnevo.commons.cache.CacheException;
import com.jalnevo.commons.cache.CacheProvider;

import net.sf.ehcache.CacheManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EhCacheProvider implements CacheProvider {

	private static final Logger logger = LoggerFactory.getLogger(EhCacheProvider.class);

	private CacheManager manager;

	/**
	 * Startup failures reported as this module's CacheException are logged rather than thrown, so
	 * construction still completes; Ehcache's own runtime exceptions from start propagate.
	 */
	public EhCacheProvider() {
		try {
			this.start();
		} catch (CacheException e) {
			logger.error(e.getMessage(), e);
		}
	}

	public <KEY, T> Cache<KEY, T> buildCache(String name) {
		try {
			net.sf.ehcache.Cache cache = manager.getCache(name);
			if (cache == null) {
				logger.warn("Could not find configuration [{}]; using defaults.", name);
				// addCache(name) builds the region from the manager's default cache settings, and
				// the second getCache fetches the instance just registered.
				manager.addCache(name);
				cache = manager.getCache(name);
				logger.trace("started EHCache region: {}", name);
			} else {
				logger.trace("find configuration [{}].", name);
			}
			return new EhCache<KEY, T>(cache);
		} catch (net.sf.ehcache.CacheException e) {
			// The stack trace is logged only when debug logging is on; either way the failure
			// reaches the caller as an IllegalStateException.
			if (logger.isDebugEnabled()) {
				logger.error(e.getMessage(), e);
			}
			throw new IllegalStateException(e);
		}
	}

	public void start() throws CacheException {
		logger.trace("start... ");
		if (manager != null) {
			logger.warn("Attempt to restart an already started EhCacheProvider. Use sessionFactory.close()  "
					+ "between repeated calls to buildSessionFactory. Using previously created EhCacheProvider."
					+ " If this behaviour is required, consider using net.sf.ehcache.hibernate.SingletonEhCacheProvider.");
			return;
		}
		try {
			manager = new CacheManager();
		} catch (net.sf.ehcache.CacheException e) {
			// The message test singles out a second CacheManager clashing with an existing one
			// over the disk store path, which is rethrown as the checked CacheException; any other
			// Ehcache failure is rethrown unchanged.
			if ( e.getMessage().startsWith( "Cannot parseConfiguration CacheManager. Attempt to create a new instance of " +
                    "CacheManager using the diskStorePath"
            ) ) {
				throw new CacheException( "Attempt to restart an already started EhCacheProvider. Use sessionFactory.close() " +
                        " between repeated calls to buildSessionFactory. Consider using net.sf.ehcache.hibernate.SingletonEhCacheProvider."
                        , e
                );
			}
			else {
				throw e;
			}
		}
	}

	public void stop() {
		logger.trace("stop... ");
		if (manager != null) {
			manager.shutdown();
			// Clearing the field lets a later start create a new manager instead of taking the
			// early return.
			manager = null;
		}
	}
}
