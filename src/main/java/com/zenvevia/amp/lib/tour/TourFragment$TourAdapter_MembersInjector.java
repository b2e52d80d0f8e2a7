/*
 * Sets the injectable fields of a TourFragment.TourAdapter. The AmpAdapter injector runs first for
 * the fields declared up the hierarchy; then locationManager and navManager are taken from their
 * providers. TourFragment$TourAdapter_Factory calls this right after running the constructor, and
 * the static create method builds one from the three collaborators.
 */
package com.zenvevia.amp.lib.tour;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourFragment$TourAdapter_MembersInjector implements MembersInjector<TourFragment.TourAdapter> {
  private final MembersInjector<AmpAdapter> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public TourFragment$TourAdapter_MembersInjector(MembersInjector<AmpAdapter> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    // Asserts check for null only when assertions are enabled; without them a null provider is
    // stored and shows up as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(TourFragment.TourAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, then the subclass fields, so both levels are set when this returns.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<TourFragment.TourAdapter> create(MembersInjector<AmpAdapter> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new TourFragment$TourAdapter_MembersInjector(supertypeInjector, locationManagerProvider, navManagerProvider);
  }
}
