/*
 * Creates TileMapPlugin objects. get constructs a new instance and passes it through the members
 * injector before returning it, so the plugin still needs init to receive its map controller.
 */
package com.zenvevia.amp.lib.map.gps_map.tile;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TileMapPlugin_Factory implements Factory<TileMapPlugin> {
  private final MembersInjector<TileMapPlugin> membersInjector;

  public TileMapPlugin_Factory(MembersInjector<TileMapPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TileMapPlugin get() {
    TileMapPlugin instance = new TileMapPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TileMapPlugin> create(MembersInjector<TileMapPlugin> membersInjector) {
    return new TileMapPlugin_Factory(membersInjector);
  }
}
