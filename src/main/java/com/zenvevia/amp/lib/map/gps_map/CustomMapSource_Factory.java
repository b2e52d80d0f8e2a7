/*
 * Builds a new CustomMapSource on each get call with the no-argument constructor. It then runs the
 * members injector, so locationManager is set before the instance is returned.
 */
package com.zenvevia.amp.lib.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomMapSource_Factory implements Factory<CustomMapSource> {
  private final MembersInjector<CustomMapSource> membersInjector;

  public CustomMapSource_Factory(MembersInjector<CustomMapSource> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomMapSource get() {
    CustomMapSource instance = new CustomMapSource();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomMapSource> create(MembersInjector<CustomMapSource> membersInjector) {
    return new CustomMapSource_Factory(membersInjector);
  }
}
