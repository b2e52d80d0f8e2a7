/*
 * Creates ChallengesTourPlugin objects. get builds one with the empty constructor and runs the
 * members injector over it, which fills any fields inherited from ChallengesDirectionsPlugin
 * before the instance is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.tour;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ChallengesTourPlugin_Factory implements Factory<ChallengesTourPlugin> {
  private final MembersInjector<ChallengesTourPlugin> membersInjector;

  public ChallengesTourPlugin_Factory(MembersInjector<ChallengesTourPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChallengesTourPlugin get() {
    ChallengesTourPlugin instance = new ChallengesTourPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChallengesTourPlugin> create(MembersInjector<ChallengesTourPlugin> membersInjector) {
    return new ChallengesTourPlugin_Factory(membersInjector);
  }
}
