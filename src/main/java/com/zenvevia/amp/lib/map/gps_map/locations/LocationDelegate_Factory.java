/*
 * Dagger factory for LocationDelegate: each get returns a new delegate whose injected fields are
 * set by the members injector; init must still be called on it before mapLoaded.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LocationDelegate_Factory implements Factory<LocationDelegate> {
  private final MembersInjector<LocationDelegate> membersInjector;

  public LocationDelegate_Factory(MembersInjector<LocationDelegate> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LocationDelegate get() {
    LocationDelegate instance = new LocationDelegate();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LocationDelegate> create(MembersInjector<LocationDelegate> membersInjector) {
    return new LocationDelegate_Factory(membersInjector);
  }
}
