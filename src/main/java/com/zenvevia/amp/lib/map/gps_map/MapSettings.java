package com.zenvevia.amp.lib.map.gps_map;

import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

/**
 * What a map screen was opened with: its map item, centre, zoom range and mode, from the
 * screen's arguments.
 */
public class MapSettings {

    /**
     * Used when the arguments give no positive span.
     */
    public static final int DEFAULT_ZOOM_LEVEL = 12;
    private static final double DEGREES_AT_ZOOM_0 = 360;

    private Bundle arguments;
    private int mapId;
    private LatLngPair initialMapCenter;
    private int initialZoomLevel = DEFAULT_ZOOM_LEVEL;
    private int minZoom;
    private int maxZoom;

    public MapSettings() {
    }

    /**
     * Must run before any getter that reads the arguments, and arguments must not be null. A
     * missing "MinZoom" or "MaxZoom" reads as 0.
     */
    public void init(Bundle arguments, int mapId) {
        this.arguments = arguments;
        this.mapId = mapId;
        minZoom = arguments.getInt("MinZoom", 0);
        maxZoom = arguments.getInt("MaxZoom", 0);
        setupInitialZoom();
    }

    /**
     * The zoom that shows the span (in degrees) of the arguments whole, else the default zoom.
     */
    public void setupInitialZoom() {
        // The wider of the two ranges decides, so that both fit. "span" is read only when neither
        // range is positive.
        double span = Math.max(arguments.getDouble("latitudeRange", 0), arguments.getDouble("longitudeRange", 0));
        if (span <= 0) {
            span = arguments.getDouble("span", 0);
        }
        if (span > 0) {
            // Zoom 0 shows 360 degrees and each level halves that. For a 1.5 degree span, 360 /
            // 1.5 = 240 and log2(240) is about 7.9, which floors to 7. Rounding down keeps the
            // whole span in view. A span over 360 gives a negative zoom: 720 gives -1.
            initialZoomLevel = (int) Math.floor(Math.log(DEGREES_AT_ZOOM_0 / span) / Math.log(2));
        }
    }

    /**
     * A map that knows no centre by now opens on the app's area (R.string.map_center_lat/lon).
     */
    public void mapLoaded() {
        if (initialMapCenter == null) {
            // Throws NumberFormatException if either resource string is not a number.
            initialMapCenter = new LatLngPair(Double.parseDouble(LibraryApplication.context.getString(R.string.map_center_lat)),
                    Double.parseDouble(LibraryApplication.context.getString(R.string.map_center_lon)));
        }
    }

    public Bundle getArguments() {
        return arguments;
    }

    public int getMapId() {
        return mapId;
    }

    public String getName() {
        return arguments.getString("Name");
    }

    public boolean isTiledMap() {
        return arguments.getBoolean("isTiledMap", false);
    }

    /**
     * The map opened to find the nearest locations, not as the GPS map.
     */
    public boolean showNearMe() {
        return arguments.getBoolean("nearMe", false);
    }

    public int getMapPinWidth() {
        return LibraryApplication.context.getResources().getDimensionPixelSize(R.dimen.map_pin_width);
    }

    public LatLngPair getInitialMapCenter() {
        return initialMapCenter;
    }

    public void setInitialMapCenter(LatLngPair initialMapCenter) {
        this.initialMapCenter = initialMapCenter;
    }

    public int getInitialZoomLevel() {
        return initialZoomLevel;
    }

    public void setInitialZoomLevel(int initialZoomLevel) {
        this.initialZoomLevel = initialZoomLevel;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }
}
