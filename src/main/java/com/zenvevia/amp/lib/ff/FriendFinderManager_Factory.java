/*
 * Builds a friend finder manager on each get with its no-argument constructor, then fills its
 * injected field through the members injector before returning it.
 */
package com.zenvevia.amp.lib.ff;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FriendFinderManager_Factory implements Factory<FriendFinderManager> {
  private final MembersInjector<FriendFinderManager> membersInjector;

  public FriendFinderManager_Factory(MembersInjector<FriendFinderManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendFinderManager get() {
    FriendFinderManager instance = new FriendFinderManager();
    // Until this runs, the new manager's hostProvider is null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendFinderManager> create(MembersInjector<FriendFinderManager> membersInjector) {
    return new FriendFinderManager_Factory(membersInjector);
  }
}
