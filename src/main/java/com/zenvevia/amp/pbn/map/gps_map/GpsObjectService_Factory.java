/*
 * Builds a GpsObjectService for Dagger. get() calls the constructor with the Activity from
 * activityProvider, then runs the members injector, which sets shareSvc and navManager again from
 * its own providers after the constructor's own injection. create is a static shortcut to the
 * constructor.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsObjectService_Factory implements Factory<GpsObjectService> {
  private final MembersInjector<GpsObjectService> membersInjector;
  private final Provider<Activity> activityProvider;

  public GpsObjectService_Factory(
      MembersInjector<GpsObjectService> membersInjector, Provider<Activity> activityProvider) {
    // These assert checks take effect only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public GpsObjectService get() {
    // Construction comes first so the injector below has an instance to fill.
    GpsObjectService instance = new GpsObjectService(activityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GpsObjectService> create(
      MembersInjector<GpsObjectService> membersInjector, Provider<Activity> activityProvider) {
    return new GpsObjectService_Factory(membersInjector, activityProvider);
  }
}
