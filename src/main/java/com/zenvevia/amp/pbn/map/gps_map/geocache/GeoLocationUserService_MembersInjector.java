/*
 * Dagger member injector for GeoLocationUserService. It holds a ContentSyncer provider and, on
 * each injectMembers call, assigns the provided value to the service.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.sync.ContentSyncer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoLocationUserService_MembersInjector implements MembersInjector<GeoLocationUserService> {
  private final Provider<ContentSyncer> contentSyncerProvider;

  public GeoLocationUserService_MembersInjector(Provider<ContentSyncer> contentSyncerProvider) {  
    assert contentSyncerProvider != null;
    this.contentSyncerProvider = contentSyncerProvider;
  }

  @Override
  public void injectMembers(GeoLocationUserService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because contentSyncer is package-private and this class is in the
    // same package.
    instance.contentSyncer = contentSyncerProvider.get();
  }

  public static MembersInjector<GeoLocationUserService> create(Provider<ContentSyncer> contentSyncerProvider) {  
    return new GeoLocationUserService_MembersInjector(contentSyncerProvider);
  }
}
