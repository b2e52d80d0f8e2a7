/*
 * Supplies PbnNavigationManagerImpl instances for injection: get() builds one with the no-argument
 * constructor, then hands it to the members injector, so each call returns a new manager.
 */
package com.zenvevia.amp.pbn;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnNavigationManagerImpl_Factory implements Factory<PbnNavigationManagerImpl>
{
  private final MembersInjector<PbnNavigationManagerImpl> membersInjector;

  public PbnNavigationManagerImpl_Factory(MembersInjector<PbnNavigationManagerImpl> membersInjector)
  {
    // The null check runs only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnNavigationManagerImpl get()
  {
    PbnNavigationManagerImpl instance = new PbnNavigationManagerImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnNavigationManagerImpl> create(MembersInjector<PbnNavigationManagerImpl> membersInjector)
  {
    return new PbnNavigationManagerImpl_Factory(membersInjector);
  }
}
