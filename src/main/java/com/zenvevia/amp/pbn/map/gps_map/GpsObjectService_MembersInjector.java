/*
 * Sets the two @Inject fields of GpsObjectService, shareSvc and navManager, from providers held
 * since construction; each injectMembers call asks each provider for a fresh value. create is a
 * static shortcut to the constructor.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsObjectService_MembersInjector
    implements MembersInjector<GpsObjectService> {
  private final Provider<ShareEmailService> shareSvcProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public GpsObjectService_MembersInjector(
      Provider<ShareEmailService> shareSvcProvider,
      Provider<NavigationManager> navManagerProvider) {
    assert shareSvcProvider != null;
    this.shareSvcProvider = shareSvcProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(GpsObjectService instance) {
    // Fails at once with a clear message rather than with a bare NullPointerException on the first
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the fields directly works because both classes share a package and the fields are
    // protected or package-private.
    instance.shareSvc = shareSvcProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<GpsObjectService> create(
      Provider<ShareEmailService> shareSvcProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new GpsObjectService_MembersInjector(shareSvcProvider, navManagerProvider);
  }
}
