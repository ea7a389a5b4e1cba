/*
 * Source of values drawn according to a weighting.
 */
package com.jalnevo.commons.probability;

public interface Probable<T> {

	public T getValue();
}
