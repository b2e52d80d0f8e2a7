/*
 * Creates a new cycle tile plugin on each get call and runs the members injector on it before
 * returning it; create is a static shortcut for the constructor.
 */
package com.zenvevia.amp.pbn.map.gps_map.tile;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CycleTilePlugin_Factory implements Factory<CycleTilePlugin> {
  private final MembersInjector<CycleTilePlugin> membersInjector;

  public CycleTilePlugin_Factory(MembersInjector<CycleTilePlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CycleTilePlugin get() {
    CycleTilePlugin instance = new CycleTilePlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CycleTilePlugin> create(
      MembersInjector<CycleTilePlugin> membersInjector) {
    return new CycleTilePlugin_Factory(membersInjector);
  }
}
