/*
 * Fills the injected loading service of a CheckRevisionTask from a provider, after letting the
 * supertype injector fill the fields of its superclasses.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.sync.LoadingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckRevisionTask_MembersInjector implements MembersInjector<CheckRevisionTask> {
  private final MembersInjector<? super CheckRevisionTask> supertypeInjector;
  private final Provider<LoadingService> loadingServiceProvider;

  public CheckRevisionTask_MembersInjector(MembersInjector<? super CheckRevisionTask> supertypeInjector,
      Provider<LoadingService> loadingServiceProvider) {
    // The asserts reject null arguments only when Java assertions are enabled; otherwise a null
    // provider shows up later as a NullPointerException during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert loadingServiceProvider != null;
    this.loadingServiceProvider = loadingServiceProvider;
  }

  @Override
  public void injectMembers(CheckRevisionTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first and the task's own field last; each injection calls the
    // provider's get() again.
    supertypeInjector.injectMembers(instance);
    instance.loadingService = loadingServiceProvider.get();
  }

  public static MembersInjector<CheckRevisionTask> create(MembersInjector<? super CheckRevisionTask> supertypeInjector,
      Provider<LoadingService> loadingServiceProvider) {
    return new CheckRevisionTask_MembersInjector(supertypeInjector, loadingServiceProvider);
  }
}
