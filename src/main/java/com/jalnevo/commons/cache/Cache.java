package com.jalnevo.commons.cache;

import java.util.Collection;

/**
 * A keyed store for one region, built by a CacheProvider. Implementations may drop values on their
 * own, so get can return null for a key that was put.
 */
public interface Cache<KEY, T> {
    /**
     * add a new value with the given key.If the same key exists,same operator as update(key, value)
     * @param key
     * @param value
     */
    public void put(KEY key, T value);

    /**
     * return the value which associated with the given key. If the the given key is not found,return null
     * @param key
     * @return
     */
    public T get(KEY key);

    /**
     * update the value  associated with the given key.
     * @param key
     * @param value
     */
    public void update(KEY key, T value);

    /**
      * remove the value associated with the given key.If the given key is not found do nothing.
      * @param key
      */
    public void remove(KEY key);

    /**
     * remove all the caches.
     */
    public void clear();

    /**
     * return the count of cache
     * @return
     */
    public int size();
    
    /**
     * The returned keys may still include entries whose values have already been reclaimed.
     */
    public Collection<KEY> getKeys();
}
