/*
 * Injects a DayEventFragment. After a null check, the AbstractScheduleFragment injector fills
 * everything inherited, then the fragment's own eventSvc is set from the provider.
 */
package com.zenvevia.amp.lib.schedule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayEventFragment_MembersInjector implements MembersInjector<DayEventFragment> {
  private final MembersInjector<AbstractScheduleFragment> supertypeInjector;
  private final Provider<EventService> eventSvcProvider;

  public DayEventFragment_MembersInjector(MembersInjector<AbstractScheduleFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
  }

  @Override
  public void injectMembers(DayEventFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The supertype injector already set AbstractScheduleFragment's eventSvc. This line assigns
    // the field declared on DayEventFragment, which hides that one, from a separate get() call.
    instance.eventSvc = eventSvcProvider.get();
  }

  public static MembersInjector<DayEventFragment> create(MembersInjector<AbstractScheduleFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider) {
    return new DayEventFragment_MembersInjector(supertypeInjector, eventSvcProvider);
  }
}
