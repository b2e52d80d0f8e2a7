/*
 * Dagger factory that builds a new SponsorLoadingService on each get() and has the members
 * injector set its four injected fields before handing it out.
 */
package com.zenvevia.amp.lib.sponsor;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SponsorLoadingService_Factory implements Factory<SponsorLoadingService> {
  private final MembersInjector<SponsorLoadingService> membersInjector;

  public SponsorLoadingService_Factory(MembersInjector<SponsorLoadingService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SponsorLoadingService get() {
    SponsorLoadingService instance = new SponsorLoadingService();
    // The injected constructor is empty, so the service's fields stay null until this injection
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SponsorLoadingService> create(MembersInjector<SponsorLoadingService> membersInjector) {
    return new SponsorLoadingService_Factory(membersInjector);
  }
}
