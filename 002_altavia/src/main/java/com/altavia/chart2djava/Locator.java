package com.altavia.chart2djava;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;

/**
 * Finds where classes were loaded from.
 */
public class Locator {

	private Locator() {
	}

	/**
	 * Returns the jar file or class folder the class was loaded from, or null when that is not
	 * known (a class of the runtime itself, or a source that is not a local file).
	 */
	public static File getClassSource(Class<?> c) {
		ProtectionDomain domain = c.getProtectionDomain();
		CodeSource source = (domain != null) ? domain.getCodeSource() : null;
		URL location = (source != null) ? source.getLocation() : null;
		// Only a file URL maps to a local path; a class loaded from any other kind of source gives
		// null.
		if (location == null || !"file".equals(location.getProtocol()))
			return null;
		try {
			return new File(location.toURI());
		} catch (URISyntaxException | IllegalArgumentException e) {
			// A URL that is no valid URI, or one File cannot take, falls back to its raw path; any
			// %-escapes in it stay undecoded.
			return new File(location.getPath());
		}
	}
}
