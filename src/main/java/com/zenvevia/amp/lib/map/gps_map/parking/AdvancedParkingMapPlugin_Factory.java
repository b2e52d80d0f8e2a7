/*
 * Creates AdvancedParkingMapPlugin objects, a new one on every get call. get builds it with the
 * empty constructor and passes it through the members injector, so parkingService, navManager and
 * the inherited fields are filled before it is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AdvancedParkingMapPlugin_Factory implements Factory<AdvancedParkingMapPlugin> {
  private final MembersInjector<AdvancedParkingMapPlugin> membersInjector;

  public AdvancedParkingMapPlugin_Factory(MembersInjector<AdvancedParkingMapPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AdvancedParkingMapPlugin get() {
    AdvancedParkingMapPlugin instance = new AdvancedParkingMapPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AdvancedParkingMapPlugin> create(MembersInjector<AdvancedParkingMapPlugin> membersInjector) {
    return new AdvancedParkingMapPlugin_Factory(membersInjector);
  }
}
