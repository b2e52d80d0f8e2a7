/*
 * Dagger factory for FriendMarkers: get creates a fresh FriendMarkers on each call and passes it
 * through the members injector, which fills its injected fields before it is handed out.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FriendMarkers_Factory implements Factory<FriendMarkers> {
  private final MembersInjector<FriendMarkers> membersInjector;

  public FriendMarkers_Factory(MembersInjector<FriendMarkers> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendMarkers get() {
    FriendMarkers instance = new FriendMarkers();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendMarkers> create(MembersInjector<FriendMarkers> membersInjector) {
    return new FriendMarkers_Factory(membersInjector);
  }
}
