/*
 * Fills the injected field of a RotatingImageMenuFragment: injectMembers passes the instance to
 * the supertype injector first, then sets imageLoader from its provider. create builds the
 * injector from the supertype injector and that provider, and the constructor keeps both as given.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RotatingImageMenuFragment_MembersInjector implements MembersInjector<RotatingImageMenuFragment> {
  private final MembersInjector<? super RotatingImageMenuFragment> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;

  public RotatingImageMenuFragment_MembersInjector(MembersInjector<? super RotatingImageMenuFragment> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(RotatingImageMenuFragment instance) {
    // A null instance is refused with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any injected fields of the superclasses are filled before imageLoader is set.
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<RotatingImageMenuFragment> create(MembersInjector<? super RotatingImageMenuFragment> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    return new RotatingImageMenuFragment_MembersInjector(supertypeInjector, imageLoaderProvider);
  }
}
