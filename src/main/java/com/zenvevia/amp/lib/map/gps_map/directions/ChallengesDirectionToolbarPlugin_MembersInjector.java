/*
 * Dagger members injector for ChallengesDirectionToolbarPlugin. It first lets the ToolbarPlugin
 * injector fill the inherited fields, then sets the location manager and the challenge directions
 * plugin from their providers.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengesDirectionToolbarPlugin_MembersInjector implements MembersInjector<ChallengesDirectionToolbarPlugin> {
  private final MembersInjector<ToolbarPlugin> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<ChallengesDirectionsPlugin> directionsPluginProvider;

  public ChallengesDirectionToolbarPlugin_MembersInjector(MembersInjector<ToolbarPlugin> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<ChallengesDirectionsPlugin> directionsPluginProvider) {
    // These asserts are checked only when Java assertions are enabled; without them a null
    // argument is stored and shows up as a NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert directionsPluginProvider != null;
    this.directionsPluginProvider = directionsPluginProvider;
  }

  @Override
  public void injectMembers(ChallengesDirectionToolbarPlugin instance) {
    // The null check comes first, so neither the supertype injector nor any provider is called for
    // a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before this class's own, so the ToolbarPlugin part is complete
    // when the subclass fields are set.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
    instance.directionsPlugin = directionsPluginProvider.get();
  }

  public static MembersInjector<ChallengesDirectionToolbarPlugin> create(MembersInjector<ToolbarPlugin> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<ChallengesDirectionsPlugin> directionsPluginProvider) {
    return new ChallengesDirectionToolbarPlugin_MembersInjector(supertypeInjector, locationManagerProvider, directionsPluginProvider);
  }
}
