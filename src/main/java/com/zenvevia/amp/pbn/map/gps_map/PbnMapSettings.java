/*
 * Resolves map settings for this app after the base init. It decides whether geocache support is
 * on and reads the park id. When the arguments describe a cached map, it also seeds the initial
 * camera center and zoom from them.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

public class PbnMapSettings extends MapSettings {

  public static final String ADS_SUPPORT_GEOCACHE = "supportgeocache";

  private boolean supportGeocache;

  private int parkId;

  @Inject
  public PbnMapSettings() {
    super();
  }

  @Override
  public void init(Bundle arguments, int mapId) {
    // arguments must be non-null, because setupInitialCameraValues reads from it directly.
    super.init(arguments, mapId);
    supportGeocache =
        LibraryApplication.context.getResources().getBoolean(R.bool.support_geocache);
    // A stored supportgeocache setting wins, and the resource value read just above is only its
    // default, so these two reads must stay in this order.
    supportGeocache =
        SettingsManager.getBooleanSetting(ADS_SUPPORT_GEOCACHE, supportGeocache);
    parkId = getArguments().getInt("parkId", 0);
    setupInitialCameraValues(arguments);
  }

  private void setupInitialCameraValues(Bundle arguments) {
    // -1 marks a missing CachedMapId. Zoom is the integer midpoint: MinZoom 10 and MaxZoom 15 give
    // 25 / 2 = 12.
    if (arguments.getInt("CachedMapId", -1) != -1) {
      final double lat = arguments.getDouble("CenterLat");
      final double lon = arguments.getDouble("CenterLon");
      setInitialMapCenter(new LatLngPair(lat, lon));
      int minZoom = arguments.getInt("MinZoom");
      int maxZoom = arguments.getInt("MaxZoom");
      setInitialZoomLevel((minZoom + maxZoom) / 2);
    }
  }

  public boolean supportGeocache() {
    return supportGeocache;
  }

  public int getParkId() {
    return parkId;
  }
}
