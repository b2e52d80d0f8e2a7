/*
 * Dagger members injector that sets GeoLocationPlugin's locationManager field. It runs the
 * supertype injector before its own field, and create is a static shortcut for the constructor.
 * GeoLocationPlugin_Factory uses it on each new plugin, and a component's inject call on an
 * existing plugin does the same job.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoLocationPlugin_MembersInjector implements MembersInjector<GeoLocationPlugin> {
  private final MembersInjector<? super GeoLocationPlugin> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;

  public GeoLocationPlugin_MembersInjector(MembersInjector<? super GeoLocationPlugin> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider) {
    // These asserts reject null arguments only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(GeoLocationPlugin instance) {
    // A null plugin fails here, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields come first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<GeoLocationPlugin> create(MembersInjector<? super GeoLocationPlugin> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider) {
    return new GeoLocationPlugin_MembersInjector(supertypeInjector, locationManagerProvider);
  }
}
