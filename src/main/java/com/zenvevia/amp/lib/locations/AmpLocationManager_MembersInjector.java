/*
 * Sets the hostProvider field of an existing AmpLocationManager from a held Provider, calling get
 * anew on every injectMembers call; create is a static shortcut for the constructor.
 */
package com.zenvevia.amp.lib.locations;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpLocationManager_MembersInjector implements MembersInjector<AmpLocationManager> {
  private final Provider<HostProvider> hostProviderProvider;

  public AmpLocationManager_MembersInjector(Provider<HostProvider> hostProviderProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, when get is
    // called on it.
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(AmpLocationManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.hostProvider = hostProviderProvider.get();
  }

  public static MembersInjector<AmpLocationManager> create(Provider<HostProvider> hostProviderProvider) {
    return new AmpLocationManager_MembersInjector(hostProviderProvider);
  }
}
