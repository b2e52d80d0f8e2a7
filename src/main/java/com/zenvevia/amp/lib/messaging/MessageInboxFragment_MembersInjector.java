/*
 * Fills the injected fields of a MessageInboxFragment from four sources: the supertype injector
 * for fields inherited from AbstractMenuFragment, then one provider each for the message manager,
 * the adapter and the formatter. The static create method and the constructor only store these
 * sources, and each injectMembers call applies them to one fragment.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment.MessageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageInboxFragment_MembersInjector implements MembersInjector<MessageInboxFragment> {
  private final MembersInjector<? super MessageInboxFragment> supertypeInjector;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MessageAdapter> messageAdapterProvider;
  private final Provider<AdapterFormatter> adapterFormatterProvider;

  public MessageInboxFragment_MembersInjector(MembersInjector<? super MessageInboxFragment> supertypeInjector,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageAdapter> messageAdapterProvider,
      Provider<AdapterFormatter> adapterFormatterProvider) {
    // The asserts reject a null source only when the JVM runs with assertions enabled; with them
    // off, a null source is stored and fails later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
    assert messageAdapterProvider != null;
    this.messageAdapterProvider = messageAdapterProvider;
    assert adapterFormatterProvider != null;
    this.adapterFormatterProvider = adapterFormatterProvider;
  }

  @Override
  public void injectMembers(MessageInboxFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, then each provider's get is called once per injection;
    // whether that returns a shared object or a new one is up to the provider.
    supertypeInjector.injectMembers(instance);
    instance.messageManager = messageManagerProvider.get();
    instance.messageAdapter = messageAdapterProvider.get();
    instance.adapterFormatter = adapterFormatterProvider.get();
  }

  public static MembersInjector<MessageInboxFragment> create(MembersInjector<? super MessageInboxFragment> supertypeInjector,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageAdapter> messageAdapterProvider,
      Provider<AdapterFormatter> adapterFormatterProvider) {
    return new MessageInboxFragment_MembersInjector(supertypeInjector, messageManagerProvider, messageAdapterProvider, adapterFormatterProvider);
  }
}
