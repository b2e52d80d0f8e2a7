/*
 * Fills LoadingActivity's injected fields for Dagger. It holds one Provider per dependency plus
 * the injector for the Activity supertype; injectMembers runs the supertype injector first, then
 * assigns each field from its provider's get(). The image loader provider is both stored as is, so
 * the activity can ask it again later, and asked once for an ImageLoader. The static create method
 * only forwards its arguments to the constructor.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;

import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  /**
   * Handles fields declared on the Activity supertype so they are set before this class's own
   * fields.
   */
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<AmpLocationManager> mLocationManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;
  private final Provider<LoadingService> loadingServiceProvider;
  private final Provider<HostProvider> hostProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<SyncCallableService> callableSvcProvider;
  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;
  private final Provider<SubmitStartupValues> submitValuesProvider;
  /**
   * One provider feeds two fields: providerForImageLoader gets the provider itself and imageLoader
   * gets one value from it.
   */
  private final Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider;

  /**
   * The image loader provider comes before submitValuesProvider in the parameter list, unlike the
   * field order, and create passes its arguments in this same order.
   */
  public LoadingActivity_MembersInjector(
      MembersInjector<Activity> supertypeInjector,
      Provider<AmpLocationManager> mLocationManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<LoadingService> loadingServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider,
      Provider<SubmitStartupValues> submitValuesProvider) {
    // Each assert rejects a null provider only when assertions are enabled; otherwise a null is
    // stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mLocationManagerProvider != null;
    this.mLocationManagerProvider = mLocationManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
    assert loadingServiceProvider != null;
    this.loadingServiceProvider = loadingServiceProvider;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert callableSvcProvider != null;
    this.callableSvcProvider = callableSvcProvider;
    assert downloadMessageCallableProvider != null;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    assert imageLoaderAndProviderForImageLoaderProvider != null;
    this.imageLoaderAndProviderForImageLoaderProvider = imageLoaderAndProviderForImageLoaderProvider;
    assert submitValuesProvider != null;
    this.submitValuesProvider = submitValuesProvider;
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    // A null activity is rejected before any provider is asked for a value, so no get() runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first; the subclass assignments below then overwrite nothing set there.
    supertypeInjector.injectMembers(instance);
    instance.mLocationManager = mLocationManagerProvider.get();
    instance.navManager = navManagerProvider.get();
    instance.loadingService = loadingServiceProvider.get();
    instance.hostProvider = hostProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.callableSvc = callableSvcProvider.get();
    instance.downloadMessageCallable = downloadMessageCallableProvider.get();
    // Assigning the provider before calling get keeps both fields backed by the same provider.
    instance.providerForImageLoader = imageLoaderAndProviderForImageLoaderProvider;
    instance.imageLoader = imageLoaderAndProviderForImageLoaderProvider.get();
    instance.submitValues = submitValuesProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns a new injector on
   * each call.
   */
  public static MembersInjector<LoadingActivity> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<AmpLocationManager> mLocationManagerProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<LoadingService> loadingServiceProvider,
      Provider<HostProvider> hostProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<ImageLoader> imageLoaderAndProviderForImageLoaderProvider,
      Provider<SubmitStartupValues> submitValuesProvider) {
    return new LoadingActivity_MembersInjector(
        supertypeInjector,
        mLocationManagerProvider,
        navManagerProvider,
        loadingServiceProvider,
        hostProvider,
        billingManagerProvider,
        callableSvcProvider,
        downloadMessageCallableProvider,
        imageLoaderAndProviderForImageLoaderProvider,
        submitValuesProvider);
  }
}
