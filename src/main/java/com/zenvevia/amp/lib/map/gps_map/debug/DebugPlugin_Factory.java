/*
 * Dagger factory for DebugPlugin: get builds a new instance with the no-argument constructor and
 * runs the members injector on it before returning it, so each call yields a separately injected
 * object.
 */
package com.zenvevia.amp.lib.map.gps_map.debug;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DebugPlugin_Factory implements Factory<DebugPlugin> {
  private final MembersInjector<DebugPlugin> membersInjector;

  public DebugPlugin_Factory(MembersInjector<DebugPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DebugPlugin get() {
    DebugPlugin instance = new DebugPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DebugPlugin> create(MembersInjector<DebugPlugin> membersInjector) {
    return new DebugPlugin_Factory(membersInjector);
  }
}
