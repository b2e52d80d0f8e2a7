/*
 * Dagger members injector for GpsSharingActivity. It first runs the injector for the
 * AbstractSharingActivity members, then fills the helper and shareSvc fields from their providers.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsSharingActivity_MembersInjector implements MembersInjector<GpsSharingActivity> {
  private final MembersInjector<AbstractSharingActivity> supertypeInjector;
  private final Provider<PbnFacebookHelper> helperProvider;
  private final Provider<ShareEmailService> shareSvcProvider;

  public GpsSharingActivity_MembersInjector(MembersInjector<AbstractSharingActivity> supertypeInjector, Provider<PbnFacebookHelper> helperProvider, Provider<ShareEmailService> shareSvcProvider) {  
    // These checks only run when Java assertions are enabled; otherwise a null argument is stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert shareSvcProvider != null;
    this.shareSvcProvider = shareSvcProvider;
  }

  @Override
  public void injectMembers(GpsSharingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass fields, so they are already set when
    // helper and shareSvc are assigned.
    supertypeInjector.injectMembers(instance);
    // Each injection calls the providers' get, so the provider's scoping decides whether instances
    // are shared.
    instance.helper = helperProvider.get();
    instance.shareSvc = shareSvcProvider.get();
  }

  public static MembersInjector<GpsSharingActivity> create(MembersInjector<AbstractSharingActivity> supertypeInjector, Provider<PbnFacebookHelper> helperProvider, Provider<ShareEmailService> shareSvcProvider) {  
    return new GpsSharingActivity_MembersInjector(supertypeInjector, helperProvider, shareSvcProvider);
  }
}
