/*
 * Fills the dependencies of a SubscribeFragment for Dagger. injectMembers first runs the supertype
 * injector for the fields inherited through AbstractTopicsFragment. It then sets the fragment's
 * own four fields, the host provider, event service, sync callable service and message download
 * callable, each from its own provider. The constructor and create only store the injector and
 * providers; nothing is resolved until injectMembers runs.
 */
package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscribeFragment_MembersInjector implements MembersInjector<SubscribeFragment> {
  /**
   * Covers the fields declared in AbstractTopicsFragment and its supertypes; the fields declared
   * in SubscribeFragment itself are set separately, after it.
   */
  private final MembersInjector<AbstractTopicsFragment> supertypeInjector;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<EventService> eventSvcProvider;
  private final Provider<SyncCallableService> callableSvcProvider;
  private final Provider<DownloadMessagesCallable> downloadMessageCallableProvider;

  public SubscribeFragment_MembersInjector(MembersInjector<AbstractTopicsFragment> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<EventService> eventSvcProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
    assert callableSvcProvider != null;
    this.callableSvcProvider = callableSvcProvider;
    assert downloadMessageCallableProvider != null;
    this.downloadMessageCallableProvider = downloadMessageCallableProvider;
  }

  @Override
  public void injectMembers(SubscribeFragment instance) {
    // A null target throws before either the supertype or the own fields are touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the own fields are set; leaving this call out would leave unset whatever the
    // supertype injector fills.
    supertypeInjector.injectMembers(instance);
    instance.hostProvider = hostProviderProvider.get();
    instance.eventSvc = eventSvcProvider.get();
    instance.callableSvc = callableSvcProvider.get();
    instance.downloadMessageCallable = downloadMessageCallableProvider.get();
  }

  public static MembersInjector<SubscribeFragment> create(MembersInjector<AbstractTopicsFragment> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<EventService> eventSvcProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<DownloadMessagesCallable> downloadMessageCallableProvider) {
    return new SubscribeFragment_MembersInjector(supertypeInjector, hostProviderProvider, eventSvcProvider, callableSvcProvider, downloadMessageCallableProvider);
  }
}
