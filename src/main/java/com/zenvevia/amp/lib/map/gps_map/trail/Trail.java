/*
 * Holds one trail as plain data: an item id, a name, an image URL, a changeable visibility flag,
 * an optional route placemark that names its style, and a list of paths, each a list of LatLngPair
 * points. The paths list is created empty and handed out directly by getPaths, so callers fill it
 * in place.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import java.util.ArrayList;
import java.util.List;

/**
 * A trail of a park: a KML route of one or more paths.
 */
public class Trail {

    /**
     * The KML placemark of the route.
     */
    public static class Placemark {
        private final String styleUrl;

        public Placemark(String styleUrl) {
            this.styleUrl = styleUrl;
        }

        public String getStyleUrl() {
            return styleUrl;
        }
    }

    private final int itemId;
    private final String name;
    private final String imageUrl;
    private boolean visible;
    private Placemark routePlacemark;
    /**
     * Only the reference is final. Callers add paths to the list through getPaths, and it stays
     * empty if they add none.
     */
    private final List<List<LatLngPair>> paths = new ArrayList<List<LatLngPair>>();

    public Trail(int itemId, String name, String imageUrl, boolean visible) {
        this.itemId = itemId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.visible = visible;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Placemark getRoutePlacemark() {
        return routePlacemark;
    }

    public void setRoutePlacemark(Placemark routePlacemark) {
        this.routePlacemark = routePlacemark;
    }

    public List<List<LatLngPair>> getPaths() {
        return paths;
    }

    /**
     * @return the first point of the first path, or null when the trail has none
     */
    public LatLngPair getFirstPoint() {
        // Empty paths are skipped, so when the first path has no points the result is the first
        // point of the next non-empty path.
        for (List<LatLngPair> path : paths) {
            if (!path.isEmpty()) {
                return path.get(0);
            }
        }
        return null;
    }
}
