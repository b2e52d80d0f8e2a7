/*
 * Sets the serviceToTableMap field of an AbstractContentSyncer, or of any subclass, from a Dagger
 * provider. injectMembers asks the provider again on each call and throws NullPointerException for
 * a null target.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractContentSyncer_MembersInjector implements MembersInjector<AbstractContentSyncer> {
  private final Provider<ServiceToTableMap> serviceToTableMapProvider;

  public AbstractContentSyncer_MembersInjector(Provider<ServiceToTableMap> serviceToTableMapProvider) {
    assert serviceToTableMapProvider != null;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
  }

  @Override
  public void injectMembers(AbstractContentSyncer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceToTableMap = serviceToTableMapProvider.get();
  }

  public static MembersInjector<AbstractContentSyncer> create(Provider<ServiceToTableMap> serviceToTableMapProvider) {
    return new AbstractContentSyncer_MembersInjector(serviceToTableMapProvider);
  }
}
