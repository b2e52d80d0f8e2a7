/*
 * Builds MarkerCardPlugin objects for Dagger. Each get call constructs a new instance with the
 * empty constructor, then passes it through the members injector, so its injected fields are set
 * before it is returned.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MarkerCardPlugin_Factory implements Factory<MarkerCardPlugin> {
  private final MembersInjector<MarkerCardPlugin> membersInjector;

  public MarkerCardPlugin_Factory(MembersInjector<MarkerCardPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MarkerCardPlugin get() {
    MarkerCardPlugin instance = new MarkerCardPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MarkerCardPlugin> create(MembersInjector<MarkerCardPlugin> membersInjector) {
    return new MarkerCardPlugin_Factory(membersInjector);
  }
}
