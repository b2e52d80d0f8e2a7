/*
 * Injects a gallery adapter: the AmpAdapter injector runs on it first, then the image loader field
 * is set from its provider.
 */
package com.zenvevia.amp.lib.gallery;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAdapter_MembersInjector implements MembersInjector<GalleryAdapter> {
  private final MembersInjector<AmpAdapter> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;

  public GalleryAdapter_MembersInjector(MembersInjector<AmpAdapter> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    // The asserts are checked only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(GalleryAdapter instance) {
    // A null adapter is refused before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first and the image loader last, so the adapter's own field is the
    // final one set.
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Same as the constructor.
   */
  public static MembersInjector<GalleryAdapter> create(MembersInjector<AmpAdapter> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    return new GalleryAdapter_MembersInjector(supertypeInjector, imageLoaderProvider);
  }
}
