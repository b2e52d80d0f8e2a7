/*
 * Fills the injected field of a MenuFragment: injectMembers first hands the instance to the
 * injector for its supertypes, then sets navManager from its provider. The provider is asked again
 * on every call, so whether fragments share one NavigationManager depends on that provider's
 * scope.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final MembersInjector<? super MenuFragment> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public MenuFragment_MembersInjector(MembersInjector<? super MenuFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // A null instance fails at once with a NullPointerException, before any supertype field is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<MenuFragment> create(MembersInjector<? super MenuFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new MenuFragment_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
