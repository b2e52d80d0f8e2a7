/*
 * Fills MainActivity's injected fields for Dagger. Because the supertype injector is typed for
 * HomeActivity and receives a MainActivity, MainActivity must be a HomeActivity subtype, and that
 * injector sets the inherited fields before this one sets its own. Each dependency has one
 * Provider; injectMembers calls get() once per field and assigns the result. The image loader is
 * the exception: only its provider is handed over, so no ImageLoader is created during injection.
 * create simply passes its arguments to the constructor.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Covers fields declared on HomeActivity and its own supertypes.
   */
  private final MembersInjector<HomeActivity> supertypeInjector;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<SponsorService> sponsorServiceProvider;
  private final Provider<CheckRevisionTask> checkRevisionTaskProvider;
  private final Provider<PostLaunchTask> postLaunchTaskProvider;
  private final Provider<BaseActivityHelper> helperProvider;
  private final Provider<SyncCallableService> callableSvcProvider;
  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;
  private final Provider<HostProvider> hostProvider;
  private final Provider<BillingManager> billingManagerProvider;
  /**
   * Unlike the other providers, this one is stored on the activity without calling get, so any
   * ImageLoader is obtained later by the activity.
   */
  private final Provider<ImageLoader> providerForImageLoaderProvider;
  private final Provider<NavigationManager> navManagerProvider;
  /**
   * Factory is named without an import, so it resolves to a type in this package.
   */
  private final Provider<Factory> factoryProvider;

  public MainActivity_MembersInjector(
      MembersInjector<HomeActivity> supertypeInjector,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<PostLaunchTask> postLaunchTaskProvider,
      Provider<BaseActivityHelper> helperProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<HostProvider> hostProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<Factory> factoryProvider) {
    // These checks guard against null providers only when assertions are enabled; with them off, a
    // null provider is accepted here and throws when injectMembers calls get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
    assert checkRevisionTaskProvider != null;
    this.checkRevisionTaskProvider = checkRevisionTaskProvider;
    assert postLaunchTaskProvider != null;
    this.postLaunchTaskProvider = postLaunchTaskProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert callableSvcProvider != null;
    this.callableSvcProvider = callableSvcProvider;
    assert downloadMessageCallableProvider != null;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert providerForImageLoaderProvider != null;
    this.providerForImageLoaderProvider = providerForImageLoaderProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejecting null up front keeps partial injection from happening and avoids a less clear
    // failure inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters if a subclass field depends on inherited state: the HomeActivity fields are
    // always set first.
    supertypeInjector.injectMembers(instance);
    instance.serviceManager = serviceManagerProvider.get();
    instance.sponsorService = sponsorServiceProvider.get();
    instance.checkRevisionTask = checkRevisionTaskProvider.get();
    instance.postLaunchTask = postLaunchTaskProvider.get();
    instance.helper = helperProvider.get();
    instance.callableSvc = callableSvcProvider.get();
    instance.downloadMessageCallable = downloadMessageCallableProvider.get();
    instance.hostProvider = hostProvider.get();
    instance.billingManager = billingManagerProvider.get();
    // Only the provider is assigned here; MainActivity has no field filled with an ImageLoader
    // instance by this injector.
    instance.providerForImageLoader = providerForImageLoaderProvider;
    instance.navManager = navManagerProvider.get();
    instance.factory = factoryProvider.get();
  }

  /**
   * Arguments must match the constructor's order exactly; each call returns a new injector.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<HomeActivity> supertypeInjector,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<PostLaunchTask> postLaunchTaskProvider,
      Provider<BaseActivityHelper> helperProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<HostProvider> hostProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ImageLoader> providerForImageLoaderProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<Factory> factoryProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector,
        serviceManagerProvider,
        sponsorServiceProvider,
        checkRevisionTaskProvider,
        postLaunchTaskProvider,
        helperProvider,
        callableSvcProvider,
        downloadMessageCallableProvider,
        hostProvider,
        billingManagerProvider,
        providerForImageLoaderProvider,
        navManagerProvider,
        factoryProvider);
  }
}
