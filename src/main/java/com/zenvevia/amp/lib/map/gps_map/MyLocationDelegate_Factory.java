/*
 * Builds a MyLocationDelegate and fills its injected fields through the given MembersInjector.
 */
package com.zenvevia.amp.lib.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyLocationDelegate_Factory implements Factory<MyLocationDelegate> {
  private final MembersInjector<MyLocationDelegate> membersInjector;

  public MyLocationDelegate_Factory(MembersInjector<MyLocationDelegate> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MyLocationDelegate get() {
    // Each get makes a new delegate, and its fields are set before it is returned.
    MyLocationDelegate instance = new MyLocationDelegate();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyLocationDelegate> create(MembersInjector<MyLocationDelegate> membersInjector) {
    return new MyLocationDelegate_Factory(membersInjector);
  }
}
