/*
 * Fills the injectable fields of an AmpAdapter. The superclass injector runs first. headerFactory,
 * webClient and formatter then each get one value from their own provider, in that order. create
 * is the factory entry point. The constructor's asserts reject null providers only when assertions
 * are enabled.
 */
package com.zenvevia.amp.lib.base;

import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpAdapter_MembersInjector implements MembersInjector<AmpAdapter> {
  private final MembersInjector<? super AmpAdapter> supertypeInjector;
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<AdapterFormatter> formatterProvider;

  public AmpAdapter_MembersInjector(MembersInjector<? super AmpAdapter> supertypeInjector,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert headerFactoryProvider != null;
    this.headerFactoryProvider = headerFactoryProvider;
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public void injectMembers(AmpAdapter instance) {
    // A null adapter fails here with a clear message instead of later, partway through the field
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first so that this class's assignments are the last word on any
    // shared field.
    supertypeInjector.injectMembers(instance);
    // Each get call decides for itself whether it returns a shared or a new object; this injector
    // just stores what it receives.
    instance.headerFactory = headerFactoryProvider.get();
    instance.webClient = webClientProvider.get();
    instance.formatter = formatterProvider.get();
  }

  public static MembersInjector<AmpAdapter> create(MembersInjector<? super AmpAdapter> supertypeInjector,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<AdapterFormatter> formatterProvider) {
    return new AmpAdapter_MembersInjector(supertypeInjector, headerFactoryProvider, webClientProvider, formatterProvider);
  }
}
