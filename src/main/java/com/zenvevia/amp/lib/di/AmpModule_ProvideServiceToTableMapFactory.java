/*
 * Dagger provider for ServiceToTableMap. It calls AmpModule.provideServiceToTableMap(), which
 * returns the getServiceToTableMap() hook's map without injection.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.ServiceToTableMap;

import dagger.internal.Factory;

public final class AmpModule_ProvideServiceToTableMapFactory implements Factory<ServiceToTableMap> {
  private final AmpModule module;

  public AmpModule_ProvideServiceToTableMapFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServiceToTableMap get() {
    ServiceToTableMap provided = module.provideServiceToTableMap();
    // If an override of the hook returns null, injection fails here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServiceToTableMap> create(AmpModule module) {
    return new AmpModule_ProvideServiceToTableMapFactory(module);
  }
}
