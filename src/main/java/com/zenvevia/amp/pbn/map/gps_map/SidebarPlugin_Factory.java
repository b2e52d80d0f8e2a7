/*
 * Dagger factory for SidebarPlugin. Each get() builds a new plugin with its no-argument
 * constructor and runs the members injector before returning it, so both of its manager fields are
 * already set.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SidebarPlugin_Factory implements Factory<SidebarPlugin> {
  private final MembersInjector<SidebarPlugin> membersInjector;

  public SidebarPlugin_Factory(MembersInjector<SidebarPlugin> membersInjector) {
    // This assert rejects a null injector only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SidebarPlugin get() {
    SidebarPlugin instance = new SidebarPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SidebarPlugin> create(MembersInjector<SidebarPlugin> membersInjector) {
    return new SidebarPlugin_Factory(membersInjector);
  }
}
