/*
 * Dagger Factory producing ParksByRegionWebViewClient: each get() call builds a fresh instance
 * with the no-argument constructor, then has the MembersInjector fill its injected fields.
 */
package com.zenvevia.amp.pbn.web;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ParksByRegionWebViewClient_Factory implements Factory<ParksByRegionWebViewClient> {
  private final MembersInjector<ParksByRegionWebViewClient> membersInjector;

  public ParksByRegionWebViewClient_Factory(MembersInjector<ParksByRegionWebViewClient> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ParksByRegionWebViewClient get() {
    ParksByRegionWebViewClient instance = new ParksByRegionWebViewClient();
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the injector in a new factory; no client is built until get() is called.
   */
  public static Factory<ParksByRegionWebViewClient> create(MembersInjector<ParksByRegionWebViewClient> membersInjector) {
    return new ParksByRegionWebViewClient_Factory(membersInjector);  
  }
}
