/*
 * Turns a map of values to integer weights into a Probable.
 */
package com.jalnevo.commons.probability;

import java.util.Map;

public interface ProbableBuilder  {

	public <T> Probable<T> build(Map<T,Integer> probableValue) throws ProbableException;
}
