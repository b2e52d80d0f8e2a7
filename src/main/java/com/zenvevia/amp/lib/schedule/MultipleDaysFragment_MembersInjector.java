/*
 * Injects a MultipleDaysFragment. A null fragment is refused with a NullPointerException, and the
 * AmpListFragment injector fills the inherited fields. Then eventSvc, adapter, staticHeaderManager
 * and headerFactory are assigned in turn, each from its own provider. The providers are stored
 * once, by the constructor or by create, and asked again on every injection.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultipleDaysFragment_MembersInjector implements MembersInjector<MultipleDaysFragment> {
  private final MembersInjector<AmpListFragment> supertypeInjector;
  private final Provider<EventService> eventSvcProvider;
  private final Provider<MultipleDaysFragment.MultipleDaysAdapter> adapterProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private final Provider<HeaderFactory> headerFactoryProvider;

  public MultipleDaysFragment_MembersInjector(MembersInjector<AmpListFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider,
      Provider<MultipleDaysFragment.MultipleDaysAdapter> adapterProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider) {
    // Assertions are off by default, so these checks may not run; a null provider then fails at
    // first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventSvcProvider != null;
    this.eventSvcProvider = eventSvcProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    assert headerFactoryProvider != null;
    this.headerFactoryProvider = headerFactoryProvider;
  }

  @Override
  public void injectMembers(MultipleDaysFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go first; a failure there stops before any of the four fields below is set.
    supertypeInjector.injectMembers(instance);
    instance.eventSvc = eventSvcProvider.get();
    instance.adapter = adapterProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
    instance.headerFactory = headerFactoryProvider.get();
  }

  public static MembersInjector<MultipleDaysFragment> create(MembersInjector<AmpListFragment> supertypeInjector,
      Provider<EventService> eventSvcProvider,
      Provider<MultipleDaysFragment.MultipleDaysAdapter> adapterProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider) {
    // Same as the constructor with the five arguments in the same order.
    return new MultipleDaysFragment_MembersInjector(supertypeInjector, eventSvcProvider, adapterProvider, staticHeaderManagerProvider, headerFactoryProvider);
  }
}
