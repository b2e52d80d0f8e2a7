/*
 * Builds WaypointPlugin instances for Dagger: get creates one with the no-argument constructor and
 * passes it through the members injector to fill its injectable fields before returning it.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WaypointPlugin_Factory implements Factory<WaypointPlugin> {
  private final MembersInjector<WaypointPlugin> membersInjector;

  public WaypointPlugin_Factory(MembersInjector<WaypointPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WaypointPlugin get() {
    WaypointPlugin instance = new WaypointPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WaypointPlugin> create(
      MembersInjector<WaypointPlugin> membersInjector) {
    return new WaypointPlugin_Factory(membersInjector);
  }
}
