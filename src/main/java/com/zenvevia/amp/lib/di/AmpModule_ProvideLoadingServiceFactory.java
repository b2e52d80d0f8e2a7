/*
 * Provides LoadingService through AmpModule.provideLoadingService(). That method builds it from
 * the getLoadingService() hook and injects its fields before this factory sees it.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sync.LoadingService;

import dagger.internal.Factory;

public final class AmpModule_ProvideLoadingServiceFactory implements Factory<LoadingService> {
  private final AmpModule module;

  public AmpModule_ProvideLoadingServiceFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoadingService get() {
    LoadingService provided = module.provideLoadingService();
    // Null results stop injection with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoadingService> create(AmpModule module) {
    return new AmpModule_ProvideLoadingServiceFactory(module);
  }
}
