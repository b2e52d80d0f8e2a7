/*
 * Creates FavoritableMenuFragment.FavoritableMenuAdapter for Dagger. The adapter's constructor
 * needs an Activity, which is taken from activityProvider on every get(). The @Inject fields are
 * set by the members injector only after construction.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritableMenuFragment$FavoritableMenuAdapter_Factory implements Factory<FavoritableMenuFragment.FavoritableMenuAdapter> {
  private final MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public FavoritableMenuFragment$FavoritableMenuAdapter_Factory(MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FavoritableMenuFragment.FavoritableMenuAdapter get() {
    // Each call builds a fresh adapter, and its injected fields are still null inside the
    // constructor.
    FavoritableMenuFragment.FavoritableMenuAdapter instance = new FavoritableMenuFragment.FavoritableMenuAdapter(activityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<FavoritableMenuFragment.FavoritableMenuAdapter> create(MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new FavoritableMenuFragment$FavoritableMenuAdapter_Factory(membersInjector, activityProvider);
  }
}
