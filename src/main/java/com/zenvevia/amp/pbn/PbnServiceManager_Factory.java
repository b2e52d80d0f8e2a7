/*
 * Supplies PbnServiceManager instances: get() builds one with the no-argument constructor and runs
 * the members injector on it, returning a new manager on each call.
 */
package com.zenvevia.amp.pbn;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnServiceManager_Factory implements Factory<PbnServiceManager>
{
  private final MembersInjector<PbnServiceManager> membersInjector;

  public PbnServiceManager_Factory(MembersInjector<PbnServiceManager> membersInjector)
  {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnServiceManager get()
  {
    PbnServiceManager instance = new PbnServiceManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnServiceManager> create(MembersInjector<PbnServiceManager> membersInjector)
  {
    return new PbnServiceManager_Factory(membersInjector);
  }
}
