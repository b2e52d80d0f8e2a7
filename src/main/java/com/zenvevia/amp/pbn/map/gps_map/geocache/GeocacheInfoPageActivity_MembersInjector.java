/*
 * Dagger member injector for GeocacheInfoPageActivity. It first runs the OcnActivity injector on
 * the instance and then assigns helper from its provider, so inherited fields are filled before
 * this class's own field. Instances are built through create, and a null instance is rejected with
 * a NullPointerException.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeocacheInfoPageActivity_MembersInjector implements MembersInjector<GeocacheInfoPageActivity> {
  private final MembersInjector<OcnActivity> supertypeInjector;
  private final Provider<FacebookHelper> helperProvider;

  public GeocacheInfoPageActivity_MembersInjector(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<FacebookHelper> helperProvider) {
    // These checks run only when Java assertions are enabled; without them, a null provider fails
    // only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(GeocacheInfoPageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns a shared instance depends on how the
    // provider is bound.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<GeocacheInfoPageActivity> create(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<FacebookHelper> helperProvider) {
    return new GeocacheInfoPageActivity_MembersInjector(supertypeInjector, helperProvider);
  }
}
