/*
 * Fills a MessageReceiver's injected fields. The supertype injector runs first for inherited
 * fields, then the host provider and the message manager are each taken from their own provider.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiver_MembersInjector implements MembersInjector<MessageReceiver> {
  private final MembersInjector<? super MessageReceiver> supertypeInjector;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<MessageManager> messageManagerProvider;

  public MessageReceiver_MembersInjector(MembersInjector<? super MessageReceiver> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<MessageManager> messageManagerProvider) {
    // Each assert checks its source only when assertions are enabled; with them off, a null source
    // fails later in injectMembers rather than here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public void injectMembers(MessageReceiver instance) {
    // A null receiver is refused before any injector runs, so no provider's get is called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.hostProvider = hostProviderProvider.get();
    instance.messageManager = messageManagerProvider.get();
  }

  public static MembersInjector<MessageReceiver> create(MembersInjector<? super MessageReceiver> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new MessageReceiver_MembersInjector(supertypeInjector, hostProviderProvider, messageManagerProvider);
  }
}
