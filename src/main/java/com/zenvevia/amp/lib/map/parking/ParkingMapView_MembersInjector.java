/*
 * Fills the NavigationManager field of a ParkingMapView. injectMembers rejects null, applies the
 * supertype's injector, and then assigns the provider's value. The view's constructor does no
 * injection, so the field stays null until this or other code sets it.
 */
package com.zenvevia.amp.lib.map.parking;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingMapView_MembersInjector implements MembersInjector<ParkingMapView> {
  private final MembersInjector<? super ParkingMapView> supertypeInjector;
  private final Provider<NavigationManager> navigationManagerProvider;

  public ParkingMapView_MembersInjector(MembersInjector<? super ParkingMapView> supertypeInjector, Provider<NavigationManager> navigationManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(ParkingMapView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited injected fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static MembersInjector<ParkingMapView> create(MembersInjector<? super ParkingMapView> supertypeInjector, Provider<NavigationManager> navigationManagerProvider) {
    return new ParkingMapView_MembersInjector(supertypeInjector, navigationManagerProvider);
  }
}
