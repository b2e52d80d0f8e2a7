/*
 * Produces PbnMapStateDelegate objects by calling the empty constructor and then injecting their
 * fields, so no instance leaves get() uninjected; create only wraps a given injector in a new
 * factory.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnMapStateDelegate_Factory implements Factory<PbnMapStateDelegate> {
  private final MembersInjector<PbnMapStateDelegate> membersInjector;

  public PbnMapStateDelegate_Factory(MembersInjector<PbnMapStateDelegate> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnMapStateDelegate get() {
    PbnMapStateDelegate instance = new PbnMapStateDelegate();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnMapStateDelegate> create(
      MembersInjector<PbnMapStateDelegate> membersInjector) {
    return new PbnMapStateDelegate_Factory(membersInjector);
  }
}
