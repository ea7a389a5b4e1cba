/*
 * In-process Cache backed by a HashMap whose values are held through soft references, so the
 * garbage collector may drop cached values when memory runs short. A cleared reference is noticed
 * lazily: get returns null for it and removes the entry, while size and getKeys keep counting it
 * until then.
 */
package com.jalnevo.commons.cache.spi;

import com.jalnevo.commons.cache.Cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HashMapCache<KEY, T> implements Cache<KEY, T> {
    private Map<KEY, SoftReference<T>> map;
    private String regionName;
    private ReferenceQueue<T> referenceQueue = null;

    public HashMapCache() {
        this("defaultCache");
    }

    public HashMapCache(String regionName) {
        this.regionName = regionName;
        map = new HashMap<KEY, SoftReference<T>>();
        referenceQueue = new ReferenceQueue<T>();
    }

    public T get(KEY key) {
        SoftReference<T> st = map.get(key);
        if (st != null) {
            T t = st.get();
            // The referent was reclaimed, so the stale entry is dropped and later lookups miss at
            // once.
            if (t == null) {
                map.remove(key);
            }
            return t;
        }

        return null;
    }

    public void update(KEY key, T value) {
        put(key, value);
    }

    public void put(KEY key, T value) {
        map.put(key, new SoftReference<T>(value, referenceQueue));
    }

    public void remove(KEY key) {
        map.remove(key);
    }

    public void clear() {
        map.clear();
        System.gc();
    }

    public String toString() {
        return "HashMapCache(" + this.regionName + ')';
    }

    public int size() {
        return map.size();
    }
    
    /**
     * Returns the map's live key view, so removing through it removes cache entries; keys whose
     * values were collected but not yet looked up are still included.
     */
    public Set<KEY> getKeys() {
        return map.keySet();
    }
}
