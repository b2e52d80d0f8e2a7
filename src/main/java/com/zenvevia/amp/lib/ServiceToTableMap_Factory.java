/*
 * Single shared factory whose get() builds a new ServiceToTableMap each time it is called.
 */
package com.zenvevia.amp.lib;

import dagger.internal.Factory;

public enum ServiceToTableMap_Factory implements Factory<ServiceToTableMap> {
  INSTANCE;

  @Override
  public ServiceToTableMap get() {
    return new ServiceToTableMap();
  }

  public static Factory<ServiceToTableMap> create() {
    return INSTANCE;
  }
}
