/*
 * A tree node that holds a key, a text value and an ordered list of child nodes, with lookups of
 * direct children by key.
 */
package com.jalnevo.commons.util;

import java.util.ArrayList;
import java.util.List;

public class XmlElement {
	private String key;
	private String val;
	private List<XmlElement> sons = new ArrayList<XmlElement>();

	public XmlElement() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public List<XmlElement> getSons() {
		return sons;
	}

	public void setSons(List<XmlElement> sons) {
		this.sons = sons;
	}

	/**
	 * Returns the first direct child whose key matches, or null if none does.
	 */
	public XmlElement get(String key) {
		if (sons.isEmpty()) {
			return null;
		}
		for (XmlElement e : sons) {
			if (e.getKey().equals(key)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Returns null when there are no children at all, but an empty list when there are children
	 * and none match, so callers must handle both results.
	 */
	public List<XmlElement> getList(String key) {
		if (sons.isEmpty()) {
			return null;
		}
		List<XmlElement> ret = new ArrayList<XmlElement>();
		for (XmlElement e : sons) {
			if (e.getKey().equals(key)) {
				ret.add(e);
			}
		}
		return ret;
	}

}
