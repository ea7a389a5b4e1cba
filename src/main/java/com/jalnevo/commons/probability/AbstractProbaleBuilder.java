/*
 * Template for builders: build, synchronized on the builder, asks the subclass for a list in which
 * each value repeats according to its weight, then wraps that list in a DefaultProbable.
 */
package com.jalnevo.commons.probability;

import java.util.List;
import java.util.Map;

public abstract class AbstractProbaleBuilder implements ProbableBuilder {

	protected final int TOTAL_PROBABLE = 100;

	@Override
	public synchronized <T> Probable<T> build(Map<T, Integer> probableValue) throws ProbableException {
		List<T> resultlist = buildProbableList(probableValue);
		return new DefaultProbable<T>(resultlist);
	}

	protected abstract <T> List<T> buildProbableList(Map<T, Integer> probableValue) throws ProbableException;

}
