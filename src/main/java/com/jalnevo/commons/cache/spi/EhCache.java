/*
 * Adapts one ehcache region to the Cache interface, storing each key and value as an ehcache
 * Element.
 */
package com.jalnevo.commons.cache.spi;

import com.jalnevo.commons.cache.Cache;

import java.util.List;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

/**
 * One ehcache region seen as a Cache. The region keeps its own expiry and size rules.
 */
public class EhCache<KEY, T> implements Cache<KEY, T> {
	private Ehcache cache;

	public EhCache(Ehcache cache) {
		this.cache = cache;
	}

	public void put(KEY key, T value) {
		cache.put(new Element(key, value));
	}

	@SuppressWarnings("unchecked")
	public T get(KEY key) {
		Element element = cache.get(key);
		// A missing key gives null; otherwise the stored value is cast to T unchecked.
		return element == null ? null : (T) element.getObjectValue();
	}

	public void update(KEY key, T value) {
		// Same as put: a new Element for the key replaces the old one.
		put(key, value);
	}

	public void remove(KEY key) {
		cache.remove(key);
	}

	public void clear() {
		cache.removeAll();
	}

	public int size() {
		return cache.getSize();
	}

	@SuppressWarnings("unchecked")
	public List<KEY> getKeys() {
		// The key list comes straight from ehcache and is cast to KEY unchecked.
		return cache.getKeys();
	}

	public String toString() {
		return "EhCache(" + cache.getName() + ')';
	}
}
