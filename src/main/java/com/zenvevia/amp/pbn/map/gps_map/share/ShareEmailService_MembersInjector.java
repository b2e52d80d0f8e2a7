/*
 * Dagger members injector that sets ShareEmailService.hostProvider from its provider. get() is
 * called on every injection, so the provider's scope decides whether services share one
 * HostProvider.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareEmailService_MembersInjector
    implements MembersInjector<ShareEmailService> {
  private final Provider<HostProvider> hostProvider;

  public ShareEmailService_MembersInjector(Provider<HostProvider> hostProvider) {  
    assert hostProvider != null;
    this.hostProvider = hostProvider;
  }

  @Override
  public void injectMembers(ShareEmailService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is protected, so this same-package class can assign it directly.
    instance.hostProvider = hostProvider.get();
  }

  public static MembersInjector<ShareEmailService> create(Provider<HostProvider> hostProvider) {  
    return new ShareEmailService_MembersInjector(hostProvider);
  }
}
