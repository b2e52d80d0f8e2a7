/*
 * Dagger factory that builds a PbnFacebookHelper with its no-argument constructor and then runs
 * the members injector on it. Each call to get returns a new instance.
 */
package com.zenvevia.amp.pbn.sn;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PbnFacebookHelper_Factory implements Factory<PbnFacebookHelper> {
  private final MembersInjector<PbnFacebookHelper> membersInjector;

  public PbnFacebookHelper_Factory(MembersInjector<PbnFacebookHelper> membersInjector) {  
    // The assert only runs when assertions are enabled; otherwise a null injector fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PbnFacebookHelper get() {  
    PbnFacebookHelper instance = new PbnFacebookHelper();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnFacebookHelper> create(MembersInjector<PbnFacebookHelper> membersInjector) {  
    return new PbnFacebookHelper_Factory(membersInjector);
  }
}
