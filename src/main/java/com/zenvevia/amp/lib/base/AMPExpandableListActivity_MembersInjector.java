/*
 * Injects an AMPExpandableListActivity by running the supertype injector for inherited fields and
 * then setting its helper from the provider.
 */
package com.zenvevia.amp.lib.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AMPExpandableListActivity_MembersInjector implements MembersInjector<AMPExpandableListActivity> {
  private final MembersInjector<? super AMPExpandableListActivity> supertypeInjector;
  private final Provider<BaseActivityHelper> helperProvider;

  public AMPExpandableListActivity_MembersInjector(MembersInjector<? super AMPExpandableListActivity> supertypeInjector,
      Provider<BaseActivityHelper> helperProvider) {
    // These asserts only act when Java assertions are on; otherwise a null is kept and fails at
    // the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(AMPExpandableListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields first, own helper last, with one provider get() each time an activity is
    // injected.
    supertypeInjector.injectMembers(instance);
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<AMPExpandableListActivity> create(MembersInjector<? super AMPExpandableListActivity> supertypeInjector,
      Provider<BaseActivityHelper> helperProvider) {
    return new AMPExpandableListActivity_MembersInjector(supertypeInjector, helperProvider);
  }
}
