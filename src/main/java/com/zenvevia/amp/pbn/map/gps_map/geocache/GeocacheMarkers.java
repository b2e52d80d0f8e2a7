/*
 * Places geocache markers on the map through LocationMarkers and keeps a lookup from each
 * MapMarker back to its GeocacheMarker. The base class gets the not-found drawable's bitmap as its
 * default image.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.graphics.drawable.BitmapDrawable;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.pbn.lib.R;

import java.util.WeakHashMap;

public class GeocacheMarkers extends LocationMarkers
{
	private final String TAG = "GeocacheMarkers";
	private final int FOUND_MARKER_ID = R.drawable.geocache_found;
	private final int NOT_FOUND_MARKER_ID = R.drawable.geocache_not_found;
	private final int USER_DEF_MARKER_ID = R.drawable.geocache_marker;
	/**
	 * Weak keys: an entry disappears once its MapMarker is no longer strongly referenced
	 * elsewhere.
	 */
	private WeakHashMap<MapMarker, GeocacheMarker> markerMap;
	
	public GeocacheMarkers(MapController mapController)
	{
		super(mapController, ((BitmapDrawable)LibraryApplication.context.getResources().getDrawable(R.drawable.geocache_not_found)).getBitmap());
		markerMap = new WeakHashMap<MapMarker, GeocacheMarker>();
	}
	
	/**
	 * User-defined beats found when choosing the icon, so a user-defined cache that is found still
	 * gets geocache_marker, and a found one that is not user-defined gets geocache_found. The
	 * created map marker is recorded both in the wrapper and in markerMap.
	 */
	public GeocacheMarker addMarker(GeoLocation geocache)
	{
		GeocacheMarker geoMarker = new GeocacheMarker(geocache);
		int imageId;
		if (geocache.isUserDefined())
		{
			imageId = USER_DEF_MARKER_ID;
		}
		else
		{
			if (geocache.isFound())
			{
				imageId = FOUND_MARKER_ID;
			}
			else
			{
				imageId = NOT_FOUND_MARKER_ID;
			}
		}
		LatLngPair point = geocache.getPoint();
		MapMarker marker = this.addMarker(geocache.getName(), 0, point, MarkerInfoMap.MarkerType.GEOCACHE, imageId);
		geoMarker.setMarker(marker);
		markerMap.put(marker, geoMarker);
		return geoMarker;
	}
	
	/**
	 * Returns null for a marker that this instance never added, or whose entry has been cleared
	 * from the weak map.
	 */
	public GeocacheMarker getGeocacheMarker(MapMarker marker)
	{
		return markerMap.get(marker);
	}
}
