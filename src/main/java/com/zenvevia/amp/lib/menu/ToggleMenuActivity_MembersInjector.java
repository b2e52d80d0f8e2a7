/*
 * Dagger members injector for ToggleMenuActivity: it first runs the injector for the
 * AmpFragmentActivity fields and then sets navManager from its provider, so the superclass fields
 * are filled before the subclass field.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToggleMenuActivity_MembersInjector implements MembersInjector<ToggleMenuActivity> {
  private final MembersInjector<AmpFragmentActivity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public ToggleMenuActivity_MembersInjector(
      MembersInjector<AmpFragmentActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(ToggleMenuActivity instance) {
    // A null instance fails at once with NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injection; whether it hands back a shared instance
    // depends on that provider.
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<ToggleMenuActivity> create(
      MembersInjector<AmpFragmentActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {  
    return new ToggleMenuActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
