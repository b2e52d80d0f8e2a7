/*
 * Dagger members injector that fills GPSOptionsActivity's gpsObjectService field from a provider.
 * injectMembers runs the supertype injector first, so the parent activity classes get their fields
 * before this class's own field is set. create is a static shortcut for the constructor.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GPSOptionsActivity_MembersInjector implements MembersInjector<GPSOptionsActivity> {
  private final MembersInjector<? super GPSOptionsActivity> supertypeInjector;
  private final Provider<GpsObjectService> gpsObjectServiceProvider;

  public GPSOptionsActivity_MembersInjector(MembersInjector<? super GPSOptionsActivity> supertypeInjector, Provider<GpsObjectService> gpsObjectServiceProvider) {
    // These asserts reject null arguments only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gpsObjectServiceProvider != null;
    this.gpsObjectServiceProvider = gpsObjectServiceProvider;
  }

  @Override
  public void injectMembers(GPSOptionsActivity instance) {
    // A null activity fails here, before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Takes a fresh get() on every injection. Whether that returns a shared instance depends on
    // how the provider is scoped.
    instance.gpsObjectService = gpsObjectServiceProvider.get();
  }

  public static MembersInjector<GPSOptionsActivity> create(MembersInjector<? super GPSOptionsActivity> supertypeInjector, Provider<GpsObjectService> gpsObjectServiceProvider) {
    return new GPSOptionsActivity_MembersInjector(supertypeInjector, gpsObjectServiceProvider);
  }
}
