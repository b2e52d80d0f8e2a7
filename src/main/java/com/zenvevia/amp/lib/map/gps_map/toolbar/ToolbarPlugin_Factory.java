/*
 * Supplies ToolbarPlugin objects. get calls the empty constructor and then the members injector,
 * so the three managers and the inherited fields are set before the new instance is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.toolbar;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ToolbarPlugin_Factory implements Factory<ToolbarPlugin> {
  private final MembersInjector<ToolbarPlugin> membersInjector;

  public ToolbarPlugin_Factory(MembersInjector<ToolbarPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ToolbarPlugin get() {
    ToolbarPlugin instance = new ToolbarPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ToolbarPlugin> create(MembersInjector<ToolbarPlugin> membersInjector) {
    return new ToolbarPlugin_Factory(membersInjector);
  }
}
