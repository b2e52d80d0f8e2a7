/*
 * Dagger factory that builds each PbnContentSyncer with the no-argument constructor and then runs
 * the members injector on it, so field injection happens after construction and every get returns
 * a new instance.
 */
package com.zenvevia.amp.pbn;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnContentSyncer_Factory implements Factory<PbnContentSyncer> {
  private final MembersInjector<PbnContentSyncer> membersInjector;

  public PbnContentSyncer_Factory(MembersInjector<PbnContentSyncer> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnContentSyncer get() {
    PbnContentSyncer instance = new PbnContentSyncer();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnContentSyncer> create(MembersInjector<PbnContentSyncer> membersInjector) {
    return new PbnContentSyncer_Factory(membersInjector);
  }
}
