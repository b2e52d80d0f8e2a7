/*
 * Builds marker images for user waypoints and points of interest and keeps the map's waypoint
 * layer in step with the loaded data. refreshOverlay takes the current markers off the map and
 * starts GetWaypointsTask, which loads the park's visible waypoints and POIs off the UI thread and
 * hands each one to addOverlay when it finishes. addOverlay draws the bitmap through createMarker,
 * which hands POIs to createPoi, then adds the marker through the inherited addMarker. It records
 * the waypoint in both the list and the MapMarker lookup, so a tapped marker can be mapped back
 * through getWaypointMarker. stopRefresh cancels a pending load, and saveMarkers writes markers to
 * the database on a background task.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.pbn.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WaypointMarkers extends LocationMarkers {

	private final String TAG = "WaypointMarkers";
	private List<WaypointMarker> waypoints;
	private Map<MapMarker, WaypointMarker> waypointMap;
	GetWaypointsTask waypointsTask;
	/**
	 * Taken from mapPinWidth and applied only to POI icons, and only when positive; user waypoint
	 * images keep the intrinsic size of their background drawable.
	 */
	private int markerMaxDimension;
	/**
	 * A type whose id equals this value is treated the same as a missing type and gets the generic
	 * add icon.
	 */
	private final int NO_TYPE = 1;

	private static final int DRAWABLE_ID = R.drawable.gps_wypt_default_img;
	private int parkId;

	public WaypointMarkers(MapController mapController, int mapPinWidth, int parkId) {
		// The default image's bitmap is handed to the superclass; the cast means this resource
		// must be a bitmap drawable.
		super(mapController, ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(DRAWABLE_ID)).getBitmap());
		waypoints = new ArrayList<WaypointMarker>();
		waypointMap = new HashMap<MapMarker, WaypointMarker>();
		markerMaxDimension = mapPinWidth;
		this.parkId = parkId;
	}

	public WaypointMarker getWaypointMarker(MapMarker marker) {
		return waypointMap.get(marker);
	}

	/**
	 * Does nothing if no refresh has started; a cancelled AsyncTask runs onCancelled instead of
	 * onPostExecute, so none of that load's waypoints reach the map.
	 */
	public void stopRefresh() {
		if (waypointsTask != null) {
			if (!waypointsTask.isCancelled()) {
				waypointsTask.cancel(true);
			}
		}
	}

	public void addOverlay(WaypointMarker waypoint) {

		// Must run before addMarker, because it sets the marker bitmap that addMarker reads from
		// the waypoint.
		createMarker(waypoint);

		waypoints.add(waypoint);
		boolean draggable = true;
		// Points of interest are fixed on the map; only user waypoints can be dragged.
		if (waypoint.isPOI()) {
			draggable = false;
		}
		MapMarker marker = addMarker(waypoint.getName(), waypoint.getId(), waypoint.getPoint(), MarkerInfoMap.MarkerType.WAYPOINT, waypoint.getMarkerBitmap(), draggable);
		waypoint.setMarker(marker);
		// Keyed by the MapMarker so a marker event can be resolved back to its waypoint.
		waypointMap.put(marker, waypoint);
	}

	public void removeMarker(WaypointMarker waypoint) {
		// Expects a waypoint that went through addOverlay, since its marker is used straight away.
		MapMarker marker = waypoint.getMarker();
		marker.remove();
		waypoints.remove(waypoint);
		waypointMap.remove(marker);
	}

	/**
	 * Removes all overlays from the "waypoint" map layer, then adds new waypoint data
	 */
	public void refreshOverlay() {
		// Markers are taken off the map and the waypoints list and waypointMap are cleared before
		// the loaded set is added.
		if (waypoints != null) {
			for (WaypointMarker waypoint : waypoints) {
				if (waypoint.getMarker() != null) {
					Log.d(TAG, "removing waypoint: " + waypoint.getName());
					waypoint.getMarker().remove();
				}
			}
			waypoints.clear();
		}
		waypointMap.clear();
		// Kept in a field so stopRefresh can cancel this load.
		waypointsTask = new GetWaypointsTask();
		waypointsTask.execute();
	}

	public class GetWaypointsTask extends AsyncTask<Void, Void, List<WaypointMarker>> {

		@Override
		protected List<WaypointMarker> doInBackground(Void... params) {
			// Runs on a background thread, using the park id given to the constructor.
			WaypointMarkerService.WaypointMarkerData data = WaypointMarkerService.getVisibleWaypointsAndPois(parkId);
			return data.getAllWaypoints();
		}

		@Override
		protected void onPostExecute(List<WaypointMarker> waypoints) {
			super.onPostExecute(waypoints);
			Log.d(TAG, "got waypoints, have " + waypoints.size());
			Iterator<WaypointMarker> iter = waypoints.iterator();
			while (iter.hasNext()) {
				WaypointMarker waypoint = (WaypointMarker) iter.next();
				Log.d(TAG, "adding waypoint:" + waypoint.getName());
				addOverlay(waypoint);
			}
		}
	}

	public void deleteAllWaypoints() {
		Log.d(TAG, "delete all waypoints");
		// Markers come off the map first, then the in-memory list is cleared and the stored
		// waypoints are deleted through WaypointsService.
		Iterator<WaypointMarker> iter = waypoints.iterator();
		while (iter.hasNext()) {
			WaypointMarker wpt = (WaypointMarker) iter.next();
			if (wpt.getMarker() != null) {
				wpt.getMarker().remove();
			} else {
				Log.d(TAG, "dont have a marker for " + wpt.getName());
			}
		}
		waypoints.clear();
		WaypointsService.deleteWaypoints();
	}

	private WaypointMarker createPoi(WaypointMarker item, int resId) {
		BitmapDrawable drawable;

		// Icon order: generic add icon for no type, then the bundled resource, then a locally
		// cached icon found by path, then the placeholder.
		if (item.getType() == null || item.getType().getId() == NO_TYPE) {
			// add marker icon
			drawable = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_addicon));
		} else {
			if (resId != 0) { // local library icon exists
				drawable = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(resId));
			} else { // no corresponding library icon, try to load it locally
				WaypointType type = item.getType();
				Drawable tempDrawable = ImageFinder.getDrawable(type.getIconPath(), type.getAddIconPath());
				if (tempDrawable != null) { // local icon HAS been cached locally
					drawable = (BitmapDrawable) tempDrawable;
				} else { // local icon has NOT been cached locally, use
							// placeholder
					drawable = (BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.placeholder);
				}
			}
		}
		drawable.setGravity(Gravity.CENTER);

		// Resizing happens only when a positive pin width was given, so a width of 0 leaves the
		// chosen icon at its own size.
		if (markerMaxDimension > 0) {
			drawable = (BitmapDrawable) ImageFinder.resizeDrawableToMaxDimension(drawable, markerMaxDimension);
		}
		item.setMarkerBitmap(drawable.getBitmap());

		return item;
	}

	private WaypointMarker createMarker(WaypointMarker item) {
		BitmapDrawable drawable;
		BitmapDrawable background;
		int baseWidth;
		int baseHeight;
		int resId = 0;

		if (item.getType() != null) {
			// Remove the file extension
			String iconName = (item.getType().getIconPath().split("\\."))[0];
			resId = LibraryApplication.context.getResources().getIdentifier(iconName, "drawable", LibraryApplication.context.getPackageName());
		}
		if (item.isPOI()) {// point of interest
			item = createPoi(item, resId);

		} else { // user defined waypoint

			if (item.hasPhotos() && item.getPrimaryPhoto() != null) {
				// primary photo on top of grey block
				background = (BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_default_img_grey);
				baseWidth = background.getIntrinsicWidth();
				baseHeight = background.getIntrinsicHeight();
				Log.d(TAG, "baseWidth:" + baseWidth + " base Height:" + baseHeight);
				// The photo is requested with the background's height for both bounds, so it fits
				// inside the grey block.
				Bitmap markerBitmap = ImageFinder.getBitmap(item.getPrimaryPhoto().getPhotoPath(), baseHeight, baseHeight); // get photo
				drawable = new BitmapDrawable(LibraryApplication.context.getResources(), markerBitmap);
			} else if (item.getType() != null && item.getType().getId() != NO_TYPE) {
				if (resId != 0) { // local library icon exists
					// add marker icon on grey marker
					drawable = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(resId));
					background = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_default_img_grey));
				} else { // no corresponding library icon
					// add marker icon on pencil paper
					drawable = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_addicon));
					background = (BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_default_img);
				}
				baseWidth = background.getIntrinsicWidth();
				baseHeight = background.getIntrinsicHeight();
			} else {
				// add marker icon on pencil paper
				drawable = ((BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_addicon));
				background = (BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.gps_wypt_default_img);
				baseWidth = background.getIntrinsicWidth();
				baseHeight = background.getIntrinsicHeight();
			}

			// With CENTER gravity the foreground is drawn at its own size in the middle of the
			// layer bounds rather than stretched to fill them.
			drawable.setGravity(Gravity.CENTER);

			LayerDrawable layerDrawable = (LayerDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.wypt_layers);
			// Layer ids are set to their indexes so setDrawableByLayerId can replace layer 0 with
			// the background and layer 1 with the foreground; the layer list must hold at least
			// two layers, and layer 1 draws on top.
			layerDrawable.setId(0, 0);
			layerDrawable.setId(1, 1);
			layerDrawable.setDrawableByLayerId(1, drawable);// foreground
			layerDrawable.setDrawableByLayerId(0, background);// background

			// The output bitmap and the layer bounds both take the background's intrinsic size, so
			// the background fills the image and the icon or photo sits centred on it.
			Bitmap markerImage = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
			layerDrawable.setBounds(0, 0, baseWidth, baseHeight);
			Canvas canvas = new Canvas(markerImage);
			layerDrawable.draw(canvas);
			item.setMarkerBitmap(markerImage);
		}
		return item;
	}

	public void saveMarkers(WaypointMarker... markers) {
		// Each call starts its own task; saveToDb runs for every marker off the UI thread, and
		// nothing reports back when it finishes.
		SaveMarkersTask task = new SaveMarkersTask();
		task.execute(markers);
	}

	private class SaveMarkersTask extends AsyncTask<WaypointMarker, Void, Void> {

		@Override
		protected Void doInBackground(WaypointMarker... params) {
			for (WaypointMarker marker : params) {
				marker.saveToDb();
			}
			return null;
		}
	}

}
