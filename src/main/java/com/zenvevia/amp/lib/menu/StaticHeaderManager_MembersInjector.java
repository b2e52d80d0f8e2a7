/*
 * Sets both injected fields of a StaticHeaderManager, imageLoader and then navManager, each from
 * its own provider. There is no supertype injector, so only these two fields are set. create
 * builds the injector straight from the two providers.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaticHeaderManager_MembersInjector implements MembersInjector<StaticHeaderManager> {
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public StaticHeaderManager_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<NavigationManager> navManagerProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(StaticHeaderManager instance) {
    // A null instance fails with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are asked on every call, so whether two managers share a loader depends on
    // each provider's scope.
    instance.imageLoader = imageLoaderProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<StaticHeaderManager> create(Provider<ImageLoader> imageLoaderProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new StaticHeaderManager_MembersInjector(imageLoaderProvider, navManagerProvider);
  }
}
