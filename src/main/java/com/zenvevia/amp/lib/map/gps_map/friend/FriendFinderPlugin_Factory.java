/*
 * Dagger factory for FriendFinderPlugin: each get call builds a new plugin and runs the members
 * injector on it, so its injected fields are set before it is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FriendFinderPlugin_Factory implements Factory<FriendFinderPlugin> {
  private final MembersInjector<FriendFinderPlugin> membersInjector;

  public FriendFinderPlugin_Factory(MembersInjector<FriendFinderPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendFinderPlugin get() {
    // The constructor sets nothing, so the fields stay null until the next line runs.
    FriendFinderPlugin instance = new FriendFinderPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendFinderPlugin> create(MembersInjector<FriendFinderPlugin> membersInjector) {
    return new FriendFinderPlugin_Factory(membersInjector);
  }
}
