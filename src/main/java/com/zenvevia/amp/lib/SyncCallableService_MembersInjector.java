/*
 * Sets the content syncer of a SyncCallableService from its provider; there is no supertype
 * injector, so only that one field is filled.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncCallableService_MembersInjector implements MembersInjector<SyncCallableService> {
  private final Provider<AbstractContentSyncer> contentSyncerProvider;

  public SyncCallableService_MembersInjector(Provider<AbstractContentSyncer> contentSyncerProvider) {
    assert contentSyncerProvider != null;
    this.contentSyncerProvider = contentSyncerProvider;
  }

  @Override
  public void injectMembers(SyncCallableService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must happen before any sync request's call(), since the requests use this syncer; a null
    // instance is rejected above.
    instance.contentSyncer = contentSyncerProvider.get();
  }

  public static MembersInjector<SyncCallableService> create(Provider<AbstractContentSyncer> contentSyncerProvider) {
    return new SyncCallableService_MembersInjector(contentSyncerProvider);
  }
}
