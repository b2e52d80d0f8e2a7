/*
 * Builds SponsorService instances for Dagger. Each get() call creates a new SponsorService with
 * the no-argument constructor and runs the members injector on it, so its fields are filled before
 * it is returned.
 */
package com.zenvevia.amp.lib.sponsor;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SponsorService_Factory implements Factory<SponsorService> {
  private final MembersInjector<SponsorService> membersInjector;

  public SponsorService_Factory(MembersInjector<SponsorService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SponsorService get() {
    SponsorService instance = new SponsorService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SponsorService> create(MembersInjector<SponsorService> membersInjector) {
    return new SponsorService_Factory(membersInjector);
  }
}
