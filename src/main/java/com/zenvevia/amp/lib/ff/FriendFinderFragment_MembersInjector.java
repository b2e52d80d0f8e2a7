/*
 * Dagger members injector for the friend finder fragment. It runs the base list fragment's
 * injection first, then fills the fragment's four fields, each from its own provider at the moment
 * of injection. Whether a provider returns a shared or a fresh instance is not decided here.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendFinderFragment_MembersInjector implements MembersInjector<FriendFinderFragment> {
  private final MembersInjector<AmpListFragment> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<FriendFinderManager> ffManagerProvider;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public FriendFinderFragment_MembersInjector(MembersInjector<AmpListFragment> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<HostProvider> hostProviderProvider,
      Provider<NavigationManager> navManagerProvider) {
    // The asserts are checked only with assertions enabled; without them a null provider fails
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert ffManagerProvider != null;
    this.ffManagerProvider = ffManagerProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(FriendFinderFragment instance) {
    // A null fragment fails at once instead of part-way through the base injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's injected fields are filled before these four, through the same call on the
    // same instance.
    supertypeInjector.injectMembers(instance);
    // The four fields are package-private, which is why this injector sits in the same package.
    instance.locationManager = locationManagerProvider.get();
    instance.ffManager = ffManagerProvider.get();
    instance.hostProvider = hostProviderProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<FriendFinderFragment> create(MembersInjector<AmpListFragment> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<FriendFinderManager> ffManagerProvider,
      Provider<HostProvider> hostProviderProvider,
      Provider<NavigationManager> navManagerProvider) {
    // Same as the constructor, with the arguments in the same order.
    return new FriendFinderFragment_MembersInjector(supertypeInjector, locationManagerProvider, ffManagerProvider, hostProviderProvider, navManagerProvider);
  }
}
