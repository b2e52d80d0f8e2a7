/*
 * Builds a new MessageManager on each get call: the no-argument constructor creates it, and the
 * given members injector fills its navigation manager field before it is returned.
 */
package com.zenvevia.amp.lib.messaging;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MessageManager_Factory implements Factory<MessageManager> {
  private final MembersInjector<MessageManager> membersInjector;

  public MessageManager_Factory(MembersInjector<MessageManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageManager get() {
    MessageManager instance = new MessageManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MessageManager> create(MembersInjector<MessageManager> membersInjector) {
    return new MessageManager_Factory(membersInjector);
  }
}
