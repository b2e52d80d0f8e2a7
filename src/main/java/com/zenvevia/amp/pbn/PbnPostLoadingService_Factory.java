/*
 * Supplies PbnPostLoadingService instances: get() creates one with the no-argument constructor and
 * runs the members injector on it before returning it.
 */
package com.zenvevia.amp.pbn;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnPostLoadingService_Factory implements Factory<PbnPostLoadingService>
{
  private final MembersInjector<PbnPostLoadingService> membersInjector;

  public PbnPostLoadingService_Factory(MembersInjector<PbnPostLoadingService> membersInjector)
  {
    // This null check runs only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnPostLoadingService get()
  {
    PbnPostLoadingService instance = new PbnPostLoadingService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnPostLoadingService> create(MembersInjector<PbnPostLoadingService> membersInjector)
  {
    return new PbnPostLoadingService_Factory(membersInjector);
  }
}
