/*
 * Keeps, for each MapMarker, a MarkerInfo holding its object id and MarkerType, in a HashMap.
 * GoogleMarker.remove drops a marker's entry when the marker itself is removed.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * What each marker on the map stands for: the id of its object and the kind of object.
 */
public class MarkerInfoMap {

    public enum MarkerType {
        WAYPOINT, TRACK, GEOCACHE, LOCATION
    }

    public static class MarkerInfo {
        private final int markerId;
        private final MarkerType markerType;

        public MarkerInfo(int markerId, MarkerType markerType) {
            this.markerId = markerId;
            this.markerType = markerType;
        }

        public int getMarkerId() {
            return markerId;
        }

        public MarkerType getMarkerType() {
            return markerType;
        }
    }

    private final Map<MapMarker, MarkerInfo> markerInfos = new HashMap<MapMarker, MarkerInfo>();

    public void put(MapMarker marker, int id, MarkerType type) {
        // A second put for the same marker replaces the earlier info.
        markerInfos.put(marker, new MarkerInfo(id, type));
    }

    public MarkerInfo get(MapMarker marker) {
        // Returns null for a marker never put or already removed.
        return markerInfos.get(marker);
    }

    public void remove(MapMarker marker) {
        markerInfos.remove(marker);
    }
}
