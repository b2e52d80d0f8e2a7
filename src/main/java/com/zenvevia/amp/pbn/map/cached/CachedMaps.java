/*
 * Holds the intent extra keys for the cached-map screens and a helper that turns a size in
 * kilobytes into KB, MB or GB text.
 */
package com.zenvevia.amp.pbn.map.cached;

public class CachedMaps {

	public static final String EXTRA_MESSAGE = "com.zenvevia.amp.pbn.map.cached.MESSAGE";
	public static final String EXTRA_LATITUDE = "com.zenvevia.amp.pbn.map.cached.LATITUDE";
	public static final String EXTRA_LONGITUDE = "com.zenvevia.amp.pbn.map.cached.LONGITUDE";
	public static final String EXTRA_DISTANCE = "com.zenvevia.amp.pbn.map.cached.DISTANCE";

	public static String formatSpace(float num) {
		String res;
		// Each step divides by 1024, so 1536 gives "1.5 MB" and 2097152 gives "2.0 GB".
		if (num < 1024) {
			res = String.format("%.1f", num) + " KB";
		} else if (num / 1024 < 1024) {
			res = String.format("%.1f", (num / 1024)) + " MB";
		} else {
			res = String.format("%.1f", (num / 1024 / 1024)) + " GB";
		}
		return res;
	}

}
