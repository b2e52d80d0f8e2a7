/*
 * Fills a RegisterUser's hostProvider and helper fields from the two Providers given to it, taking
 * a value from each Provider on every injectMembers call.
 */
package com.zenvevia.amp.lib.score;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class RegisterUser_MembersInjector implements MembersInjector<RegisterUser> {
  private final Provider<HostProvider> hostProvider;
  private final Provider<FacebookHelper> helperProvider;

  public RegisterUser_MembersInjector(Provider<HostProvider> hostProvider, Provider<FacebookHelper> helperProvider) {  
    // These checks run only when Java assertions are enabled.
    assert hostProvider != null;
    this.hostProvider = hostProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(RegisterUser instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.hostProvider = hostProvider.get();
    instance.helper = helperProvider.get();
  }

  /**
   * Static factory that builds the injector from the two Providers.
   */
  public static MembersInjector<RegisterUser> create(Provider<HostProvider> hostProvider, Provider<FacebookHelper> helperProvider) {  
      return new RegisterUser_MembersInjector(hostProvider, helperProvider);
  }
}
