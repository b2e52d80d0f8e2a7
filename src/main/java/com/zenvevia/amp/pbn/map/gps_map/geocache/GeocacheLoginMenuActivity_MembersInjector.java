/*
 * Fills the injected fields of GeocacheLoginMenuActivity. It first runs the OcnActivity injector
 * for inherited members, then sets facebookHelper with a fresh get() from its provider on each
 * call. create is a static factory. The constructor's null checks run only when assertions are
 * enabled.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeocacheLoginMenuActivity_MembersInjector implements MembersInjector<GeocacheLoginMenuActivity> {
  private final MembersInjector<OcnActivity> supertypeInjector;
  private final Provider<PbnFacebookHelper> facebookHelperProvider;

  public GeocacheLoginMenuActivity_MembersInjector(MembersInjector<OcnActivity> supertypeInjector, Provider<PbnFacebookHelper> facebookHelperProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert facebookHelperProvider != null;
    this.facebookHelperProvider = facebookHelperProvider;
  }

  @Override
  public void injectMembers(GeocacheLoginMenuActivity instance) {
    // A null instance fails at once instead of failing partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members inherited from OcnActivity are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.facebookHelper = facebookHelperProvider.get();
  }

  public static MembersInjector<GeocacheLoginMenuActivity> create(MembersInjector<OcnActivity> supertypeInjector, Provider<PbnFacebookHelper> facebookHelperProvider) {  
      return new GeocacheLoginMenuActivity_MembersInjector(supertypeInjector, facebookHelperProvider);
  }
}
