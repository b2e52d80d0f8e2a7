/*
 * Dagger members injector that fills GpsSharingService's hostProvider and locationManager fields
 * from their providers. It has no supertype step because the service extends no injected class.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsSharingService_MembersInjector implements MembersInjector<GpsSharingService> {
  private final Provider<HostProvider> hostProvider;
  private final Provider<AmpLocationManager> locationManagerProvider;

  public GpsSharingService_MembersInjector(Provider<HostProvider> hostProvider, Provider<AmpLocationManager> locationManagerProvider) {  
    // Only enforced when Java assertions are enabled.
    assert hostProvider != null;
    this.hostProvider = hostProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(GpsSharingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected above before any field is written; each call takes fresh values
    // from the providers' get.
    instance.hostProvider = hostProvider.get();
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<GpsSharingService> create(Provider<HostProvider> hostProvider, Provider<AmpLocationManager> locationManagerProvider) {  
    return new GpsSharingService_MembersInjector(hostProvider, locationManagerProvider);
  }
}
