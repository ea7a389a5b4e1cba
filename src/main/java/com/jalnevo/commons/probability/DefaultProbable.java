/*
 * Picks a uniformly random element of a list, so a value repeated three times in a list of ten
 * comes back with chance 3/10.
 */
package com.jalnevo.commons.probability;

import java.util.List;
import java.util.Random;

public class DefaultProbable<T> implements Probable<T> {

	private List<T> resultList;
	private Random random;

	public DefaultProbable(List<T> list) {
		this.resultList = list;
		this.random = new Random();
	}

	protected int getRandomIndex() {
		return random.nextInt(resultList.size());
	}

	public T getValue() {
		// Guards nextInt, which throws for a bound of zero.
		if (resultList.isEmpty()) {
			return null;
		}
		return resultList.get(getRandomIndex());
	}

}
