/*
 * Fills the injected field of a MixedMenuFragment: injectMembers runs the supertype injector on
 * the instance first, then sets navManager from its provider. create is the static way to build it
 * from those two parts. The constructor's asserts reject a null part only when Java assertions are
 * enabled.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MixedMenuFragment_MembersInjector implements MembersInjector<MixedMenuFragment> {
  private final MembersInjector<? super MixedMenuFragment> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public MixedMenuFragment_MembersInjector(MembersInjector<? super MixedMenuFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(MixedMenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any injected fields of the superclasses are set before navManager.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<MixedMenuFragment> create(MembersInjector<? super MixedMenuFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new MixedMenuFragment_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
