/*
 * Injects the home activity: the supertype injector runs on it first, then its navigation manager
 * field is set from the provider.
 */
package com.zenvevia.amp.lib.home;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * The wildcard type lets an injector for any supertype of the activity, such as AMPActivity, be
   * passed in.
   */
  private final MembersInjector<? super HomeActivity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public HomeActivity_MembersInjector(MembersInjector<? super HomeActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity fails before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype step, so the base class's fields are already in place.
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<HomeActivity> create(MembersInjector<? super HomeActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new HomeActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
