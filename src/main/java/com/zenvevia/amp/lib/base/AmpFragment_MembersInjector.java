/*
 * Fills the injectable fields of an AmpFragment. The superclass injector runs first. Next, the
 * image loader provider is stored as it is, and one image loader is taken from it. Then the header
 * factory, header manager, web client and navigation manager are each set from their own provider.
 * create is the factory entry point. The constructor's asserts reject null providers only when
 * assertions are enabled.
 */
package com.zenvevia.amp.lib.base;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpFragment_MembersInjector implements MembersInjector<AmpFragment> {
  private final MembersInjector<? super AmpFragment> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public AmpFragment_MembersInjector(MembersInjector<? super AmpFragment> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert headerFactoryProvider != null;
    this.headerFactoryProvider = headerFactoryProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(AmpFragment instance) {
    // A null fragment fails here with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first so that this class's assignments are final.
    supertypeInjector.injectMembers(instance);
    // The provider object itself goes into providerForImageLoader, so the fragment can ask for a
    // loader again later. Whether that returns the same instance is up to the provider.
    instance.providerForImageLoader = imageLoaderProvider;
    // A separate get fills imageLoader, which setupBackground passes on to the static background
    // routine.
    instance.imageLoader = imageLoaderProvider.get();
    instance.headerFactory = headerFactoryProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
    instance.webClient = webClientProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<AmpFragment> create(MembersInjector<? super AmpFragment> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new AmpFragment_MembersInjector(supertypeInjector, imageLoaderProvider, headerFactoryProvider, staticHeaderManagerProvider, webClientProvider, navManagerProvider);
  }
}
