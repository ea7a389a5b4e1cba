/*
 * Builds the weighted list by repeating each key as often as its weight, with null, zero or
 * negative weights counted as 1; {a=3, b=1} gives four entries, three of them a.
 */
package com.jalnevo.commons.probability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultProbableBuilder extends AbstractProbaleBuilder {

	protected <T> List<T> buildProbableList(Map<T, Integer> probableValue) throws ProbableException {

		List<T> resultlist = new ArrayList<T>();

		for (Map.Entry<T, Integer> entry : probableValue.entrySet()) {
			Integer pv = entry.getValue();

			if (pv == null || pv <= 0) {
				pv = 1;
			}

			for (int count = 0; count < pv; count++) {
				resultlist.add(entry.getKey());
			}
		}
		return resultlist;
	}

}
