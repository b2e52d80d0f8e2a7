/*
 * Fills the injected field of a LocationUpdateService: injectMembers first runs the Service-level
 * injector on the instance, then sets locManager from its provider, which is queried again on each
 * injection.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Service;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUpdateService_MembersInjector implements MembersInjector<LocationUpdateService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<AmpLocationManager> locManagerProvider;

  public LocationUpdateService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<AmpLocationManager> locManagerProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert locManagerProvider != null;
    this.locManagerProvider = locManagerProvider;
  }

  @Override
  public void injectMembers(LocationUpdateService instance) {
    if (instance == null) {
      // A null instance is rejected before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the protected field directly, which is possible from this same package.
    instance.locManager = locManagerProvider.get();
  }

  public static MembersInjector<LocationUpdateService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<AmpLocationManager> locManagerProvider) {  
    return new LocationUpdateService_MembersInjector(supertypeInjector, locManagerProvider);
  }
}
