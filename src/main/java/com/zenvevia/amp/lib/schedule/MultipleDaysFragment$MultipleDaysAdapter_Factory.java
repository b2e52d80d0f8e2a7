/*
 * Creates a MultipleDaysFragment.MultipleDaysAdapter on each get(). The activity from
 * activityProvider is passed to the @Inject constructor, then the stored MembersInjector fills the
 * adapter's injected fields. create and the constructor just keep both arguments.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultipleDaysFragment$MultipleDaysAdapter_Factory implements Factory<MultipleDaysFragment.MultipleDaysAdapter> {
  private final MembersInjector<MultipleDaysFragment.MultipleDaysAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public MultipleDaysFragment$MultipleDaysAdapter_Factory(MembersInjector<MultipleDaysFragment.MultipleDaysAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MultipleDaysFragment.MultipleDaysAdapter get() {
    // Builds a new adapter on each call. Injection comes after construction because fields can
    // only be set on an existing object, and the adapter is returned after both steps.
    MultipleDaysFragment.MultipleDaysAdapter instance = new MultipleDaysFragment.MultipleDaysAdapter(activityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MultipleDaysFragment.MultipleDaysAdapter> create(MembersInjector<MultipleDaysFragment.MultipleDaysAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    return new MultipleDaysFragment$MultipleDaysAdapter_Factory(membersInjector, activityProvider);
  }
}
