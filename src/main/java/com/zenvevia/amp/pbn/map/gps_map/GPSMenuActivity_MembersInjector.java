/*
 * Injects GPSMenuActivity's dependencies for Dagger. injectMembers first runs the OcnListActivity
 * injector on the instance, then sets mapController from the provider's get().
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GPSMenuActivity_MembersInjector implements MembersInjector<GPSMenuActivity> {
  private final MembersInjector<OcnListActivity> supertypeInjector;
  private final Provider<MapController> mapControllerProvider;

  public GPSMenuActivity_MembersInjector(MembersInjector<OcnListActivity> supertypeInjector, Provider<MapController> mapControllerProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mapControllerProvider != null;
    this.mapControllerProvider = mapControllerProvider;
  }

  @Override
  public void injectMembers(GPSMenuActivity instance) {
    // A null instance fails with NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mapController = mapControllerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<GPSMenuActivity> create(MembersInjector<OcnListActivity> supertypeInjector, Provider<MapController> mapControllerProvider) {  
    return new GPSMenuActivity_MembersInjector(supertypeInjector, mapControllerProvider);
  }
}
