/*
 * Builds a weighted list whose weights must add up to exactly 100, except that one key may have a
 * null weight and take the remainder. For {a=30, b=50, c=null}, c gets 20 entries and 20 is
 * written back into the caller's map, which must therefore be mutable. A second null weight, a
 * running total above 100, or a shortfall with no null key throws ProbableException.
 */
package com.jalnevo.commons.probability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NullableProbableBuilder extends AbstractProbaleBuilder {

	@Override
	protected <T> List<T> buildProbableList(Map<T, Integer> probableValue) throws ProbableException {

		int total = 0;
		T nullValueKey = null;
		List<T> resultlist = new ArrayList<T>();

		for (Map.Entry<T, Integer> entry : probableValue.entrySet()) {

			if (entry.getValue() == null) {
				if (nullValueKey == null) {
					nullValueKey = entry.getKey();
					continue;
				} else {
					throw new ProbableException("only allow one probable value was null!");
				}
			}

			total += entry.getValue();

			if (total > TOTAL_PROBABLE) {
				throw new ProbableException("total probable value great than 100!");
			}

			for (int count = 0; count < entry.getValue(); count++) {
				resultlist.add(entry.getKey());
			}
		}

		// When the total is exactly 100, the null-weight key gets no entries and the map is left
		// unchanged.
		if (total < TOTAL_PROBABLE) {
			if (nullValueKey == null) {
				throw new ProbableException("total probable value less than 100!");
			}
			int tmpProbableValue = TOTAL_PROBABLE - total;
			probableValue.put(nullValueKey, TOTAL_PROBABLE - total);

			for (int count = 0; count < tmpProbableValue; count++) {
				resultlist.add(nullValueKey);
			}
		}

		return resultlist;
	}

}
