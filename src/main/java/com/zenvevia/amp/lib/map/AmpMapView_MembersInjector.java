/*
 * Injects an AmpMapView: the supertype injector runs on the view first, then navManager is read
 * from its provider and stored, anew on each injectMembers call.
 */
package com.zenvevia.amp.lib.map;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpMapView_MembersInjector implements MembersInjector<AmpMapView> {
  private final MembersInjector<? super AmpMapView> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public AmpMapView_MembersInjector(MembersInjector<? super AmpMapView> supertypeInjector, Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    // Like the assert above, enforced only when assertions are enabled.
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(AmpMapView instance) {
    // A null view is rejected before any injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<AmpMapView> create(MembersInjector<? super AmpMapView> supertypeInjector, Provider<NavigationManager> navManagerProvider) {
    return new AmpMapView_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
