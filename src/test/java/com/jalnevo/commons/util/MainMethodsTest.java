/*
 * Runs three main methods and compares what each prints to standard output with fixed text.
 */
package com.jalnevo.commons.util;

import static org.junit.Assert.assertEquals;

import com.jalnevo.commons.webapp.jsptag.CustomFunctions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainMethodsTest {

	private static String run(Runnable main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so the Chinese unit name compares correctly.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			main.run();
		} finally {
			// Restored in finally so that a failing main does not leave System.out redirected.
			System.setOut(out);
		}
		// Carriage returns are removed so the expected text holds whatever the line separator is.
		return bytes.toString("UTF-8").replace("\r", "");
	}

	@Test
	public void manualChecksPrintTheirResults() throws Exception {
		assertEquals("33 36 34 30 38 39 35 31 38 33\n"
				+ "33 36 34 30 38 39 35 31 38 33 33 36 34 30 38 39 35 31 38 32\n",
				run(() -> ByteUtils.main(new String[0])));
		assertEquals("@43\n@01\n", run(() -> JsonUtils.main(new String[0])));
		assertEquals("10秒\n", run(() -> CustomFunctions.main(new String[0])));
	}
}
