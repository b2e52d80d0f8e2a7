/*
 * Sets hostProvider and then navManager on a ParkingService from two providers. Unlike the plugin
 * injectors, it has no superclass step, because ParkingService extends no injected type.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingService_MembersInjector implements MembersInjector<ParkingService> {
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public ParkingService_MembersInjector(Provider<HostProvider> hostProviderProvider, Provider<NavigationManager> navManagerProvider) {
    // These asserts apply only when Java assertions are on; otherwise a null provider fails at
    // injection.
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(ParkingService instance) {
    // A null target is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order of these lines fixes which dependency is obtained first.
    instance.hostProvider = hostProviderProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<ParkingService> create(Provider<HostProvider> hostProviderProvider, Provider<NavigationManager> navManagerProvider) {
    return new ParkingService_MembersInjector(hostProviderProvider, navManagerProvider);
  }
}
