/*
 * Supplies MessageInboxFragment.MessageAdapter instances. get asks the activity provider for an
 * Activity and constructs the adapter with it. The members injector then fills the adapter's
 * injected fields before it is returned. create is the static way to build the factory from those
 * two providers.
 */
package com.zenvevia.amp.lib.messaging;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageInboxFragment$MessageAdapter_Factory implements Factory<MessageInboxFragment.MessageAdapter> {
  private final MembersInjector<MessageInboxFragment.MessageAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public MessageInboxFragment$MessageAdapter_Factory(MembersInjector<MessageInboxFragment.MessageAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MessageInboxFragment.MessageAdapter get() {
    // The constructor runs before any injected field is set, so it cannot use them. Each get
    // builds a new adapter.
    MessageInboxFragment.MessageAdapter instance = new MessageInboxFragment.MessageAdapter(activityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MessageInboxFragment.MessageAdapter> create(MembersInjector<MessageInboxFragment.MessageAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new MessageInboxFragment$MessageAdapter_Factory(membersInjector, activityProvider);
  }
}
