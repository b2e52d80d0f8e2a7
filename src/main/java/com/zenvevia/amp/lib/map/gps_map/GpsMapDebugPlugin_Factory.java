/*
 * A single enum constant serves as the factory; each get call returns a new GpsMapDebugPlugin.
 */
package com.zenvevia.amp.lib.map.gps_map;

import dagger.internal.Factory;

public enum GpsMapDebugPlugin_Factory implements Factory<GpsMapDebugPlugin> {
  INSTANCE;

  @Override
  public GpsMapDebugPlugin get() {
    return new GpsMapDebugPlugin();
  }

  public static Factory<GpsMapDebugPlugin> create() {
    return INSTANCE;
  }
}
