/*
 * Dagger factory for GeoLocationPlugin. Each get() builds a new plugin with the no-argument
 * constructor and then runs the members injector on it, so locationManager is already set when the
 * instance is returned.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GeoLocationPlugin_Factory implements Factory<GeoLocationPlugin> {
  private final MembersInjector<GeoLocationPlugin> membersInjector;

  public GeoLocationPlugin_Factory(MembersInjector<GeoLocationPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GeoLocationPlugin get() {
    GeoLocationPlugin instance = new GeoLocationPlugin();
    // Injection happens before the instance is returned, so callers never see an empty
    // locationManager.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GeoLocationPlugin> create(MembersInjector<GeoLocationPlugin> membersInjector) {
    return new GeoLocationPlugin_Factory(membersInjector);
  }
}
