/*
 * Draws a Track as a map polyline through the DirectionsPolyline base class, then adds a start
 * marker and, when the track is not active, an end marker. Each marker is saved in the map
 * controller under the track's ID with type TRACK, and registered with the recording plugin
 * against the track. clearDirectionsLines removes the line together with the markers. Changing the
 * active flag affects only the next call to drawLine.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.DirectionsPolyline;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.TrackRecordingPlugin;

public class TrackPolyline extends DirectionsPolyline {
	private final int STROKE_WIDTH = 3;

	private MapMarker startMarker;
	private MapMarker endMarker;

	/**
	 * While true, drawLine places no end marker.
	 */
	private boolean isActive;

	private MapController mapController;
	private TrackRecordingPlugin trackRecordingPlugin;

	public TrackPolyline(TrackRecordingPlugin trackRecordingPlugin, MapController mapController, Track track, boolean isActive) {
		super(mapController, track);
		this.mapController = mapController;
		this.trackRecordingPlugin = trackRecordingPlugin;
		this.isActive = isActive;
	}

	@Override
	public int getColor() {
		// Color resource used by the base class when it draws the line.
		return LibraryApplication.context.getResources().getColor(R.drawable.gps_path_color);
	}

	@Override
	public int getLineWidth() {
		return STROKE_WIDTH;
	}

	@Override
	public void drawLine() {
		super.drawLine();
		TrackPoint start = getTrack().getStartPoint();
		// Without a start point, no marker is drawn after the base line.
		if (start == null) return;
		drawStartMarker(start.getLatLng());
		if (!isActive) {
			TrackPoint end = getTrack().getEndPoint();
			// Assumes that a track with a start point also has an end point.
			drawEndMarker(end.getLatLng());
		}
	}

	@Override
	public void clearDirectionsLines() {
		super.clearDirectionsLines();
		// The markers are set only by drawLine, and endMarker is absent for an active track.
		if (startMarker != null) startMarker.remove();
		if (endMarker != null) endMarker.remove();
	}

	private void drawStartMarker(LatLngPair start) {
		startMarker = drawMarker(start, R.drawable.gps_trackbuttons_start);
	}

	private void drawEndMarker(LatLngPair end) {
		endMarker = drawMarker(end, R.drawable.gps_trackbuttons_end);
	}

	/**
	 * Adds the marker with the track name as its title, records it under the track ID as a TRACK
	 * marker, and registers it with the plugin so that the marker can be mapped back to this
	 * track.
	 */
	private MapMarker drawMarker(LatLngPair point, int resID) {
		MapMarker marker = mapController.addMarker(point.latitude, point.longitude, getTrack().getName(), resID);
		mapController.saveMarkerInfo(marker, getTrack().getId(), MarkerInfoMap.MarkerType.TRACK);
		trackRecordingPlugin.addToTrackMarkerMap(marker, getTrack());
		return marker;
	}

	public boolean isActive() {
		return isActive;
	}

	/**
	 * Markers already on the map stay as they are until the next clear and draw.
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

}
