/*
 * Sets the imageLoader field of a PostcardManager from its provider. No supertype injector is
 * involved, so that field is all it sets.
 */
package com.zenvevia.amp.lib.postcard;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostcardManager_MembersInjector implements MembersInjector<PostcardManager> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public PostcardManager_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(PostcardManager instance) {
    // A null target fails with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether instances are shared depends on the
    // provider.
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<PostcardManager> create(Provider<ImageLoader> imageLoaderProvider) {
    return new PostcardManager_MembersInjector(imageLoaderProvider);
  }
}
