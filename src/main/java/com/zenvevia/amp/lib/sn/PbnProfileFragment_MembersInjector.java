/*
 * Fills the injectable fields of a PbnProfileFragment. It first runs the AbstractProfileFragment
 * injector, which fills helper and AmpFragment fields, then assigns facebookHelper from its own
 * provider. A null instance is rejected with NullPointerException. create is a static factory
 * equivalent to calling the constructor.
 */
package com.zenvevia.amp.lib.sn;

import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PbnProfileFragment_MembersInjector implements MembersInjector<PbnProfileFragment> {
  private final MembersInjector<AbstractProfileFragment> supertypeInjector;
  private final Provider<FacebookHelper> facebookHelperProvider;

  public PbnProfileFragment_MembersInjector(
      MembersInjector<AbstractProfileFragment> supertypeInjector,
      Provider<FacebookHelper> facebookHelperProvider) {
    // Enforced only when Java assertions are enabled; otherwise a null collaborator surfaces
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert facebookHelperProvider != null;
    this.facebookHelperProvider = facebookHelperProvider;
  }

  @Override
  public void injectMembers(PbnProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, so helper is set before facebookHelper.
    supertypeInjector.injectMembers(instance);
    // A fresh get() call per injection; whether this matches the base helper instance depends on
    // the provider's scope.
    instance.facebookHelper = facebookHelperProvider.get();
  }

  public static MembersInjector<PbnProfileFragment> create(
      MembersInjector<AbstractProfileFragment> supertypeInjector,
      Provider<FacebookHelper> facebookHelperProvider) {    return new PbnProfileFragment_MembersInjector(supertypeInjector, facebookHelperProvider);
  }
}
