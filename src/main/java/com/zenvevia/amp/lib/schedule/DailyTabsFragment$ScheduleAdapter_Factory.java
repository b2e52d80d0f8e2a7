/*
 * Builds a DailyTabsFragment.ScheduleAdapter on each get(). The Activity from activityProvider
 * goes into the adapter's constructor, and the stored MembersInjector then fills the new adapter's
 * injected fields before it is returned. No instance is reused, so two get() calls give two
 * adapters.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyTabsFragment$ScheduleAdapter_Factory implements Factory<DailyTabsFragment.ScheduleAdapter> {
  private final MembersInjector<DailyTabsFragment.ScheduleAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public DailyTabsFragment$ScheduleAdapter_Factory(MembersInjector<DailyTabsFragment.ScheduleAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public DailyTabsFragment.ScheduleAdapter get() {
    DailyTabsFragment.ScheduleAdapter instance = new DailyTabsFragment.ScheduleAdapter(activityProvider.get());
    // Field injection needs the constructed object, so it follows construction; the adapter is
    // returned only after both steps.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DailyTabsFragment.ScheduleAdapter> create(MembersInjector<DailyTabsFragment.ScheduleAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    return new DailyTabsFragment$ScheduleAdapter_Factory(membersInjector, activityProvider);
  }
}
