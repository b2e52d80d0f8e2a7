/*
 * Fills the injectable fields of an AbstractProfileFragment. It first runs the AmpFragment
 * injector for inherited fields, then sets helper from its provider. A null instance is rejected
 * with NullPointerException before any injection happens. create is a static factory equivalent to
 * calling the constructor.
 */
package com.zenvevia.amp.lib.sn;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractProfileFragment_MembersInjector implements MembersInjector<AbstractProfileFragment> {
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<FacebookHelper> helperProvider;

  public AbstractProfileFragment_MembersInjector(
      MembersInjector<AmpFragment> supertypeInjector,
      Provider<FacebookHelper> helperProvider) {
    // Enforced only when Java assertions are enabled; otherwise a null is stored and fails on
    // first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(AbstractProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so AmpFragment fields are ready before helper is assigned.
    supertypeInjector.injectMembers(instance);
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<AbstractProfileFragment> create(
      MembersInjector<AmpFragment> supertypeInjector,
      Provider<FacebookHelper> helperProvider) {    return new AbstractProfileFragment_MembersInjector(supertypeInjector, helperProvider);
  }
}
