/*
 * Builds TrackRecordingPlugin instances for Dagger: get calls the no-argument constructor, then
 * runs the members injector, so lm and inherited fields are set before the instance is returned.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TrackRecordingPlugin_Factory implements Factory<TrackRecordingPlugin> {
  private final MembersInjector<TrackRecordingPlugin> membersInjector;

  public TrackRecordingPlugin_Factory(MembersInjector<TrackRecordingPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TrackRecordingPlugin get() {
    TrackRecordingPlugin instance = new TrackRecordingPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TrackRecordingPlugin> create(
      MembersInjector<TrackRecordingPlugin> membersInjector) {
    return new TrackRecordingPlugin_Factory(membersInjector);
  }
}
