/*
 * Provides a fresh NearestLocationAdapter on every get. It builds the adapter with the Activity
 * from activityProvider, then lets membersInjector fill the adapter's injected fields before
 * returning it.
 */
package com.zenvevia.amp.lib.locations;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearestLocationFragment$NearestLocationAdapter_Factory implements Factory<NearestLocationFragment.NearestLocationAdapter> {
  private final MembersInjector<NearestLocationFragment.NearestLocationAdapter> membersInjector;
  /**
   * Supplies the constructor argument, read once per get.
   */
  private final Provider<Activity> activityProvider;

  public NearestLocationFragment$NearestLocationAdapter_Factory(MembersInjector<NearestLocationFragment.NearestLocationAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public NearestLocationFragment.NearestLocationAdapter get() {
    NearestLocationFragment.NearestLocationAdapter instance = new NearestLocationFragment.NearestLocationAdapter(activityProvider.get());
    // Field injection follows construction, so injected fields are still unset while the adapter's
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NearestLocationFragment.NearestLocationAdapter> create(MembersInjector<NearestLocationFragment.NearestLocationAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new NearestLocationFragment$NearestLocationAdapter_Factory(membersInjector, activityProvider);
  }
}
