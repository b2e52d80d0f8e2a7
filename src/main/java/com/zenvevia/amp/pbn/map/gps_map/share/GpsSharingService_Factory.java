/*
 * Dagger factory that builds GpsSharingService instances. It creates one with the injectable
 * constructor, then runs the members injector on it before returning it.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GpsSharingService_Factory implements Factory<GpsSharingService> {
  private final MembersInjector<GpsSharingService> membersInjector;

  public GpsSharingService_Factory(MembersInjector<GpsSharingService> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GpsSharingService get() {  
    // The constructor already injects through the application component; injectMembers then sets
    // the same two fields again from its providers.
    GpsSharingService instance = new GpsSharingService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GpsSharingService> create(MembersInjector<GpsSharingService> membersInjector) {  
    return new GpsSharingService_Factory(membersInjector);
  }
}
