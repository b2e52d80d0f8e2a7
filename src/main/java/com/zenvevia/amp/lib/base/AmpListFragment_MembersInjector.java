/*
 * Fills the injectable fields of an AmpListFragment. The superclass injector runs first. Then the
 * billing manager, image loader, header manager, header factory, navigation manager and factory
 * are set in that order, each from its own provider. The image loader provider is used twice: the
 * provider object goes into providerForImageLoader, and one get result goes into imageLoader.
 * create is the factory entry point and must list its providers in the constructor's order. The
 * constructor's asserts reject null providers only when assertions are enabled.
 */
package com.zenvevia.amp.lib.base;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpListFragment_MembersInjector implements MembersInjector<AmpListFragment> {
  private final MembersInjector<? super AmpListFragment> supertypeInjector;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<NavigationManager> navManagerProvider;
  private final Provider<com.zenvevia.amp.lib.Factory> factoryProvider;

  public AmpListFragment_MembersInjector(MembersInjector<? super AmpListFragment> supertypeInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    assert headerFactoryProvider != null;
    this.headerFactoryProvider = headerFactoryProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(AmpListFragment instance) {
    // A null fragment fails fast here before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so the assignments below give the final values.
    supertypeInjector.injectMembers(instance);
    instance.billingManager = billingManagerProvider.get();
    // The provider is stored unresolved, so the fragment can take further loaders from it later;
    // whether they are the same object is the provider's choice.
    instance.providerForImageLoader = imageLoaderProvider;
    // This get fills the field that setupBackground hands to AmpFragment's background routine.
    instance.imageLoader = imageLoaderProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
    instance.headerFactory = headerFactoryProvider.get();
    instance.navManager = navManagerProvider.get();
    // Factory is written with its full package name in this class's field and parameters; the
    // other types are imported.
    instance.factory = factoryProvider.get();
  }

  public static MembersInjector<AmpListFragment> create(MembersInjector<? super AmpListFragment> supertypeInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {
    return new AmpListFragment_MembersInjector(supertypeInjector, billingManagerProvider, imageLoaderProvider, staticHeaderManagerProvider, headerFactoryProvider, navManagerProvider, factoryProvider);
  }
}
