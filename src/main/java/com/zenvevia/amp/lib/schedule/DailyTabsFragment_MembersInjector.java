/*
 * Injects a DailyTabsFragment in two stages: the AbstractMenuFragment injector fills the inherited
 * fields, then eventSvc and scheduleAdapter are taken from their providers. create and the
 * constructor store the three arguments. injectMembers refuses null with a NullPointerException
 * before touching any provider.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyTabsFragment_MembersInjector implements MembersInjector<DailyTabsFragment> {
  private final MembersInjector<AbstractMenuFragment> supertypeInjector;
  private final Provider<EventService> eventSvcProvider;
  private final Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider;

  public DailyTabsFragment_MembersInjector(MembersInjector<AbstractMenuFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider,
      Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
    assert scheduleAdapterProvider != null;
    this.scheduleAdapterProvider = scheduleAdapterProvider;
  }

  @Override
  public void injectMembers(DailyTabsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited menu fields come first, so they are set before the schedule ones; the adapter
    // provider is asked only after the event service provider.
    supertypeInjector.injectMembers(instance);
    instance.eventSvc = eventSvcProvider.get();
    instance.scheduleAdapter = scheduleAdapterProvider.get();
  }

  public static MembersInjector<DailyTabsFragment> create(MembersInjector<AbstractMenuFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider,
      Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider) {
    return new DailyTabsFragment_MembersInjector(supertypeInjector, eventSvcProvider, scheduleAdapterProvider);
  }
}
