/*
 * Builds ExploreMapLifecycleHelper instances for dependency injection. get() calls the no-argument
 * constructor, which sets up the tile, slider and controller plugins, then passes the new object
 * to the members injector so its injectable fields are filled before it is returned.
 */
package com.zenvevia.amp.pbn.explore;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * A {@link Factory} implementation for {@link com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper}.
 *
 */
public final class ExploreMapLifecycleHelper_Factory implements Factory<com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper> {
  private final MembersInjector<com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper> membersInjector;

  public ExploreMapLifecycleHelper_Factory(MembersInjector<com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper> membersInjector) {  
    // The assert only fires when the JVM runs with assertions enabled; otherwise a null injector
    // is stored and the first get() throws NullPointerException.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override public com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper get() {  
    com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper instance = new com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper();
    // Injection runs after construction, so injected fields are still unset inside the
    // constructor; each get() call yields a fresh instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper> create(MembersInjector<com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper> membersInjector) {  
    return new com.zenvevia.amp.pbn.explore.ExploreMapLifecycleHelper_Factory(membersInjector);
  }
}
