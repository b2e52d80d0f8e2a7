/*
 * Fills the injected fields of an AbstractScheduleFragment for the Dagger library. The constructor
 * or create stores one Provider per field, plus the injector for AmpListFragment. injectMembers
 * hands the instance to that supertype injector first. It then assigns the event service, schedule
 * adapter, menu adapter and static header manager, each from its own Provider.get() call. The
 * injector keeps no results between calls, so each injectMembers call asks every provider again.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractScheduleFragment_MembersInjector implements MembersInjector<AbstractScheduleFragment> {
  /**
   * Fills the fields AbstractScheduleFragment inherits from AmpListFragment; it runs before the
   * fields below are set.
   */
  private final MembersInjector<AmpListFragment> supertypeInjector;
  private final Provider<EventService> eventSvcProvider;
  private final Provider<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterProvider;
  private final Provider<MenuAdapter> menuAdapterProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  public AbstractScheduleFragment_MembersInjector(MembersInjector<AmpListFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider,
      Provider<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterProvider,
      Provider<MenuAdapter> menuAdapterProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider) {
    // A Java assert only checks when assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
    assert scheduleAdapterProvider != null;
    this.scheduleAdapterProvider = scheduleAdapterProvider;
    assert menuAdapterProvider != null;
    this.menuAdapterProvider = menuAdapterProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
  }

  @Override
  public void injectMembers(AbstractScheduleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first, so the AmpListFragment fields are in place before the schedule fields; if it
    // throws, none of the four fields below is assigned.
    supertypeInjector.injectMembers(instance);
    instance.eventSvc = eventSvcProvider.get();
    instance.scheduleAdapter = scheduleAdapterProvider.get();
    instance.menuAdapter = menuAdapterProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
  }

  public static MembersInjector<AbstractScheduleFragment> create(MembersInjector<AmpListFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider,
      Provider<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterProvider,
      Provider<MenuAdapter> menuAdapterProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider) {
    // Static entry point, equivalent to calling the constructor with the same five arguments.
    return new AbstractScheduleFragment_MembersInjector(supertypeInjector, eventSvcProvider, scheduleAdapterProvider, menuAdapterProvider, staticHeaderManagerProvider);
  }
}
