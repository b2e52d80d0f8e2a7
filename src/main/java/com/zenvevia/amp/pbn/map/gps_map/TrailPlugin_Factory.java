/*
 * Supplies TrailPlugin to Dagger through a single enum constant; each get call builds a new
 * plugin.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.internal.Factory;

public enum TrailPlugin_Factory implements Factory<TrailPlugin> {
  INSTANCE;

  @Override
  public TrailPlugin get() {
    return new TrailPlugin();
  }

  public static Factory<TrailPlugin> create() {
    return INSTANCE;
  }
}
