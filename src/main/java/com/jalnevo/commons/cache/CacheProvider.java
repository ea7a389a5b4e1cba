/*
 * Contract for factories that hand out a named Cache region, with key and value types chosen by
 * the caller.
 */
package com.jalnevo.commons.cache;

public interface CacheProvider {
    public <KEY, T> Cache<KEY, T> buildCache(String regionName);
}
