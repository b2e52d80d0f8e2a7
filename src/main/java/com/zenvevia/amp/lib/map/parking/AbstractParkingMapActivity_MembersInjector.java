/*
 * Sets the ParkingService field of an AbstractParkingMapActivity after running the supertype's
 * injector on the same instance, so inherited fields are filled first. A null instance is rejected
 * with NullPointerException. The provider is asked once per injectMembers call.
 */
package com.zenvevia.amp.lib.map.parking;

import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractParkingMapActivity_MembersInjector implements MembersInjector<AbstractParkingMapActivity> {
  /**
   * Typed with "? super", so an injector written for any supertype of the activity can be passed
   * in.
   */
  private final MembersInjector<? super AbstractParkingMapActivity> supertypeInjector;
  private final Provider<ParkingService> parkingServiceProvider;

  public AbstractParkingMapActivity_MembersInjector(MembersInjector<? super AbstractParkingMapActivity> supertypeInjector, Provider<ParkingService> parkingServiceProvider) {
    // These checks apply only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert parkingServiceProvider != null;
    this.parkingServiceProvider = parkingServiceProvider;
  }

  @Override
  public void injectMembers(AbstractParkingMapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.parkingService = parkingServiceProvider.get();
  }

  public static MembersInjector<AbstractParkingMapActivity> create(MembersInjector<? super AbstractParkingMapActivity> supertypeInjector, Provider<ParkingService> parkingServiceProvider) {
    return new AbstractParkingMapActivity_MembersInjector(supertypeInjector, parkingServiceProvider);
  }
}
