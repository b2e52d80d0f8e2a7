/*
 * Dagger members injector for ExploreSubmenuFragment; it first injects the MenuFragment members
 * and then sets navManager from its provider.
 */
package com.zenvevia.amp.pbn.explore;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.menu.MenuFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreSubmenuFragment_MembersInjector implements MembersInjector<ExploreSubmenuFragment> {
  private final MembersInjector<MenuFragment> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public ExploreSubmenuFragment_MembersInjector(
      MembersInjector<MenuFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    // Checked only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(ExploreSubmenuFragment instance) {
    // A null instance throws NullPointerException before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection, and the provider decides whether the instance is shared.
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<ExploreSubmenuFragment> create(
      MembersInjector<MenuFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new ExploreSubmenuFragment_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
