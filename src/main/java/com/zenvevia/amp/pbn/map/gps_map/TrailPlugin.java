/*
 * Draws the visible trails of one park on the map, styled by the KMLStyle app setting. init stores
 * the map controller and settings. Each resumeMap call clears the lines left from the previous
 * pass and rebuilds the polyline list from TrailManager.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.trail.NavigationStyle;
import com.zenvevia.amp.lib.map.gps_map.trail.Trail;
import com.zenvevia.amp.lib.map.gps_map.trail.TrailManager;
import com.zenvevia.amp.pbn.map.gps_map.track.TrailPolyline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TrailPlugin {
    private static final String TAG = TrailPlugin.class.getSimpleName();
    private MapController mapController;
    private List<TrailPolyline> trailPolylines;
    private PbnMapSettings mapSettings;

    @Inject
    public TrailPlugin(){}

    public void init(MapController mapController, PbnMapSettings mapSettings){
        this.mapController = mapController;
        this.mapSettings = mapSettings;
    }

    public void resumeMap(){
        setupTrails();
    }

    private void setupTrails() {
        // Styles are keyed by style URL. A trail with no styles loaded, no route placemark or no
        // style URL is drawn with a null style.
        String kmlStyle = LibraryApplication.getAppDomainSetting("KMLStyle");
        Map<String, NavigationStyle> styles = TrailManager.getNavigationStyle(kmlStyle);
        // Old lines are cleared before the list is replaced; otherwise no reference to them would
        // remain to clear them later.
        if (trailPolylines != null) {
            for (TrailPolyline line : trailPolylines) {
                line.clearLines();
            }
        }
        trailPolylines = new ArrayList<TrailPolyline>();
        List<Trail> trails = TrailManager.getTrailsForPark(mapSettings.getParkId());
        for (Trail trail : trails) {
            if (trail.isVisible()) {
                Log.d(TAG, "setting up trail " + trail.getName());
                NavigationStyle style = null;
                if (styles != null && trail.getRoutePlacemark() != null
                        && trail.getRoutePlacemark().getStyleUrl() != null)
                    style = styles.get(trail.getRoutePlacemark().getStyleUrl());
                drawTrail(style, trail);
            }
        }
    }

    /**
     * The polyline is kept so the next setupTrails pass can clear it.
     */
    public void drawTrail(NavigationStyle style, Trail trail) {
        TrailPolyline trailPolyline = new TrailPolyline(mapSettings, mapController, style, trail);
        trailPolyline.drawLine();
        trailPolylines.add(trailPolyline);
    }
}
