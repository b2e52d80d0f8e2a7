/*
 * Builds a TourFragment.TourAdapter for Dagger in two steps: the constructor gets the Activity
 * from its provider, then the members injector fills the adapter's fields. As a result,
 * locationManager and navManager are set before get returns. Each get call builds a new adapter.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourFragment$TourAdapter_Factory implements Factory<TourFragment.TourAdapter> {
  private final MembersInjector<TourFragment.TourAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public TourFragment$TourAdapter_Factory(MembersInjector<TourFragment.TourAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public TourFragment.TourAdapter get() {
    TourFragment.TourAdapter instance = new TourFragment.TourAdapter(activityProvider.get());
    // Fields are injected only after construction, so the TourAdapter constructor cannot use them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TourFragment.TourAdapter> create(MembersInjector<TourFragment.TourAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    return new TourFragment$TourAdapter_Factory(membersInjector, activityProvider);
  }
}
