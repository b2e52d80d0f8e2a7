/*
 * Dagger provider for ImageLoader that calls AmpModule.imageLoader() on each get(). That method
 * returns the library's shared instance, initialising it first if needed.
 */
package com.zenvevia.amp.lib.di;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.Factory;

public final class AmpModule_ImageLoaderFactory implements Factory<ImageLoader> {
  private final AmpModule module;

  public AmpModule_ImageLoaderFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    ImageLoader provided = module.imageLoader();
    // Null is rejected with a NullPointerException before it reaches the consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageLoader> create(AmpModule module) {
    return new AmpModule_ImageLoaderFactory(module);
  }
}
