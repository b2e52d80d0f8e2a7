/*
 * Creates AbstractScheduleFragment.ScheduleAdapter instances for injection. It calls the adapter's
 * constructor with the Activity from its provider, then runs the members injector so the injected
 * fields are set before the adapter is returned. create builds the factory from the members
 * injector and the Activity provider.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbstractScheduleFragment$ScheduleAdapter_Factory implements Factory<AbstractScheduleFragment.ScheduleAdapter> {
  private final MembersInjector<AbstractScheduleFragment.ScheduleAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public AbstractScheduleFragment$ScheduleAdapter_Factory(MembersInjector<AbstractScheduleFragment.ScheduleAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    // The assert checks only when assertions are enabled; otherwise a null argument fails later,
    // at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AbstractScheduleFragment.ScheduleAdapter get() {
    // Each get() makes a new adapter and asks the provider for the Activity again.
    AbstractScheduleFragment.ScheduleAdapter instance = new AbstractScheduleFragment.ScheduleAdapter(activityProvider.get());
    // Without this step the adapter's injected fields would stay null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AbstractScheduleFragment.ScheduleAdapter> create(MembersInjector<AbstractScheduleFragment.ScheduleAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    return new AbstractScheduleFragment$ScheduleAdapter_Factory(membersInjector, activityProvider);
  }
}
