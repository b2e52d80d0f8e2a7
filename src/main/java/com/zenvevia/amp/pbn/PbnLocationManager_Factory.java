/*
 * Dagger factory for PbnLocationManager: each get takes a Context from the provider, builds a new
 * manager with it, then applies member injection, so injected fields are set only after super(ctx)
 * has run. create just wraps the constructor, and both dependencies are asserted non-null, which
 * takes effect only when assertions are enabled.
 */
package com.zenvevia.amp.pbn;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PbnLocationManager_Factory implements Factory<PbnLocationManager> {
  private final MembersInjector<PbnLocationManager> membersInjector;
  private final Provider<Context> ctxProvider;

  public PbnLocationManager_Factory(MembersInjector<PbnLocationManager> membersInjector, Provider<Context> ctxProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public PbnLocationManager get() {
    PbnLocationManager instance = new PbnLocationManager(ctxProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnLocationManager> create(MembersInjector<PbnLocationManager> membersInjector, Provider<Context> ctxProvider) {
    return new PbnLocationManager_Factory(membersInjector, ctxProvider);
  }
}
