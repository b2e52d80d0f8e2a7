/*
 * Drives the map screen where a user picks a circular area to cache. mapLoaded places the camera
 * from the launch arguments, installs a drag listener and builds a DraggableCircle made of a
 * center marker, a radius marker and a circle. Every marker drag is routed to that circle, which
 * keeps the three in step and refreshes the radius label. The next button sends the circle's
 * center, its radius in meters, the zoom limits and the map name to MapInfoActivity. radiusView is
 * found in onCreateView but written during mapLoaded, so onCreateView has to run first.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapCircle;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.pbn.lib.R;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class SelectMapLifecycleHelper extends MapLifecycleHelper {

	private DraggableCircle draggableCircle;
	private TextView radiusView;
	/**
	 * Mean Earth radius in meters, which toRadiusLatLng uses to turn a distance into a longitude
	 * offset.
	 */
	public static final double RADIUS_OF_EARTH_METERS = 6371009;

	@Inject
	public SelectMapLifecycleHelper(TileMapPlugin tileMapPlugin,
								SliderPlugin sliderPlugin,
								MapController mapController) {
		super(tileMapPlugin, sliderPlugin, mapController);
	}
	
	@Override
	public View onCreateView(View inView, LayoutInflater inflater,
			ViewGroup container, Bundle arguments, Activity act) {
		View view = super.onCreateView(inView, inflater, container, arguments, act);
        radiusView = (TextView)view.findViewById(R.id.radius_text);
        setupNextButton(view);
        return view;
	}
    
    @Override
    public void mapLoaded() {
    	// 1 is the normal map type
    	getMapController().setMapType(1);
    	double centerLat = getMapSettings().getArguments().getDouble("CenterLat", 0.0);
    	double centerLon = getMapSettings().getArguments().getDouble("CenterLon", 0.0);
    	double span = getMapSettings().getArguments().getDouble("Span", 0);
    	double radiusMiles = getMapSettings().getArguments().getDouble("Radius", 1);
    	// Span is in degrees and is applied to both latitude and longitude. A center of (40, -105)
    	// with span 0.2 gives corners (39.9, -105.1) and (40.1, -104.9).
    	double halfSpan = span*0.5;
    	LatLngPair point1 = new LatLngPair(centerLat - halfSpan, centerLon - halfSpan);
    	LatLngPair point2 = new LatLngPair(centerLat + halfSpan, centerLon + halfSpan);
    	updateRadiusText(radiusMiles);
    	// A zero in either center coordinate counts as absent, so a center on the equator or the
    	// prime meridian falls through to the next case.
    	if (span != 0 && centerLat != 0 && centerLon != 0) {
    	    getMapController().moveCamera(point1, point2, 0);
    	} else if (centerLat != 0 && centerLon != 0) {
            getMapController().moveCamera(centerLat, centerLon);
        } else {
            // Falls back to the last known location at zoom 1, if one is known.
            Location loc = getMapStateDelegate().getLastLocation();
            if (loc != null) {
    		    getMapController().moveCamera(loc.getLatitude(),loc.getLongitude(), 1.0f);
            }
    	}
        
        getMapController().setOnMarkerDragListener(new MapController.MarkerDragListener() {
			@Override
			public void onMarkerDragStart(MapMarker marker,
					MarkerInfoMap.MarkerInfo markerInfo) {
				onMarkerMoved(marker);
			}
			
			@Override
			public void onMarkerDragEnd(MapMarker marker,
					MarkerInfoMap.MarkerInfo markerInfo) {
				onMarkerMoved(marker);
			}
			
			@Override
			public void onMarkerDrag(MapMarker marker,
					MarkerInfoMap.MarkerInfo markerInfo) {
				onMarkerMoved(marker);
			}
		});
        // The circle is centered wherever the camera ended up, not on the argument center. Its
        // radius comes from the Radius argument in miles, which defaults to 1.
        draggableCircle = new DraggableCircle(getMapController().getMapCenter(), DistanceConverter.toMeters(radiusMiles));
    }

	private void setupNextButton(View view) {
		final Button button = (Button) view.findViewById(R.id.selectmap_button_next);
		button.setOnClickListener(new View.OnClickListener() {
		      
		  		@Override
		  		public void onClick(View v) {
		  			// Ignores a click that comes before mapLoaded has built the circle.
		  			if (draggableCircle == null) {
		  				return;
		  			}
		  			// Launch the map info page
		  			Intent i = new Intent(getActivity(), MapInfoActivity.class);
		            int minZoom = getMapSettings().getMinZoom();
		            // Zoom limits below 1 count as unset: the minimum becomes 1 and the maximum
		            // becomes 16.
		            if (minZoom < 1) {
		                minZoom = 1;
		            }
		            int maxZoom = getMapSettings().getMaxZoom();
	                if (maxZoom < 1) {
	                    maxZoom = 16;
	                }
		            String name = getMapSettings().getName();
		            i.setAction(Intent.ACTION_GET_CONTENT);
		            i.putExtra("com.zenvevia.amp.pbn.map.cached.LATITUDE", draggableCircle.centerMarker.getLatLngPair().latitude);
		  			i.putExtra("com.zenvevia.amp.pbn.map.cached.LONGITUDE", draggableCircle.centerMarker.getLatLngPair().longitude);
		  			// This extra holds the radius in meters, while the label shows miles.
		  			i.putExtra("com.zenvevia.amp.pbn.map.cached.DISTANCE", draggableCircle.radius);
                    i.putExtra("MapName", name);
                    i.putExtra("MinZoom", minZoom);
                    i.putExtra("MaxZoom", maxZoom);
                    i.putExtra("Name", "Map Information");
		            getActivity().startActivityForResult(i, 0);
		          } 
		        }
	        );
	}
	
	private void updateRadiusText(double radiusMiles) {
		DecimalFormat format = new DecimalFormat("#.00");
		// The pattern "#.00" always shows two decimals and drops a leading zero, so 0.5 shows as
		// .50 and 1.234 as 1.23.
		radiusView.setText("Radius: "+format.format(radiusMiles) + " mi");
	}

	private void onMarkerMoved(MapMarker marker) {
		draggableCircle.onMarkerMoved(marker);
	}
	
	/**
	 * Circle displayed to the user, that can be edited via its center, and radius markers.
	 */
	private class DraggableCircle {
		private final MapMarker centerMarker;
		private final MapMarker radiusMarker;
		private final MapCircle circle;
		private double radius;
		
		public DraggableCircle(LatLngPair center, double radius) {
			this.radius = radius;
			centerMarker = getMapController().addMarker(center.latitude, center.longitude, 0.5f, 0.5f, true, R.drawable.red_circle);
			LatLngPair radLatLng = toRadiusLatLng(center, radius);
			radiusMarker = getMapController().addMarker(radLatLng.latitude, radLatLng.longitude, 0.5f, 0.5f, true, R.drawable.red_square);
			circle = getMapController().addCircle(center, radius, 5f, 0xffff0000);
		}
		
		/**
		 * Called whenever a marker is moved, incase it is one of the ones associated with this object
		 * @param marker the marker moved
		 */
		public boolean onMarkerMoved(MapMarker marker) {
			// Moving the center carries the radius marker with it, due east at the same distance,
			// and leaves the radius unchanged. Moving the radius marker sets the radius to its
			// distance from the center, in any direction. The method returns false for a marker
			// that belongs to neither.
			boolean changed = true;
		    if (marker.equals(centerMarker)) {
		        circle.setCenter(marker.getLatLngPair());
		        LatLngPair radLatLng = toRadiusLatLng(marker.getLatLngPair(), radius);
		        radiusMarker.setLatLngPair(radLatLng.latitude, radLatLng.longitude);
		    } else if (marker.equals(radiusMarker)) {
		        radius = toRadiusMeters(centerMarker.getLatLngPair(), radiusMarker.getLatLngPair());
		        circle.setRadius(radius);
		        updateRadiusText(DistanceConverter.toMiles(radius));
		    } else {
		    	changed = false;
		    }
		    return changed;
		}
	}
	
	/**
	 * Generate LatLng of radius marker
	 */
	private LatLngPair toRadiusLatLng(LatLngPair center, double radius) {
	    // Turns meters into degrees of arc, then divides by cos(latitude) because longitude
	    // degrees shrink toward the poles. For example, 1609 m gives about 0.01447 degrees, which
	    // becomes about 0.0289 degrees east at latitude 60.
	    double radiusAngle = Math.toDegrees(radius / RADIUS_OF_EARTH_METERS) /
	            Math.cos(Math.toRadians(center.latitude));
	    return new LatLngPair(center.latitude, center.longitude + radiusAngle);
	}

	private double toRadiusMeters(LatLngPair center, LatLngPair radius) {
	    float[] result = new float[1];
	    // distanceBetween writes the distance in meters into result[0] as a float.
	    Location.distanceBetween(center.latitude, center.longitude, radius.latitude, radius.longitude, result);
	    return result[0];
	}
}
