/*
 * Fills MyLocationDelegate's injected CustomMapSource and ImageLoader fields from Dagger
 * providers; MyLocationDelegate_Factory calls it right after construction. Being in the same
 * package lets it write the package-visible fields.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLocationDelegate_MembersInjector implements MembersInjector<MyLocationDelegate> {
  private final Provider<CustomMapSource> customMapSourceProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  public MyLocationDelegate_MembersInjector(Provider<CustomMapSource> customMapSourceProvider, Provider<ImageLoader> imageLoaderProvider) {
    // These asserts check only when Java assertions are enabled.
    assert customMapSourceProvider != null;
    this.customMapSourceProvider = customMapSourceProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(MyLocationDelegate instance) {
    if (instance == null) {
      // A null instance is rejected here, before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on the
    // providers' scope.
    instance.customMapSource = customMapSourceProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<MyLocationDelegate> create(Provider<CustomMapSource> customMapSourceProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new MyLocationDelegate_MembersInjector(customMapSourceProvider, imageLoaderProvider);
  }
}
