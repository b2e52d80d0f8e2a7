package com.zenvevia.amp.lib.map.gps_map.directions;

import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;

import javax.inject.Inject;

/**
 * Toolbar of a challenge map; the challenge map's item id is kept for the directions plugin.
 */
public class ChallengesDirectionToolbarPlugin extends ToolbarPlugin {
	/**
	 * Static, so there is one id for the whole process. Setting it for one map replaces it for
	 * every instance.
	 */
	private static int mapId;

	@Inject AmpLocationManager locationManager;
	@Inject ChallengesDirectionsPlugin directionsPlugin;

	public static int getMapId() {
		return mapId;
	}

	public static void setMapId(int id) {
		mapId = id;
	}
}
