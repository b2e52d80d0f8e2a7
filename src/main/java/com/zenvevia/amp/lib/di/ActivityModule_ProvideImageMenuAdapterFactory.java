/*
 * Dagger provider for ImageMenuAdapter. It calls provideImageMenuAdapter() on the stored
 * ActivityModule whenever an instance is requested.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.menu.ImageMenuAdapter;

import dagger.internal.Factory;

public final class ActivityModule_ProvideImageMenuAdapterFactory implements Factory<ImageMenuAdapter> {
  private final ActivityModule module;

  public ActivityModule_ProvideImageMenuAdapterFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageMenuAdapter get() {
    ImageMenuAdapter provided = module.provideImageMenuAdapter();
    // The binding is non-@Nullable, so a null from the module is converted into an immediate
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageMenuAdapter> create(ActivityModule module) {
    return new ActivityModule_ProvideImageMenuAdapterFactory(module);
  }
}
