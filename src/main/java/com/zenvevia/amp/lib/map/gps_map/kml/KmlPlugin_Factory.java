/*
 * Dagger factory for KmlPlugin: each get builds a new plugin with the no-argument constructor and
 * runs the members injector on it, so its injected fields are set before it is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.kml;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class KmlPlugin_Factory implements Factory<KmlPlugin> {
  private final MembersInjector<KmlPlugin> membersInjector;

  public KmlPlugin_Factory(MembersInjector<KmlPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public KmlPlugin get() {
    KmlPlugin instance = new KmlPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<KmlPlugin> create(MembersInjector<KmlPlugin> membersInjector) {
    return new KmlPlugin_Factory(membersInjector);
  }
}
