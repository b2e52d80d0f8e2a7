/*
 * Supplies StaggeredTileAdapter instances. Each get asks the activity provider for an Activity and
 * passes it to the adapter's constructor. The members injector then fills the adapter's injected
 * fields before the adapter is returned.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaggeredTileAdapter_Factory implements Factory<StaggeredTileAdapter> {
  private final MembersInjector<StaggeredTileAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public StaggeredTileAdapter_Factory(MembersInjector<StaggeredTileAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public StaggeredTileAdapter get() {
    // A new adapter is built on every call, and its injected fields are not yet set while its
    // constructor runs.
    StaggeredTileAdapter instance = new StaggeredTileAdapter(activityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StaggeredTileAdapter> create(MembersInjector<StaggeredTileAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new StaggeredTileAdapter_Factory(membersInjector, activityProvider);
  }
}
