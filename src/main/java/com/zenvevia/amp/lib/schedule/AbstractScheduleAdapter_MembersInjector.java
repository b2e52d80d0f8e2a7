/*
 * Sets the injected fields of an AbstractScheduleAdapter. The supertype injector sets the
 * AmpAdapter fields, then eventSvc is taken from its provider. create builds the injector from
 * those two parts.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.base.AmpAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractScheduleAdapter_MembersInjector implements MembersInjector<AbstractScheduleAdapter> {
  private final MembersInjector<AmpAdapter> supertypeInjector;
  private final Provider<EventService> eventSvcProvider;

  public AbstractScheduleAdapter_MembersInjector(MembersInjector<AmpAdapter> supertypeInjector,
      Provider<EventService> eventSvcProvider) {
    // The assert checks only when assertions are enabled; otherwise a null argument fails later,
    // at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
  }

  @Override
  public void injectMembers(AbstractScheduleAdapter instance) {
    // A null target fails fast, before the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AmpAdapter's fields are set before eventSvc.
    supertypeInjector.injectMembers(instance);
    instance.eventSvc = eventSvcProvider.get();
  }

  public static MembersInjector<AbstractScheduleAdapter> create(MembersInjector<AmpAdapter> supertypeInjector,
      Provider<EventService> eventSvcProvider) {
    return new AbstractScheduleAdapter_MembersInjector(supertypeInjector, eventSvcProvider);
  }
}
