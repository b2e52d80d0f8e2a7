/*
 * Sets the navigation manager field of a MessageManager from the stored provider, with one get
 * call per injectMembers call; unlike the other injectors in this package, it holds no supertype
 * injector to run first.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageManager_MembersInjector implements MembersInjector<MessageManager> {
  private final Provider<NavigationManager> navManagerProvider;

  public MessageManager_MembersInjector(Provider<NavigationManager> navManagerProvider) {
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(MessageManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<MessageManager> create(Provider<NavigationManager> navManagerProvider) {
    return new MessageManager_MembersInjector(navManagerProvider);
  }
}
