/*
 * Two public fields with no logic, holding a members injector and a provider for
 * MessageInboxFragment.MessageAdapter.
 */
package com.zenvevia.amp.lib.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerActivityComponent_PackageProxy {
  public MembersInjector<MessageInboxFragment.MessageAdapter> messageAdapterMembersInjector;
  public Provider<MessageInboxFragment.MessageAdapter> messageAdapterProvider;
}
