/*
 * Builds ContentSyncer instances for Dagger. Each get() call creates a new ContentSyncer and runs
 * the members injector on it, which sets the fields it inherits from AbstractContentSyncer before
 * it is returned.
 */
package com.zenvevia.amp.lib.sync;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ContentSyncer_Factory implements Factory<ContentSyncer> {
  private final MembersInjector<ContentSyncer> membersInjector;

  public ContentSyncer_Factory(MembersInjector<ContentSyncer> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ContentSyncer get() {
    ContentSyncer instance = new ContentSyncer();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ContentSyncer> create(MembersInjector<ContentSyncer> membersInjector) {
    return new ContentSyncer_Factory(membersInjector);
  }
}
