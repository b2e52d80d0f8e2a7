/*
 * Dagger members injector for DirectionToolbarPlugin: after rejecting a null instance it runs the
 * ToolbarPlugin injector for the inherited fields, then reads one value each from the location
 * manager and directions plugin providers.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionToolbarPlugin_MembersInjector implements MembersInjector<DirectionToolbarPlugin> {
  private final MembersInjector<ToolbarPlugin> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<DirectionsPlugin> directionsPluginProvider;

  public DirectionToolbarPlugin_MembersInjector(MembersInjector<ToolbarPlugin> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<DirectionsPlugin> directionsPluginProvider) {
    // Asserts are checked only when assertions are enabled; otherwise a null argument is kept and
    // shows up as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert directionsPluginProvider != null;
    this.directionsPluginProvider = directionsPluginProvider;
  }

  @Override
  public void injectMembers(DirectionToolbarPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited ToolbarPlugin fields are set first, so the whole superclass part is injected
    // by the time directionsPlugin is assigned.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
    instance.directionsPlugin = directionsPluginProvider.get();
  }

  public static MembersInjector<DirectionToolbarPlugin> create(MembersInjector<ToolbarPlugin> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<DirectionsPlugin> directionsPluginProvider) {
    return new DirectionToolbarPlugin_MembersInjector(supertypeInjector, locationManagerProvider, directionsPluginProvider);
  }
}
