/*
 * Dagger members injector that sets SidebarPlugin's ffManager and navManager fields from their
 * providers. It runs the supertype injector first, so the parent classes' fields are filled before
 * these two. create is a static shortcut for the constructor. SidebarPlugin_Factory runs it on
 * each new plugin.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SidebarPlugin_MembersInjector implements MembersInjector<SidebarPlugin> {
  private final MembersInjector<? super SidebarPlugin> supertypeInjector;
  private final Provider<FriendFinderManager> ffManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public SidebarPlugin_MembersInjector(MembersInjector<? super SidebarPlugin> supertypeInjector, Provider<FriendFinderManager> ffManagerProvider, Provider<NavigationManager> navManagerProvider) {
    // These asserts reject null arguments only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ffManagerProvider != null;
    this.ffManagerProvider = ffManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(SidebarPlugin instance) {
    // A null plugin fails here, before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field takes a fresh get() on every injection; whether instances are shared depends on
    // the providers' scope.
    instance.ffManager = ffManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<SidebarPlugin> create(MembersInjector<? super SidebarPlugin> supertypeInjector, Provider<FriendFinderManager> ffManagerProvider, Provider<NavigationManager> navManagerProvider) {
    return new SidebarPlugin_MembersInjector(supertypeInjector, ffManagerProvider, navManagerProvider);
  }
}
