/*
 * Sets the gpsObjectService field of any GPSObjectEditActivity subclass instance from a provider.
 * Before that, it runs the superclass's injector so inherited fields are filled first. The static
 * create method builds one.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GPSObjectEditActivity_MembersInjector implements MembersInjector<GPSObjectEditActivity> {
  private final MembersInjector<? super GPSObjectEditActivity> supertypeInjector;
  private final Provider<GpsObjectService> gpsObjectServiceProvider;

  public GPSObjectEditActivity_MembersInjector(MembersInjector<? super GPSObjectEditActivity> supertypeInjector, Provider<GpsObjectService> gpsObjectServiceProvider) {
    // The asserts fire only with assertions enabled; otherwise a null argument fails later, at
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gpsObjectServiceProvider != null;
    this.gpsObjectServiceProvider = gpsObjectServiceProvider;
  }

  @Override
  public void injectMembers(GPSObjectEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection takes a new get(), so whether activities share a service depends on the
    // provider's scope.
    instance.gpsObjectService = gpsObjectServiceProvider.get();
  }

  public static MembersInjector<GPSObjectEditActivity> create(MembersInjector<? super GPSObjectEditActivity> supertypeInjector, Provider<GpsObjectService> gpsObjectServiceProvider) {
    return new GPSObjectEditActivity_MembersInjector(supertypeInjector, gpsObjectServiceProvider);
  }
}
