/*
 * Dagger members injector for ScorecardFragment: it lets the AmpFragment injector fill the
 * inherited fields first, then sets hostProvider and registerUser, asking each provider anew on
 * every injectMembers call.
 */
package com.zenvevia.amp.lib.score;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScorecardFragment_MembersInjector implements MembersInjector<ScorecardFragment> {
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<RegisterUser> registerUserProvider;

  public ScorecardFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<RegisterUser> registerUserProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and fails with a NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert registerUserProvider != null;
    this.registerUserProvider = registerUserProvider;
  }

  @Override
  public void injectMembers(ScorecardFragment instance) {
    // A null target is rejected with a clear message before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.hostProvider = hostProviderProvider.get();
    instance.registerUser = registerUserProvider.get();
  }

  public static MembersInjector<ScorecardFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<HostProvider> hostProviderProvider,
      Provider<RegisterUser> registerUserProvider) {
    return new ScorecardFragment_MembersInjector(supertypeInjector, hostProviderProvider, registerUserProvider);
  }
}
