/*
 * An enum singleton whose get() builds a new AmpBeaconManager on every call, so nothing is cached
 * here.
 */
package com.zenvevia.amp.lib.beacon;

import dagger.internal.Factory;

public enum AmpBeaconManager_Factory implements Factory<AmpBeaconManager> {
  INSTANCE;

  @Override
  public AmpBeaconManager get() {
    return new AmpBeaconManager();
  }

  public static Factory<AmpBeaconManager> create() {
    return INSTANCE;
  }
}
