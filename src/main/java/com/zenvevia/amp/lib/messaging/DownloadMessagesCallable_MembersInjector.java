/*
 * Fills the two injected fields of a DownloadMessagesCallable. injectMembers rejects a null
 * instance, runs the supertype injector first, then sets hostProvider and messageManager from
 * their providers in that order. create builds the injector from the same three parts. The
 * constructor's asserts reject a null part only when Java assertions are enabled.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadMessagesCallable_MembersInjector implements MembersInjector<DownloadMessagesCallable> {
  private final MembersInjector<? super DownloadMessagesCallable> supertypeInjector;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<MessageManager> messageManagerProvider;

  public DownloadMessagesCallable_MembersInjector(MembersInjector<? super DownloadMessagesCallable> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<MessageManager> messageManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public void injectMembers(DownloadMessagesCallable instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields come first; if that step throws, neither field below is set.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked anew on every injection.
    instance.hostProvider = hostProviderProvider.get();
    instance.messageManager = messageManagerProvider.get();
  }

  public static MembersInjector<DownloadMessagesCallable> create(MembersInjector<? super DownloadMessagesCallable> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new DownloadMessagesCallable_MembersInjector(supertypeInjector, hostProviderProvider, messageManagerProvider);
  }
}
