/*
 * Builds LoadingService instances for Dagger. Each get() call creates a new LoadingService and
 * runs the members injector on it, so its injected fields are filled before it is returned.
 */
package com.zenvevia.amp.lib.sync;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoadingService_Factory implements Factory<LoadingService> {
  private final MembersInjector<LoadingService> membersInjector;

  public LoadingService_Factory(MembersInjector<LoadingService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoadingService get() {
    LoadingService instance = new LoadingService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoadingService> create(MembersInjector<LoadingService> membersInjector) {
    return new LoadingService_Factory(membersInjector);
  }
}
