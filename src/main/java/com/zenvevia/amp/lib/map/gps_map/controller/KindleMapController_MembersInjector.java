/*
 * Dagger members injector for KindleMapController: it holds one provider and, on each injection,
 * fills the instance's locationManager field from it.
 */
package com.zenvevia.amp.lib.map.gps_map.controller;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KindleMapController_MembersInjector implements MembersInjector<KindleMapController> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  public KindleMapController_MembersInjector(Provider<AmpLocationManager> locationManagerProvider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException in injectMembers.
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(KindleMapController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<KindleMapController> create(Provider<AmpLocationManager> locationManagerProvider) {
    return new KindleMapController_MembersInjector(locationManagerProvider);
  }
}
