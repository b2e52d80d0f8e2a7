package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;

/**
 * The GPS map fragment; its PbnLifecycleHelper comes from the screen's component.
 */
public class PbnGoogleMapFragment extends GoogleMapFragment {
}
