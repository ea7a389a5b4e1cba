package com.jalnevo.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ClassLoaderUtils {

	/**
	 * Looks in the thread context class loader first, then in the loader of the calling class.
	 * Returns null when neither has the resource.
	 */
	public static URL getResource(String resourceName, Class<?> callingClass) {
		URL url = null;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			url = loader.getResource(resourceName);
		}
		if (url == null) {
			url = callingClass.getClassLoader().getResource(resourceName);
		}
		return url;
	}

	public static InputStream getResourceAsStream(String resourceName, Class<?> callingClass) {
		URL url = getResource(resourceName, callingClass);
		try {
			return url != null ? url.openStream() : null;
		} catch (IOException e) {
			return null;
		}
	}
}
