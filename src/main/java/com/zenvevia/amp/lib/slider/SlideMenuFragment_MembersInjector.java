/*
 * Fills the injectable fields of a SlideMenuFragment. It first runs the injector for
 * AmpListFragment so inherited fields are set, then assigns navManager from its provider. create
 * and the constructor give the same result, and both collaborators are expected to be non-null.
 */
package com.zenvevia.amp.lib.slider;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SlideMenuFragment_MembersInjector implements MembersInjector<SlideMenuFragment> {
  private final MembersInjector<AmpListFragment> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public SlideMenuFragment_MembersInjector(
      MembersInjector<AmpListFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    // Java assertions only run when they are enabled, so without them a null collaborator is
    // stored here and only fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(SlideMenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the subclass field, so anything the AmpListFragment
    // injector sets is already there when navManager is assigned.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so whether two fragments share one NavigationManager
    // depends on the provider.
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<SlideMenuFragment> create(
      MembersInjector<AmpListFragment> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {    return new SlideMenuFragment_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
