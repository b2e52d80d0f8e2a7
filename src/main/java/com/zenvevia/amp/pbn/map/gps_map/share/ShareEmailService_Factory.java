/*
 * Dagger factory that makes ShareEmailService with new and then runs the members injector. Because
 * the constructor also injects itself through the component, hostProvider is assigned twice, and
 * this second assignment is the one that stays.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ShareEmailService_Factory implements Factory<ShareEmailService> {
  private final MembersInjector<ShareEmailService> membersInjector;

  public ShareEmailService_Factory(MembersInjector<ShareEmailService> membersInjector) {  
    // The assert runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShareEmailService get() {  
    ShareEmailService instance = new ShareEmailService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShareEmailService> create(MembersInjector<ShareEmailService> membersInjector) {  
    return new ShareEmailService_Factory(membersInjector);
  }
}
