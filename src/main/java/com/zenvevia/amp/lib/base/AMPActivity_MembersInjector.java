/*
 * Injects an AMPActivity: the supertype injector runs first for inherited fields, then the helper
 * field is set from its provider.
 */
package com.zenvevia.amp.lib.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AMPActivity_MembersInjector implements MembersInjector<AMPActivity> {
  private final MembersInjector<? super AMPActivity> supertypeInjector;
  private final Provider<BaseActivityHelper> helperProvider;

  public AMPActivity_MembersInjector(MembersInjector<? super AMPActivity> supertypeInjector,
      Provider<BaseActivityHelper> helperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(AMPActivity instance) {
    // A null activity is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One provider get() per injection; whether each activity gets its own helper depends on the
    // provider.
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<AMPActivity> create(MembersInjector<? super AMPActivity> supertypeInjector,
      Provider<BaseActivityHelper> helperProvider) {
    return new AMPActivity_MembersInjector(supertypeInjector, helperProvider);
  }
}
