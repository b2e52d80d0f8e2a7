/*
 * Plugin with an injectable no-argument constructor and no state of its own.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import javax.inject.Inject;

public class DirectionsPlugin {
	@Inject
	public DirectionsPlugin() {
	}
}
