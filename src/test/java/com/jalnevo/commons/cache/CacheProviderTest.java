/*
 * Checks the cache providers from outside: every region must pass the same put, update, get,
 * remove and clear cycle, and each test pins down how regions are shared. The map provider builds
 * a fresh region on each call. The ehcache provider returns the same region for a name until it is
 * stopped. Two singleton providers share one manager that closes only after both have stopped.
 */
package com.jalnevo.commons.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnevo.commons.cache.spi.EhCacheProvider;
import com.jalnevo.commons.cache.spi.HashMapCacheProvider;
import com.jalnevo.commons.cache.spi.SingletonEhCacheProvider;

import java.util.Arrays;
import java.util.HashSet;

import net.sf.ehcache.CacheManager;

import org.junit.Test;

public class CacheProviderTest {

	/** put, update, get, remove, clear, size and getKeys of one region. */
	private void exercise(Cache<String, Integer> cache) {
		cache.put("a", 1);
		cache.put("b", 2);
		cache.update("a", 3);
		assertEquals(Integer.valueOf(3), cache.get("a"));
		// Updating "a" replaces its value, so the region still holds two keys.
		assertEquals(2, cache.size());
		// Compared as sets so the order in which getKeys returns the keys does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(cache.getKeys()));
		cache.remove("b");
		assertNull(cache.get("b"));
		assertEquals(1, cache.size());
		cache.clear();
		assertEquals(0, cache.size());
		assertNull(cache.get("a"));
	}

	@Test
	public void hashMapRegionsAreSeparate() {
		HashMapCacheProvider provider = new HashMapCacheProvider();
		Cache<String, Integer> cache = provider.buildCache("users");
		exercise(cache);
		cache.put("a", 1);
		// A second build of the same name gives an empty region, so nothing is shared between
		// builds.
		assertNull(provider.<String, Integer>buildCache("users").get("a"));
	}

	@Test
	public void ehCacheKnownAndUnknownRegionsAndRestart() throws CacheException {
		EhCacheProvider provider = new EhCacheProvider();
		try {
			exercise(provider.<String, Integer>buildCache("known"));
			Cache<String, Integer> unknown = provider.buildCache("unknown");
			exercise(unknown);
			unknown.put("x", 9);
			// The region made on demand for an unknown name is returned again by the next build.
			assertEquals(Integer.valueOf(9), provider.<String, Integer>buildCache("unknown").get("x"));
			provider.stop();
			provider.start();
			// Restarting the provider drops the region's contents.
			assertNull(provider.<String, Integer>buildCache("unknown").get("x"));
		} finally {
			// Stops again so the manager is closed even when an assertion fails.
			provider.stop();
		}
	}

	@Test
	public void singletonManagerShutByLastStopOnly() {
		SingletonEhCacheProvider first = new SingletonEhCacheProvider();
		SingletonEhCacheProvider second = new SingletonEhCacheProvider();
		exercise(first.<String, Integer>buildCache("shared"));
		Cache<String, Integer> shared = second.buildCache("shared");
		shared.put("k", 5);
		first.stop();
		// Stopping the same provider twice must not shut down the manager while the second
		// provider still uses it.
		first.stop();
		assertEquals(Integer.valueOf(5), shared.get("k"));
		assertEquals(Integer.valueOf(5), second.<String, Integer>buildCache("shared").get("k"));
		second.stop();
		// ehcache lists every live manager here, so an empty list means the last stop closed it.
		assertTrue(CacheManager.ALL_CACHE_MANAGERS.isEmpty());
	}
}
