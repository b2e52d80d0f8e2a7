/*
 * Single shared factory whose get() returns a new ServiceManager on every call.
 */
package com.zenvevia.amp.lib;

import dagger.internal.Factory;

public enum ServiceManager_Factory implements Factory<ServiceManager> {
  INSTANCE;

  @Override
  public ServiceManager get() {
    return new ServiceManager();
  }

  public static Factory<ServiceManager> create() {
    return INSTANCE;
  }
}
