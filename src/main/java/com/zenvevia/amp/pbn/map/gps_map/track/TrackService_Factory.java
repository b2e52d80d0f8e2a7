/*
 * Dagger factory for TrackService: get calls the no-argument constructor and then runs the members
 * injector, which sets the injected fields before the instance is returned.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TrackService_Factory implements Factory<TrackService> {
  private final MembersInjector<TrackService> trackServiceMembersInjector;

  public TrackService_Factory(MembersInjector<TrackService> trackServiceMembersInjector) {
    assert trackServiceMembersInjector != null;
    this.trackServiceMembersInjector = trackServiceMembersInjector;
  }

  @Override
  public TrackService get() {
    // A new service instance is built on every call.
    return MembersInjectors.injectMembers(
        trackServiceMembersInjector, new TrackService());
  }

  public static Factory<TrackService> create(
      MembersInjector<TrackService> trackServiceMembersInjector) {
    return new TrackService_Factory(trackServiceMembersInjector);
  }
}
