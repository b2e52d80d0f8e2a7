/*
 * Keeps at most one map line for a track. drawLine removes any line it drew before and adds a new
 * one through the track's points, using the directions color and a width of 5.
 * clearDirectionsLines removes the line.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapLine;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a track as a line on the map.
 */
public class DirectionsPolyline {
    private static final int LINE_WIDTH = 5;

    private final MapController mapController;
    private final Track track;
    private MapLine line;

    public DirectionsPolyline(MapController mapController, Track track) {
        this.mapController = mapController;
        this.track = track;
    }

    public int getColor() {
        // Reads the color resource through the application's static context on every call.
        return LibraryApplication.context.getResources().getColor(R.color.directions_line);
    }

    public int getLineWidth() {
        return LINE_WIDTH;
    }

    /**
     * Draws the line through the track's points; a track without points draws nothing.
     */
    public void drawLine() {
        // Clearing first means repeated calls replace the line instead of stacking copies. With an
        // empty track the old line is still removed and nothing replaces it.
        clearDirectionsLines();
        List<LatLngPair> points = new ArrayList<LatLngPair>();
        for (TrackPoint point : track.getPoints()) {
            points.add(point.getLatLng());
        }
        if (!points.isEmpty()) {
            line = mapController.addLine(points, getColor(), getLineWidth(), 0);
        }
    }

    public void clearDirectionsLines() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public Track getTrack() {
        return track;
    }
}
