/*
 * Draws one trail on the map as lines plus a marker. The constructor picks the marker bitmap: a
 * remote image scaled to the map pin width when the trail has one and it loads, otherwise the
 * bundled trail icon. drawLine adds one line for each non-empty path, styled from the
 * NavigationStyle, and a marker at the trail's first point. clearLines removes what drawLine
 * added, so it requires drawLine to have run first, because the polylines list is only created
 * there.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapLine;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.trail.NavigationStyle;
import com.zenvevia.amp.lib.map.gps_map.trail.Trail;
import com.zenvevia.amp.pbn.lib.R;

import java.util.ArrayList;
import java.util.List;

public class TrailPolyline {
    private static final String TAG = "TrailPolyline";
	private List<MapLine> polylines;
	private MapMarker marker;
    private Bitmap trailMarker;
	private MapController mapController;
	private float strokeWidth;
	private Trail trail;
	/**
	 * Opaque red in ARGB, used when there is no style or line style.
	 */
	private int defaultColor = 0xFFFF0000;
    private final int TRAIL_ICON = R.drawable.trail_icon;
    private final int Z_INDEX = 5;
	private NavigationStyle style;
	
	public TrailPolyline(MapSettings mapSettings, MapController mapController, NavigationStyle style, Trail trail) {
		this.style = style;
		this.trail = trail;
		this.mapController = mapController;
        String trailMarkerUrl = trail.getImageUrl();
        if(trailMarkerUrl != null) {
            BitmapDrawable trailMarkerDrawable = (BitmapDrawable) ImageFinder.getDrawableMaxDimension(trailMarkerUrl, mapSettings.getMapPinWidth());
            if(trailMarkerDrawable != null) {
                this.trailMarker = trailMarkerDrawable.getBitmap();
                // Returning here skips the bundled-icon fallback below.
                return;
            }
        }
        // Fall back to the bundled icon when no custom marker image is available
        this.trailMarker = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(TRAIL_ICON)).getBitmap();

	}
	public void drawLine() {
		// A new list on each call, so clearLines only removes lines from the most recent draw.
		polylines = new ArrayList<MapLine>();
		List<List<LatLngPair>> paths = trail.getPaths();
        Log.d(TAG, "have " + paths.size() + " paths");
		for(List<LatLngPair> points : paths) {
            Log.d(TAG, "have " + points.size() + " points");
			// Empty paths are skipped so that no zero-point line is added.
			if(points.size() > 0) {
				polylines.add(mapController.addLine(points, getStyleColor(), getStyleWidth(), Z_INDEX));
			}
		}
        LatLngPair markerPos = trail.getFirstPoint();
        // The trail's name becomes the marker title; a trail with no first point gets no marker.
        if(markerPos != null) {
            marker = mapController.addMarker(markerPos.latitude, markerPos.longitude, trail.getName(), trailMarker);
        }
	}
	public void clearLines() {
		for(MapLine polyline : polylines) {
			polyline.remove();
		}
        if(marker != null) {
            marker.remove();
        }
	}
	private int getStyleColor() {
        int color;
		if(style == null || style.getLineStyle() == null) {
            color = defaultColor;
        } else {
            String hexColor = style.getLineStyle().getColor();
            // Adds the leading '#' that Color.parseColor needs, so "FF0000" becomes "#FF0000";
            // parseColor throws IllegalArgumentException on text it can't read.
            if (!hexColor.startsWith("#")) {
                hexColor = "#" + hexColor;
            }
            color = Color.parseColor(hexColor);
        }
        return color;
	}
	private float getStyleWidth() {
        float width;

		if(style == null || style.getLineStyle() == null) {
			// Default stroke width when there is no style or line style.
			width = 2.0f;
		} else {
            // The style width is also kept in the strokeWidth field.
            strokeWidth = style.getLineStyle().getWidth();
            width = strokeWidth;
        }
	    return width;
	}
}
