/*
 * Sets HeaderFactory's three injected fields; there is no supertype injector, so no parent fields
 * are filled. Two of the fields receive instances, while providerForImageLoader receives the
 * Provider itself, and HeaderFactory calls get() on it whenever it needs a loader.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderFactory_MembersInjector implements MembersInjector<HeaderFactory> {
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<ImageLoader> providerForImageLoaderProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public HeaderFactory_MembersInjector(Provider<AmpWebViewClient> webClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider) {
    // Checked only when assertions are enabled.
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
    assert providerForImageLoaderProvider != null;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(HeaderFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webClient = webClientProvider.get();
    // The provider is stored rather than an instance, so each later get() follows the binding's
    // scope.
    instance.providerForImageLoader = providerForImageLoaderProvider;
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<HeaderFactory> create(Provider<AmpWebViewClient> webClientProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new HeaderFactory_MembersInjector(webClientProvider, providerForImageLoaderProvider, navManagerProvider);
  }
}
