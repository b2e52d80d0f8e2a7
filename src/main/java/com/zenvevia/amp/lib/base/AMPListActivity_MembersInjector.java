/*
 * Fills the injectable fields of an AMPListActivity. The superclass injector runs first, then
 * serviceManager and helper each get one value from their own provider. create is the factory
 * entry point. The constructor's asserts reject null arguments only when Java assertions are
 * enabled.
 */
package com.zenvevia.amp.lib.base;

import com.zenvevia.amp.lib.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AMPListActivity_MembersInjector implements MembersInjector<AMPListActivity> {
  private final MembersInjector<? super AMPListActivity> supertypeInjector;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<BaseActivityHelper> helperProvider;

  public AMPListActivity_MembersInjector(MembersInjector<? super AMPListActivity> supertypeInjector,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<BaseActivityHelper> helperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(AMPListActivity instance) {
    // A null instance fails at once rather than after the base-class fields are filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own, so a later assignment here wins over
    // any field of the same name set there.
    supertypeInjector.injectMembers(instance);
    instance.serviceManager = serviceManagerProvider.get();
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<AMPListActivity> create(MembersInjector<? super AMPListActivity> supertypeInjector,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<BaseActivityHelper> helperProvider) {
    return new AMPListActivity_MembersInjector(supertypeInjector, serviceManagerProvider, helperProvider);
  }
}
