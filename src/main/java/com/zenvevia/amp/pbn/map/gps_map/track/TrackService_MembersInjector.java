/*
 * Dagger members injector for TrackService. It holds the injector for the Service supertype and
 * providers for the location manager and navigation manager. injectMembers runs the supertype
 * injection first, then sets the two fields from the providers. create is the static entry point
 * that wires the three dependencies together.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import android.app.Service;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackService_MembersInjector implements MembersInjector<TrackService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public TrackService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(TrackService instance) {
    // Rejects a null target up front with a clear message rather than failing on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call takes a fresh get from the provider; whether that is a shared instance depends on
    // the provider's scope.
    instance.locationManager = locationManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<TrackService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new TrackService_MembersInjector(
        supertypeInjector, locationManagerProvider, navManagerProvider);
  }
}
