/*
 * Adjusts shared map state for this app. On load it turns off zoom controls and, for non-tiled
 * maps, places the camera from intent extras or from the settings' initial center. On resume it
 * sets the map type from the tiled flag and a stored satellite preference. getMapCenter falls
 * through arguments, last known location, app domain settings and then the base class.
 * animateCameraTo animates only to a noticeably different target.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import javax.inject.Inject;

public class PbnMapStateDelegate extends MapStateDelegate {

  public static final String MAP_CENTER_LAT_ADS = "mapcenterlat";
  public static final String MAP_CENTER_LON_ADS = "mapcenterlon";
  public static final String CENTER_LAT_ADS = "centerLat";
  public static final String CENTER_LON_ADS = "centerLon";
  public static final String MAP_PREFS = "GpsMapSettings";

  @Inject
  public PbnMapStateDelegate() {}

  @Override
  public void setMapType() {}

  @Override
  public void mapLoaded() {
    super.mapLoaded();

    getMapController().setZoomControlsEnabled(false);
    if (!getMapSettings().isTiledMap()) {
      // Missing extras default to 0. A camera position is used only when both coordinates are
      // non-zero, so a point exactly on the equator or prime meridian counts as absent. The zoom
      // is truncated, so 12.7 becomes 12.
      double cameraLat = getActivity().getIntent().getDoubleExtra("CameraLat", 0), cameraLon =
          getActivity().getIntent().getDoubleExtra("CameraLon", 0);

      float cameraZoom = getActivity().getIntent().getFloatExtra("CameraZoom", 12f);
      LatLngPair resumeCamera = new LatLngPair(cameraLat, cameraLon);
      if ((cameraLat != 0) && (cameraLon != 0)) {
        getMapSettings().setInitialMapCenter(resumeCamera);
        getMapSettings().setInitialZoomLevel((int) cameraZoom);
      }

      // With no usable extras this uses whatever initial center the settings already hold; a null
      // center leaves the camera where it is.
      LatLngPair center = getMapSettings().getInitialMapCenter();
      if (center != null) {
        getMapController()
            .moveCamera(
                center.latitude, center.longitude, getMapSettings().getInitialZoomLevel());
      }
    }
  }

  @Override
  public void resumeMap() {
    // The map type is chosen here on each resume, because setMapType above is left empty.
    setPbnMapType();
  }

  public void setPbnMapType() {
    if (getMapSettings().isTiledMap()) {
      getMapController().setMapType(0);
    } else {
      SharedPreferences prefs = getActivity().getSharedPreferences(MAP_PREFS, Context.MODE_PRIVATE);
      // Without a stored showSat value the first branch is taken, giving code 4.
      boolean showSat = prefs.getBoolean("showSat", true);

      if (showSat) {
        getMapController().setMapType(4);
      } else {
        getMapController().setMapType(1);
      }
    }
  }

  @Override
  protected LatLngPair getMapCenter() {
    LatLngPair center = null;

    // check if arguments contain centerLat/centerLon (or CenterLat/CenterLon), if yes use it
    Double centerLat = getArguments().getDouble(CENTER_LAT_ADS, 0);
    Double centerLon = getArguments().getDouble(CENTER_LON_ADS, 0);
    // If either lowercase key is missing or zero, both coordinates are reread from the capitalised
    // keys; for example, centerLat 45.1 without centerLon drops the 45.1.
    if (centerLat == 0 || centerLon == 0) {
      centerLat = getArguments().getDouble("CenterLat", 0);
      centerLon = getArguments().getDouble("CenterLon", 0);
    }
    if (centerLat != 0 && centerLon != 0) {
      center = new LatLngPair(centerLat, centerLon);
      // Only this explicit-arguments branch clears the inherited waitForLocationUpdate flag; the
      // other sources leave it as it was.
      waitForLocationUpdate = false;
    } else {
      Location lastLoc = getLocationManager().getLastLocation();
      if (lastLoc != null) {
        center = new LatLngPair(lastLoc.getLatitude(), lastLoc.getLongitude());
      } else {
        // check the app domain settings for mapcenterlat/mapcenterlon, use if there
        String mapCenterLat = LibraryApplication.getAppDomainSetting(MAP_CENTER_LAT_ADS);
        String mapCenterLon = LibraryApplication.getAppDomainSetting(MAP_CENTER_LON_ADS);
        if (mapCenterLat != null && mapCenterLon != null) {
          try {
            return new LatLngPair(
                Double.parseDouble(mapCenterLat), Double.parseDouble(mapCenterLon));
          } catch (NumberFormatException e) {
            // An unparsable setting is logged, and control falls through to the base class center.
            e.printStackTrace();
          }
        }
        center = super.getMapCenter();
      }
    }
    return center;
  }

  public void animateCameraTo(double lat, double lng) {
    LatLngPair center = getMapController().getMapCenter();
    // Both positions are floored to two decimals before comparing. 47.123 and 47.128 both become
    // 47.12, so nothing animates, while 47.129 and 47.131 become 47.12 and 47.13 and do animate.
    // Negatives round down, so -1.234 becomes -1.24.
    if (Math.floor(center.latitude * 100) / 100 != Math.floor(lat * 100) / 100
        || Math.floor(center.longitude * 100) / 100 != Math.floor(lng * 100) / 100) {
      // Scrolling stays off until the animation finishes. The controller's current center must be
      // non-null, since its fields are read above.
      getMapController().setScrollGesturesEnabled(false);
      getMapController()
          .animateCamera(
              new LatLngPair(lat, lng),
              new MapController.CancelableCallback() {
                @Override
                public void onFinish() {
                  getMapController().setScrollGesturesEnabled(true);
                }

                @Override
                public void onCancel() {
                  // A cancelled animation turns all gestures back on, not only scrolling.
                  getMapController().setAllGesturesEnabled(true);
                }
              });
    }
  }
}
