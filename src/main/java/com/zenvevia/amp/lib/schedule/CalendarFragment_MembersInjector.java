/*
 * Injects a CalendarFragment. injectMembers rejects null with a NullPointerException, passes the
 * fragment to the AmpFragment injector, then sets eventSvc from the stored provider. The
 * constructor and create both just store the two arguments.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.base.AmpFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<EventService> eventSvcProvider;

  public CalendarFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
  }

  @Override
  public void injectMembers(CalendarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base AmpFragment fields are filled before eventSvc; if the supertype injector throws,
    // eventSvc stays unset.
    supertypeInjector.injectMembers(instance);
    instance.eventSvc = eventSvcProvider.get();
  }

  public static MembersInjector<CalendarFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider) {
    return new CalendarFragment_MembersInjector(supertypeInjector, eventSvcProvider);
  }
}
