/*
 * Dagger members injector for FriendFinderPlugin: it rejects a null instance, lets the
 * AmpMapPlugin injector fill the inherited fields, then sets ffManager and friendMarkers from
 * their providers.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendFinderPlugin_MembersInjector implements MembersInjector<FriendFinderPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<FriendFinderManager> ffManagerProvider;
  private final Provider<FriendMarkers> friendMarkersProvider;

  public FriendFinderPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<FriendFinderManager> ffManagerProvider, Provider<FriendMarkers> friendMarkersProvider) {
    // Asserts only run when assertions are enabled; otherwise a null provider is stored and fails
    // with a NullPointerException on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ffManagerProvider != null;
    this.ffManagerProvider = ffManagerProvider;
    assert friendMarkersProvider != null;
    this.friendMarkersProvider = friendMarkersProvider;
  }

  @Override
  public void injectMembers(FriendFinderPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step comes first, so all of AmpMapPlugin's injected state is in place before
    // the friend fields are written.
    supertypeInjector.injectMembers(instance);
    instance.ffManager = ffManagerProvider.get();
    instance.friendMarkers = friendMarkersProvider.get();
  }

  public static MembersInjector<FriendFinderPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<FriendFinderManager> ffManagerProvider, Provider<FriendMarkers> friendMarkersProvider) {
    return new FriendFinderPlugin_MembersInjector(supertypeInjector, ffManagerProvider, friendMarkersProvider);
  }
}
