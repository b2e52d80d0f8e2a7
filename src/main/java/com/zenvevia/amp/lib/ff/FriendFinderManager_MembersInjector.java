/*
 * Sets the friend finder manager's host provider from its provider, with one get per injection.
 * This injector takes no superclass injector.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendFinderManager_MembersInjector implements MembersInjector<FriendFinderManager> {
  private final Provider<HostProvider> hostProviderProvider;

  public FriendFinderManager_MembersInjector(Provider<HostProvider> hostProviderProvider) {
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(FriendFinderManager instance) {
    // Fails on a null manager before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The package-private field is assigned directly.
    instance.hostProvider = hostProviderProvider.get();
  }

  public static MembersInjector<FriendFinderManager> create(Provider<HostProvider> hostProviderProvider) {
    return new FriendFinderManager_MembersInjector(hostProviderProvider);
  }
}
