/*
 * Sets the locationManager field of a CustomMapSource from its provider. It takes no supertype
 * injector, so only that one field is filled.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomMapSource_MembersInjector implements MembersInjector<CustomMapSource> {
  private final Provider<AmpLocationManager> locationManagerProvider;

  public CustomMapSource_MembersInjector(Provider<AmpLocationManager> locationManagerProvider) {
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(CustomMapSource instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so whether two sources share one manager depends
    // on the provider's scope.
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<CustomMapSource> create(Provider<AmpLocationManager> locationManagerProvider) {
    return new CustomMapSource_MembersInjector(locationManagerProvider);
  }
}
