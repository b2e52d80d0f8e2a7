/*
 * Activity-level provider of SyncCallableService that calls provideSyncCallableSvc() on the
 * ActivityModule each time. AmpModule also builds this type, through provideSyncCallableService().
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.SyncCallableService;

import dagger.internal.Factory;

public final class ActivityModule_ProvideSyncCallableSvcFactory implements Factory<SyncCallableService> {
  private final ActivityModule module;

  public ActivityModule_ProvideSyncCallableSvcFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncCallableService get() {
    SyncCallableService provided = module.provideSyncCallableSvc();
    // A null service raises a NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncCallableService> create(ActivityModule module) {
    return new ActivityModule_ProvideSyncCallableSvcFactory(module);
  }
}
