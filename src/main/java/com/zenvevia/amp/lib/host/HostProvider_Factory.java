/*
 * Enum singleton factory: the factory is shared, but each get constructs a new HostProvider.
 */
package com.zenvevia.amp.lib.host;

import dagger.internal.Factory;

public enum HostProvider_Factory implements Factory<HostProvider> {
  INSTANCE;

  @Override
  public HostProvider get() {
    return new HostProvider();
  }

  public static Factory<HostProvider> create() {
    return INSTANCE;
  }
}
