/*
 * Checks the two probability builders by drawing 2000 values and collecting which keys appear. The
 * default builder draws every key whatever its weight. The nullable builder fills in its single
 * null weight as the remainder to 100 and rejects maps that cannot sum to 100.
 */
package com.jalnevo.commons.probability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ProbableBuilderTest {

	/**
	 * Builds a map from alternating key and weight arguments and keeps their order; a weight may
	 * be null.
	 */
	private static Map<String, Integer> weights(Object... pairs) {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], (Integer) pairs[i + 1]);
		}
		return map;
	}

	private static Set<String> draws(Probable<String> probable) {
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 2000; i++) {
			seen.add(probable.getValue());
		}
		return seen;
	}

	@Test
	public void defaultBuilderDrawsEveryKeyEvenWithoutWeight() throws ProbableException {
		// b has no weight and c has a negative one, yet both must appear among the draws.
		Probable<String> probable = new DefaultProbableBuilder().build(weights("a", 3, "b", null, "c", -2));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c")), draws(probable));
		// An empty map gives a Probable whose draw is null.
		assertNull(new DefaultProbableBuilder().build(new HashMap<String, Integer>()).getValue());
	}

	@Test
	public void nullableBuilderGivesTheRemainderToTheNullKey() throws ProbableException {
		Map<String, Integer> map = weights("a", 30, "b", null);
		Probable<String> probable = new NullableProbableBuilder().build(map);
		// The builder writes the remainder 100 - 30 = 70 back into the caller's map.
		assertEquals(Integer.valueOf(70), map.get("b"));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), draws(probable));
		// With a at 100, b gets 0 and is never drawn.
		assertEquals(new HashSet<String>(Arrays.asList("a")),
				draws(new NullableProbableBuilder().build(weights("a", 100, "b", null))));
	}

	@Test
	public void nullableBuilderRejectsBadSums() {
		// Each case pairs a map with the exact message the exception must carry: 60 + 41 is over
		// 100, 60 + 30 is under 100, and two null weights are not allowed.
		Object[][] cases = { { weights("a", 60, "b", 41), "total probable value great than 100!" },
				{ weights("a", 60, "b", 30), "total probable value less than 100!" },
				{ weights("a", 10, "b", null, "c", null), "only allow one probable value was null!" } };
		for (Object[] c : cases) {
			try {
				new NullableProbableBuilder().build((Map<String, Integer>) c[0]);
				fail(c[1].toString());
			} catch (ProbableException expected) {
				assertEquals(c[1], expected.getMessage());
			}
		}
	}
}
