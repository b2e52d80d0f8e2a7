/*
 * Sets an AmpMapActivity's three injected fields. injectMembers first runs supertypeInjector on
 * the instance, then assigns locationManager, ffManager and hostProvider from their providers in
 * that order. Each call reads all three providers again.
 */
package com.zenvevia.amp.lib.map;

import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpMapActivity_MembersInjector implements MembersInjector<AmpMapActivity> {
  /**
   * Declared for AmpMapActivity or any supertype of it, so one injector can cover the inherited
   * members.
   */
  private final MembersInjector<? super AmpMapActivity> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<FriendFinderManager> ffManagerProvider;
  private final Provider<HostProvider> hostProviderProvider;

  public AmpMapActivity_MembersInjector(MembersInjector<? super AmpMapActivity> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider, Provider<FriendFinderManager> ffManagerProvider, Provider<HostProvider> hostProviderProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert ffManagerProvider != null;
    this.ffManagerProvider = ffManagerProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(AmpMapActivity instance) {
    // Refuses a null activity with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the three assignments, so inherited fields are already set when this class's own
    // fields are written.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
    instance.ffManager = ffManagerProvider.get();
    instance.hostProvider = hostProviderProvider.get();
  }

  /**
   * Static shortcut for the constructor, taking the same four arguments.
   */
  public static MembersInjector<AmpMapActivity> create(MembersInjector<? super AmpMapActivity> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider, Provider<FriendFinderManager> ffManagerProvider, Provider<HostProvider> hostProviderProvider) {
    return new AmpMapActivity_MembersInjector(supertypeInjector, locationManagerProvider, ffManagerProvider, hostProviderProvider);
  }
}
