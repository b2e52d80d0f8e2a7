/*
 * Fills the two injected fields of a MapStateDelegate from Dagger providers; MapStateDelegate.init
 * reaches it through the activity component's inject. The fields are package-visible, so this
 * class must sit in the same package.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapStateDelegate_MembersInjector implements MembersInjector<MapStateDelegate> {
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<GpsMapDebugPlugin> debugPluginProvider;

  public MapStateDelegate_MembersInjector(Provider<AmpLocationManager> locationManagerProvider, Provider<GpsMapDebugPlugin> debugPluginProvider) {
    // These asserts check only when Java assertions are enabled.
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert debugPluginProvider != null;
    this.debugPluginProvider = debugPluginProvider;
  }

  @Override
  public void injectMembers(MapStateDelegate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared between delegates
    // depends on the providers' scope.
    instance.locationManager = locationManagerProvider.get();
    instance.debugPlugin = debugPluginProvider.get();
  }

  public static MembersInjector<MapStateDelegate> create(Provider<AmpLocationManager> locationManagerProvider, Provider<GpsMapDebugPlugin> debugPluginProvider) {
    return new MapStateDelegate_MembersInjector(locationManagerProvider, debugPluginProvider);
  }
}
