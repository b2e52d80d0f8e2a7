/*
 * Supplies TourPlugin objects. get makes a new instance with the empty constructor and runs the
 * members injector on it, so injected fields such as navManager are set before it is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.tour;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TourPlugin_Factory implements Factory<TourPlugin> {
  private final MembersInjector<TourPlugin> membersInjector;

  public TourPlugin_Factory(MembersInjector<TourPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TourPlugin get() {
    TourPlugin instance = new TourPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TourPlugin> create(MembersInjector<TourPlugin> membersInjector) {
    return new TourPlugin_Factory(membersInjector);
  }
}
