/*
 * Fills the injectable fields of a TrackRecordingPlugin for Dagger. Fields declared on
 * AmpMapPlugin go first through the supertype injector, then lm is taken from its provider; create
 * builds an injector from those two dependencies.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackRecordingPlugin_MembersInjector implements MembersInjector<TrackRecordingPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<AmpLocationManager> lmProvider;

  public TrackRecordingPlugin_MembersInjector(
      MembersInjector<AmpMapPlugin> supertypeInjector,
      Provider<AmpLocationManager> lmProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert lmProvider != null;
    this.lmProvider = lmProvider;
  }

  @Override
  public void injectMembers(TrackRecordingPlugin instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected before lm is set on top of it.
    supertypeInjector.injectMembers(instance);
    instance.lm = lmProvider.get();
  }

  public static MembersInjector<TrackRecordingPlugin> create(
      MembersInjector<AmpMapPlugin> supertypeInjector,
      Provider<AmpLocationManager> lmProvider) {
    return new TrackRecordingPlugin_MembersInjector(supertypeInjector, lmProvider);
  }
}
