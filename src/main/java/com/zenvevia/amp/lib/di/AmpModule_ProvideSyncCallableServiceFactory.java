/*
 * Dagger factory that asks the module for its SyncCallableService on every get and turns a null
 * result into a NullPointerException instead of returning it.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.SyncCallableService;

import dagger.internal.Factory;

public final class AmpModule_ProvideSyncCallableServiceFactory implements Factory<SyncCallableService> {
  private final AmpModule module;

  public AmpModule_ProvideSyncCallableServiceFactory(AmpModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncCallableService get() {
    SyncCallableService provided = module.provideSyncCallableService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncCallableService> create(AmpModule module) {
    return new AmpModule_ProvideSyncCallableServiceFactory(module);
  }
}
