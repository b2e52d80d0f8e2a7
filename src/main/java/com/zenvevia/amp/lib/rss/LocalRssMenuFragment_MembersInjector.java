/*
 * Fills the injected fields of a LocalRssMenuFragment. The supertype injector sets the fields
 * AbstractMenuFragment declares, then hostProvider is taken from its provider. create builds the
 * injector from those two parts.
 */
package com.zenvevia.amp.lib.rss;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalRssMenuFragment_MembersInjector implements MembersInjector<LocalRssMenuFragment> {
  private final MembersInjector<AbstractMenuFragment> supertypeInjector;
  private final Provider<HostProvider> hostProviderProvider;

  public LocalRssMenuFragment_MembersInjector(MembersInjector<AbstractMenuFragment> supertypeInjector,
      Provider<HostProvider> hostProviderProvider) {
    // The assert checks only when assertions are enabled; otherwise a null argument fails later,
    // at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(LocalRssMenuFragment instance) {
    if (instance == null) {
      // A null target fails fast, before the supertype injector or the provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set first and hostProvider last.
    supertypeInjector.injectMembers(instance);
    instance.hostProvider = hostProviderProvider.get();
  }

  public static MembersInjector<LocalRssMenuFragment> create(MembersInjector<AbstractMenuFragment> supertypeInjector,
      Provider<HostProvider> hostProviderProvider) {
    return new LocalRssMenuFragment_MembersInjector(supertypeInjector, hostProviderProvider);
  }
}
