/*
 * Fills the injectable fields of an AmpExpandableListFragment. The superclass injector runs first.
 * Then the billing manager, image loader, header manager and navigation manager are each set from
 * their own provider. The image loader provider is used twice: the provider object itself is
 * stored in providerForImageLoader, and one get result goes into imageLoader. create is the
 * factory entry point. The constructor's asserts only check for null when assertions are on.
 */
package com.zenvevia.amp.lib.base;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpExpandableListFragment_MembersInjector implements MembersInjector<AmpExpandableListFragment> {
  private final MembersInjector<? super AmpExpandableListFragment> supertypeInjector;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public AmpExpandableListFragment_MembersInjector(MembersInjector<? super AmpExpandableListFragment> supertypeInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(AmpExpandableListFragment instance) {
    if (instance == null) {
      // A null fragment fails fast here before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first so that this class's assignments come last.
    supertypeInjector.injectMembers(instance);
    instance.billingManager = billingManagerProvider.get();
    // The provider itself is stored, not a value, so the fragment can call get again later.
    // Whether each call returns the same loader is decided by the provider.
    instance.providerForImageLoader = imageLoaderProvider;
    // This separate get fills the field that the fragment's background code reads.
    instance.imageLoader = imageLoaderProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<AmpExpandableListFragment> create(MembersInjector<? super AmpExpandableListFragment> supertypeInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new AmpExpandableListFragment_MembersInjector(supertypeInjector, billingManagerProvider, imageLoaderProvider, staticHeaderManagerProvider, navManagerProvider);
  }
}
