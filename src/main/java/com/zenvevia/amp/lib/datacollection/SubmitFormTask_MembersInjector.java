/*
 * Sets hostProvider on a SubmitFormTask after running the injector given for its supertypes.
 */
package com.zenvevia.amp.lib.datacollection;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitFormTask_MembersInjector implements MembersInjector<SubmitFormTask> {
  /**
   * Typed as an injector of any supertype of SubmitFormTask, so one for AsyncTask fits. It must
   * not be null because injectMembers always calls it.
   */
  private final MembersInjector<? super SubmitFormTask> supertypeInjector;
  private final Provider<HostProvider> hostProviderProvider;

  public SubmitFormTask_MembersInjector(MembersInjector<? super SubmitFormTask> supertypeInjector,
      Provider<HostProvider> hostProviderProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(SubmitFormTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members first, then the own field.
    supertypeInjector.injectMembers(instance);
    instance.hostProvider = hostProviderProvider.get();
  }

  public static MembersInjector<SubmitFormTask> create(MembersInjector<? super SubmitFormTask> supertypeInjector,
      Provider<HostProvider> hostProviderProvider) {
    return new SubmitFormTask_MembersInjector(supertypeInjector, hostProviderProvider);
  }
}
