package com.zenvevia.amp.lib.weather;

import javax.inject.Inject;

/**
 * Weather alerts of the activity helper.
 */
public class WeatherHelper {

	/**
	 * Has no dependencies, so the injector can build it directly.
	 */
	@Inject
	public WeatherHelper() {
	}
}
