/*
 * Sets the four injected fields of a PostLoadingService from their providers. Unlike the other
 * injectors it takes no supertype injector, so only the fields declared in PostLoadingService
 * itself are filled.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostLoadingService_MembersInjector implements MembersInjector<PostLoadingService> {
  private final Provider<ServiceToTableMap> serviceToTableMapProvider;
  private final Provider<SyncCallableService> syncCallableServiceProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<DownloadMessagesCallable> downloadMessagesCallableProvider;

  public PostLoadingService_MembersInjector(Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<SyncCallableService> syncCallableServiceProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DownloadMessagesCallable> downloadMessagesCallableProvider) {
    // The asserts check for null only when Java assertions are enabled; a null provider otherwise
    // surfaces as a NullPointerException on the first injection.
    assert serviceToTableMapProvider != null;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
    assert syncCallableServiceProvider != null;
    this.syncCallableServiceProvider = syncCallableServiceProvider;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
    assert downloadMessagesCallableProvider != null;
    this.downloadMessagesCallableProvider = downloadMessagesCallableProvider;
  }

  @Override
  public void injectMembers(PostLoadingService instance) {
    // Refuses a null instance before asking any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order with one get() each; they are protected, which lets this
    // class in the same package assign them directly.
    instance.serviceToTableMap = serviceToTableMapProvider.get();
    instance.syncCallableService = syncCallableServiceProvider.get();
    instance.messageManager = messageManagerProvider.get();
    instance.downloadMessagesCallable = downloadMessagesCallableProvider.get();
  }

  /**
   * Same as calling the constructor with the four providers.
   */
  public static MembersInjector<PostLoadingService> create(Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<SyncCallableService> syncCallableServiceProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DownloadMessagesCallable> downloadMessagesCallableProvider) {
    return new PostLoadingService_MembersInjector(serviceToTableMapProvider, syncCallableServiceProvider,
        messageManagerProvider, downloadMessagesCallableProvider);
  }
}
