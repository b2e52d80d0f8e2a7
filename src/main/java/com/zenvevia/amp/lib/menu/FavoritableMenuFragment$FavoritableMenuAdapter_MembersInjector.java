/*
 * Fills the @Inject fields of FavoritableMenuFragment.FavoritableMenuAdapter. The supertype
 * injector runs first for the fields declared in its parent classes. Then imageLoader, which is
 * declared on the adapter itself, receives one instance from its provider.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritableMenuFragment$FavoritableMenuAdapter_MembersInjector implements MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter> {
  private final MembersInjector<? super FavoritableMenuFragment.FavoritableMenuAdapter> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;

  public FavoritableMenuFragment$FavoritableMenuAdapter_MembersInjector(MembersInjector<? super FavoritableMenuFragment.FavoritableMenuAdapter> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    // Enforced only with assertions on; otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(FavoritableMenuFragment.FavoritableMenuAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parents are filled first, so the adapter's own field is the last one written.
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter> create(MembersInjector<? super FavoritableMenuFragment.FavoritableMenuAdapter> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider) {
    return new FavoritableMenuFragment$FavoritableMenuAdapter_MembersInjector(supertypeInjector, imageLoaderProvider);
  }
}
