/*
 * Fills the locationManager field of an already built LocationDelegate with whatever the
 * AmpLocationManager provider returns. create wraps one provider, and each injectMembers call asks
 * that provider again.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationDelegate_MembersInjector implements MembersInjector<LocationDelegate> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  public LocationDelegate_MembersInjector(Provider<AmpLocationManager> locationManagerProvider) {
    // This check runs only when Java assertions are enabled. Without them, a null provider fails
    // later, at get.
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(LocationDelegate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<LocationDelegate> create(Provider<AmpLocationManager> locationManagerProvider) {
    return new LocationDelegate_MembersInjector(locationManagerProvider);
  }
}
