/*
 * Fills a NotificationActivity's injected message manager. The supertype injector runs first for
 * inherited fields, then the manager is taken from its provider with one get call per injection.
 */
package com.zenvevia.amp.lib.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final MembersInjector<? super NotificationActivity> supertypeInjector;
  private final Provider<MessageManager> messageManagerProvider;

  public NotificationActivity_MembersInjector(MembersInjector<? super NotificationActivity> supertypeInjector,
      Provider<MessageManager> messageManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before this class's own field is set, the same order the other
    // injectors here follow.
    supertypeInjector.injectMembers(instance);
    instance.messageManager = messageManagerProvider.get();
  }

  public static MembersInjector<NotificationActivity> create(MembersInjector<? super NotificationActivity> supertypeInjector,
      Provider<MessageManager> messageManagerProvider) {
    return new NotificationActivity_MembersInjector(supertypeInjector, messageManagerProvider);
  }
}
