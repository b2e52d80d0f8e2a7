/*
 * Builds an SosService for Dagger: the constructor gets the Activity from its provider, then the
 * members injector fills the @Inject fields such as gpsSharingService.
 */
package com.zenvevia.amp.pbn.map.gps_map.sos;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SosService_Factory implements Factory<SosService> {
  private final MembersInjector<SosService> membersInjector;
  private final Provider<Activity> activityProvider;

  public SosService_Factory(MembersInjector<SosService> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SosService get() {
    SosService instance = new SosService(activityProvider.get());
    // Field injection happens after construction, so gpsSharingService is still null while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SosService> create(MembersInjector<SosService> membersInjector, Provider<Activity> activityProvider) {
    return new SosService_Factory(membersInjector, activityProvider);
  }
}
