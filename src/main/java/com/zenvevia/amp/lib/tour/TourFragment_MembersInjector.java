/*
 * Injects a TourFragment: the AbstractMenuFragment injector sets the inherited fields, then one
 * TourAdapter from its provider is stored in tourAdapter. Each call asks the provider again, so
 * injecting the same fragment twice replaces its adapter with whatever the provider returns.
 */
package com.zenvevia.amp.lib.tour;

import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourFragment_MembersInjector implements MembersInjector<TourFragment> {
  private final MembersInjector<AbstractMenuFragment> supertypeInjector;
  private final Provider<TourFragment.TourAdapter> tourAdapterProvider;

  public TourFragment_MembersInjector(MembersInjector<AbstractMenuFragment> supertypeInjector,
      Provider<TourFragment.TourAdapter> tourAdapterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert tourAdapterProvider != null;
    this.tourAdapterProvider = tourAdapterProvider;
  }

  @Override
  public void injectMembers(TourFragment instance) {
    // A null fragment fails at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.tourAdapter = tourAdapterProvider.get();
  }

  public static MembersInjector<TourFragment> create(MembersInjector<AbstractMenuFragment> supertypeInjector,
      Provider<TourFragment.TourAdapter> tourAdapterProvider) {
    return new TourFragment_MembersInjector(supertypeInjector, tourAdapterProvider);
  }
}
