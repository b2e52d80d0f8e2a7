/*
 * Supplies ParkingService objects. Each get call constructs a new one and runs the members
 * injector on it, so hostProvider and navManager are set before it is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ParkingService_Factory implements Factory<ParkingService> {
  private final MembersInjector<ParkingService> membersInjector;

  public ParkingService_Factory(MembersInjector<ParkingService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ParkingService get() {
    ParkingService instance = new ParkingService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ParkingService> create(MembersInjector<ParkingService> membersInjector) {
    return new ParkingService_Factory(membersInjector);
  }
}
