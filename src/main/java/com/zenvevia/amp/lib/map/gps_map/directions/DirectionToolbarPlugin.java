/*
 * Toolbar plugin whose location manager and directions plugin are set by field injection after
 * construction.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;

import javax.inject.Inject;

public class DirectionToolbarPlugin extends ToolbarPlugin {
	@Inject AmpLocationManager locationManager;
	@Inject DirectionsPlugin directionsPlugin;
}
