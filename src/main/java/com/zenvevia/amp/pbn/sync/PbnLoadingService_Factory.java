/*
 * Dagger Factory for PbnLoadingService: each get() builds a new instance with the no-argument
 * constructor, then lets the given MembersInjector fill its injected members.
 */
package com.zenvevia.amp.pbn.sync;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnLoadingService_Factory implements Factory<PbnLoadingService> {
  private final MembersInjector<PbnLoadingService> membersInjector;

  public PbnLoadingService_Factory(MembersInjector<PbnLoadingService> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnLoadingService get() {
    PbnLoadingService instance = new PbnLoadingService();
    // Injection happens after construction, so the constructor cannot use injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnLoadingService> create(MembersInjector<PbnLoadingService> membersInjector) {
    return new PbnLoadingService_Factory(membersInjector);  
  }
}
