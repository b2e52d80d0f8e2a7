/*
 * Injects a TutorialActivity: the AMPActivity injector runs first, then navManager gets one
 * NavigationManager from its provider. providerForImageLoader receives the ImageLoader provider
 * itself rather than an instance. That leaves the activity to decide when, and how often, to call
 * get.
 */
package com.zenvevia.amp.lib.tutorial;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialActivity_MembersInjector implements MembersInjector<TutorialActivity> {
  private final MembersInjector<AMPActivity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;
  private final Provider<ImageLoader> providerForImageLoaderProvider;

  public TutorialActivity_MembersInjector(MembersInjector<AMPActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
    assert providerForImageLoaderProvider != null;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
  }

  @Override
  public void injectMembers(TutorialActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields first; the two subclass fields are set after them, in the order shown.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
    // Stores the provider, not its value: no ImageLoader is obtained during injection, and each
    // later get on it goes to this same provider.
    instance.providerForImageLoader = providerForImageLoaderProvider;
  }

  public static MembersInjector<TutorialActivity> create(MembersInjector<AMPActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider) {
    return new TutorialActivity_MembersInjector(supertypeInjector, navManagerProvider, providerForImageLoaderProvider);
  }
}
