/*
 * Fills the injectable fields of an already built PbnLifecycleHelper. injectMembers first passes
 * the object to the MapLifecycleHelper injector so inherited fields are set. It then assigns six
 * plugin fields, each from its own provider, in a fixed order. The injector keeps no per-instance
 * state, so one instance can serve every helper the factory builds.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PbnLifecycleHelper_MembersInjector
    implements MembersInjector<PbnLifecycleHelper> {
  private final MembersInjector<MapLifecycleHelper> supertypeInjector;

  private final Provider<SidebarPlugin> sidebarPluginProvider;

  private final Provider<WaypointPlugin> waypointPluginProvider;

  private final Provider<TrackRecordingPlugin> trackRecordingPluginProvider;

  private final Provider<GeoLocationPlugin> geoLocationPluginProvider;

  private final Provider<TrailPlugin> trailPluginProvider;

  private final Provider<CycleTilePlugin> tileMapPluginProvider;

  public PbnLifecycleHelper_MembersInjector(
      MembersInjector<MapLifecycleHelper> supertypeInjector,
      Provider<SidebarPlugin> sidebarPluginProvider,
      Provider<WaypointPlugin> waypointPluginProvider,
      Provider<TrackRecordingPlugin> trackRecordingPluginProvider,
      Provider<GeoLocationPlugin> geoLocationPluginProvider,
      Provider<TrailPlugin> trailPluginProvider,
      Provider<CycleTilePlugin> tileMapPluginProvider) {
    // As in the factory, these checks are active only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sidebarPluginProvider != null;
    this.sidebarPluginProvider = sidebarPluginProvider;
    assert waypointPluginProvider != null;
    this.waypointPluginProvider = waypointPluginProvider;
    assert trackRecordingPluginProvider != null;
    this.trackRecordingPluginProvider = trackRecordingPluginProvider;
    assert geoLocationPluginProvider != null;
    this.geoLocationPluginProvider = geoLocationPluginProvider;
    assert trailPluginProvider != null;
    this.trailPluginProvider = trailPluginProvider;
    assert tileMapPluginProvider != null;
    this.tileMapPluginProvider = tileMapPluginProvider;
  }

  @Override
  public void injectMembers(PbnLifecycleHelper instance) {
    // A null target fails at once with an explicit message, instead of failing inside the
    // supertype injector or at a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before the subclass fields, so if this call throws, none of
    // the plugin fields below are set.
    supertypeInjector.injectMembers(instance);
    instance.sidebarPlugin = sidebarPluginProvider.get();
    instance.waypointPlugin = waypointPluginProvider.get();
    instance.trackRecordingPlugin = trackRecordingPluginProvider.get();
    instance.geoLocationPlugin = geoLocationPluginProvider.get();
    instance.trailPlugin = trailPluginProvider.get();
    // The factory also passes a tile plugin to the constructor, but this provider's value is the
    // one the field holds once injection finishes.
    instance.tileMapPlugin = tileMapPluginProvider.get();
  }

  /**
   * Only wraps the seven arguments in a new injector, in the constructor's order.
   */
  public static MembersInjector<PbnLifecycleHelper> create(
      MembersInjector<MapLifecycleHelper> supertypeInjector,
      Provider<SidebarPlugin> sidebarPluginProvider,
      Provider<WaypointPlugin> waypointPluginProvider,
      Provider<TrackRecordingPlugin> trackRecordingPluginProvider,
      Provider<GeoLocationPlugin> geoLocationPluginProvider,
      Provider<TrailPlugin> trailPluginProvider,
      Provider<CycleTilePlugin> tileMapPluginProvider) {
    return new PbnLifecycleHelper_MembersInjector(
        supertypeInjector,
        sidebarPluginProvider,
        waypointPluginProvider,
        trackRecordingPluginProvider,
        geoLocationPluginProvider,
        trailPluginProvider,
        tileMapPluginProvider);
  }
}
