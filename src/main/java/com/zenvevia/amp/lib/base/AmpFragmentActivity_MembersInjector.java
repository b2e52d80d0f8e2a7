/*
 * Fills the injectable fields of an AmpFragmentActivity. The superclass injector runs first. Then
 * ten collaborators are set, each from its own provider: service manager, sponsor service,
 * activity helper, revision-check task, post-launch task, sync callable service, message-download
 * callable, host provider, billing manager and factory. injectMembers calls get once per field in
 * that fixed order, so a maintainer adding a field must add a provider, a constructor argument, an
 * assignment and a create argument together. create is the factory entry point. The constructor's
 * asserts reject null providers only when assertions are enabled.
 */
package com.zenvevia.amp.lib.base;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpFragmentActivity_MembersInjector implements MembersInjector<AmpFragmentActivity> {
  /**
   * Covers the fields declared in the activity's base classes; it is run before any field here.
   */
  private final MembersInjector<? super AmpFragmentActivity> supertypeInjector;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<SponsorService> sponsorServiceProvider;
  private final Provider<BaseActivityHelper> helperProvider;
  private final Provider<CheckRevisionTask> checkRevisionTaskProvider;
  private final Provider<PostLaunchTask> postTaskProvider;
  private final Provider<SyncCallableService> callableSvcProvider;
  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<BillingManager> billingManagerProvider;
  /**
   * Written with its full package name; the other types come in through imports.
   */
  private final Provider<com.zenvevia.amp.lib.Factory> factoryProvider;

  public AmpFragmentActivity_MembersInjector(MembersInjector<? super AmpFragmentActivity> supertypeInjector,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BaseActivityHelper> helperProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<PostLaunchTask> postTaskProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<HostProvider> hostProviderProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {
    // The ten provider checks all follow this pattern; they guard nothing when the JVM runs
    // without assertions.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert checkRevisionTaskProvider != null;
    this.checkRevisionTaskProvider = checkRevisionTaskProvider;
    assert postTaskProvider != null;
    this.postTaskProvider = postTaskProvider;
    assert callableSvcProvider != null;
    this.callableSvcProvider = callableSvcProvider;
    assert downloadMessageCallableProvider != null;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(AmpFragmentActivity instance) {
    // A null activity fails fast here before any get call runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so each assignment below is the final value for its
    // field.
    supertypeInjector.injectMembers(instance);
    // Each get happens at this moment, so objects whose providers create them are built while the
    // activity is being injected.
    instance.serviceManager = serviceManagerProvider.get();
    instance.sponsorService = sponsorServiceProvider.get();
    instance.helper = helperProvider.get();
    // The two tasks and the two callables below are stored as the objects the providers returned;
    // any reuse of them is decided by the activity.
    instance.checkRevisionTask = checkRevisionTaskProvider.get();
    instance.postTask = postTaskProvider.get();
    instance.callableSvc = callableSvcProvider.get();
    instance.downloadMessageCallable = downloadMessageCallableProvider.get();
    instance.hostProvider = hostProviderProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.factory = factoryProvider.get();
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order; the parameter
   * order must match the constructor's.
   */
  public static MembersInjector<AmpFragmentActivity> create(MembersInjector<? super AmpFragmentActivity> supertypeInjector,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<BaseActivityHelper> helperProvider,
      Provider<CheckRevisionTask> checkRevisionTaskProvider,
      Provider<PostLaunchTask> postTaskProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider,
      Provider<HostProvider> hostProviderProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {
    return new AmpFragmentActivity_MembersInjector(supertypeInjector, serviceManagerProvider, sponsorServiceProvider, helperProvider, checkRevisionTaskProvider, postTaskProvider, callableSvcProvider, downloadMessageCallableProvider, hostProviderProvider, billingManagerProvider, factoryProvider);
  }
}
