/*
 * Sets the one injected field of a MenuManager, staticHeaderManager, from its provider. There is
 * no supertype injector, so nothing else on the instance is filled. create builds the injector
 * from that provider.
 */
package com.zenvevia.amp.lib.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuManager_MembersInjector implements MembersInjector<MenuManager> {
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  public MenuManager_MembersInjector(Provider<StaticHeaderManager> staticHeaderManagerProvider) {
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
  }

  @Override
  public void injectMembers(MenuManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so whether managers share one header manager depends on
    // its scope.
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
  }

  public static MembersInjector<MenuManager> create(Provider<StaticHeaderManager> staticHeaderManagerProvider) {
    return new MenuManager_MembersInjector(staticHeaderManagerProvider);
  }
}
