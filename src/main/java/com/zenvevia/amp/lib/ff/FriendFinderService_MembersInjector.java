/*
 * Injects the friend finder service. Whatever the supertype injector does runs first, then the
 * location manager and host provider are set from their providers. The supertype injector is typed
 * for Object, the class's direct superclass.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendFinderService_MembersInjector implements MembersInjector<FriendFinderService> {
  private final MembersInjector<Object> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<HostProvider> hostProviderProvider;

  public FriendFinderService_MembersInjector(MembersInjector<Object> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<HostProvider> hostProviderProvider) {
    // Each assert is checked only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(FriendFinderService instance) {
    // A null instance fails before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step runs before the two fields are set.
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called once per injection, in field order.
    instance.locationManager = locationManagerProvider.get();
    instance.hostProvider = hostProviderProvider.get();
  }

  /**
   * Static creator with the constructor's argument order.
   */
  public static MembersInjector<FriendFinderService> create(MembersInjector<Object> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<HostProvider> hostProviderProvider) {
    return new FriendFinderService_MembersInjector(supertypeInjector, locationManagerProvider, hostProviderProvider);
  }
}
