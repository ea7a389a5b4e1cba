/*
 * Checks that Configuration falls back to the caller's defaults for missing keys, unreadable
 * numbers and missing files, while PropLoader fails outright on a null URL or an absent file.
 */
package com.jalnevo.commons.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalnevo.commons.util.PropLoader;

import java.net.URL;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void readsValuesWithFallbacks() {
		Configuration conf = Configuration.build();
		assertEquals("commons", conf.getValue("app.name"));
		// A missing key gives the default passed in.
		assertEquals("none", conf.getValue("app.missing", "none"));
		assertEquals(12, conf.getIntValue("pool.size", 1));
		// pool.broken cannot be read as a number, so the default 1 comes back.
		assertEquals(1, conf.getIntValue("pool.broken", 1));
		// 3000000000 is beyond int range, so the int read falls back to 1 while the long read
		// below returns the value.
		assertEquals(1, conf.getIntValue("pool.huge", 1));
		assertEquals(1, conf.getIntValue("pool.missing", 1));
		assertEquals(3000000000L, conf.getLongValue("pool.huge", 1L));
		assertEquals(7L, conf.getLongValue("pool.broken", 7L));
		assertEquals("other", Configuration.build("other.properties").getValue("app.name"));
		// A missing file still builds without error, and every lookup then uses its default.
		Configuration missing = Configuration.build("missing.properties");
		assertEquals("none", missing.getValue("app.name", "none"));
		assertEquals(5, missing.getIntValue("pool.size", 5));
	}

	@Test
	public void propLoaderFindsClasspathFilesAndRejectsMissingOnes() throws Exception {
		assertEquals("12", PropLoader.load("configure.properties").getProperty("pool.size"));
		try {
			PropLoader.load((URL) null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			PropLoader.load("missing.properties");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
