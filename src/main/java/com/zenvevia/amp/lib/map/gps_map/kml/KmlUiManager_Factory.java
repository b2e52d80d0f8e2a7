/*
 * Single-constant factory with no state; every get builds a new KmlUiManager, which has no fields
 * to inject.
 */
package com.zenvevia.amp.lib.map.gps_map.kml;

import dagger.internal.Factory;

public enum KmlUiManager_Factory implements Factory<KmlUiManager> {
  INSTANCE;

  @Override
  public KmlUiManager get() {
    return new KmlUiManager();
  }

  public static Factory<KmlUiManager> create() {
    return INSTANCE;
  }
}
