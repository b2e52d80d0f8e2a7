/*
 * Dagger member injector for ProfilePostModFragment: it runs the ProfilePostFragment injector
 * first, which fills the parent's helper. It then fills the subclass's own helper field from
 * helperProvider, so each of the two fields gets its own provider value.
 */
package com.zenvevia.amp.lib.sn;

import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePostModFragment_MembersInjector implements MembersInjector<ProfilePostModFragment> {
  private final MembersInjector<ProfilePostFragment> supertypeInjector;
  private final Provider<FacebookHelper> helperProvider;

  public ProfilePostModFragment_MembersInjector(MembersInjector<ProfilePostFragment> supertypeInjector,
      Provider<FacebookHelper> helperProvider) {  
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(ProfilePostModFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields first, so the parent's helper is set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<ProfilePostModFragment> create(MembersInjector<ProfilePostFragment> supertypeInjector, Provider<FacebookHelper> helperProvider) {  
      return new ProfilePostModFragment_MembersInjector(supertypeInjector, helperProvider);
  }
}
