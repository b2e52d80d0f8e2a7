/*
 * Sets a UrlFragment's ampWebViewClient from a provider, after the superclass's injector has
 * filled inherited fields. Each injectMembers call takes a new get() from the provider.
 */
package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.base.AmpFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UrlFragment_MembersInjector implements MembersInjector<UrlFragment> {
  private final MembersInjector<? super UrlFragment> supertypeInjector;
  private final Provider<AmpWebViewClient> ampWebViewClientProvider;

  public UrlFragment_MembersInjector(MembersInjector<? super UrlFragment> supertypeInjector,
      Provider<AmpWebViewClient> ampWebViewClientProvider) {
    // The asserts fire only with assertions enabled; otherwise a null argument fails later, at
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampWebViewClientProvider != null;
    this.ampWebViewClientProvider = ampWebViewClientProvider;
  }

  @Override
  public void injectMembers(UrlFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so AmpFragment's fields are ready before this fragment's own client is set.
    supertypeInjector.injectMembers(instance);
    instance.ampWebViewClient = ampWebViewClientProvider.get();
  }

  public static MembersInjector<UrlFragment> create(MembersInjector<? super UrlFragment> supertypeInjector,
      Provider<AmpWebViewClient> ampWebViewClientProvider) {
    return new UrlFragment_MembersInjector(supertypeInjector, ampWebViewClientProvider);
  }
}
