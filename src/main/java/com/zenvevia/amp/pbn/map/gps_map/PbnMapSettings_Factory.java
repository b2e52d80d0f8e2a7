/*
 * Creates PbnMapSettings with the no-argument constructor and then runs the members injector on
 * it, so every instance returned by get() has its injected fields set; create only wraps an
 * injector in a new factory.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnMapSettings_Factory implements Factory<PbnMapSettings> {
  private final MembersInjector<PbnMapSettings> membersInjector;

  public PbnMapSettings_Factory(MembersInjector<PbnMapSettings> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnMapSettings get() {
    PbnMapSettings instance = new PbnMapSettings();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnMapSettings> create(MembersInjector<PbnMapSettings> membersInjector) {
    return new PbnMapSettings_Factory(membersInjector);
  }
}
