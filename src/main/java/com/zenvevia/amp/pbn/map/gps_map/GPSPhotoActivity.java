package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointPhotoActivity;

/**
 * The photos of a saved GPS object.
 */
public class GPSPhotoActivity extends WaypointPhotoActivity {
}
