/*
 * Fills the injected fields of a LocalRssFragment. The supertype injector sets the fields
 * PageFragment declares, then imageLoader is taken from its provider. create builds the injector
 * from those two parts.
 */
package com.zenvevia.amp.lib.rss;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.web.PageFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalRssFragment_MembersInjector implements MembersInjector<LocalRssFragment> {
  private final MembersInjector<PageFragment> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;

  public LocalRssFragment_MembersInjector(MembersInjector<PageFragment> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    // The assert checks only when assertions are enabled; otherwise a null argument fails later,
    // at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(LocalRssFragment instance) {
    if (instance == null) {
      // A null target fails fast, before the supertype injector or the provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set first and imageLoader last.
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<LocalRssFragment> create(MembersInjector<PageFragment> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    return new LocalRssFragment_MembersInjector(supertypeInjector, imageLoaderProvider);
  }
}
