/*
 * Dagger members injector for SosService: each injectMembers call asks the held provider for a
 * GpsSharingService and assigns it to the instance's field, so the provider is consulted again on
 * every call.
 */
package com.zenvevia.amp.pbn.map.gps_map.sos;

import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SosService_MembersInjector implements MembersInjector<SosService> {
  private final Provider<GpsSharingService> gpsSharingServiceProvider;

  public SosService_MembersInjector(Provider<GpsSharingService> gpsSharingServiceProvider) {
    // Checked only when JVM assertions are enabled.
    assert gpsSharingServiceProvider != null;
    this.gpsSharingServiceProvider = gpsSharingServiceProvider;
  }

  @Override
  public void injectMembers(SosService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gpsSharingService = gpsSharingServiceProvider.get();
  }

  public static MembersInjector<SosService> create(Provider<GpsSharingService> gpsSharingServiceProvider) {
    return new SosService_MembersInjector(gpsSharingServiceProvider);
  }
}
