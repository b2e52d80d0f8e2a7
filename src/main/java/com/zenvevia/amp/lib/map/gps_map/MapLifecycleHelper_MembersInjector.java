/*
 * Sets all fourteen injected fields of a MapLifecycleHelper, each from its own provider. It takes
 * no supertype injector, so fields declared in a superclass are not filled here. Every field is
 * reassigned on each call, so injecting a helper twice replaces its delegates, settings and
 * plugins with whatever the providers return at that time.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapLifecycleHelper_MembersInjector implements MembersInjector<MapLifecycleHelper> {
  /**
   * One provider per injected field of the helper. The provider types all differ, so passing them
   * to the constructor in the wrong order is a compile error rather than a miswired field.
   */
  private final Provider<SponsorService> sponsorServiceProvider;
  private final Provider<LocationDelegate> locationDelegateProvider;
  private final Provider<MapSettings> mapSettingsProvider;
  private final Provider<TourPlugin> tourPluginProvider;
  private final Provider<ChallengesTourPlugin> challengesTourPluginProvider;
  private final Provider<MapStateDelegate> mapStateDelegateProvider;
  private final Provider<ToolbarPlugin> toolbarPluginProvider;
  private final Provider<AdvancedParkingMapPlugin> advancedParkingMapPluginProvider;
  private final Provider<FriendFinderPlugin> friendFinderPluginProvider;
  private final Provider<MyLocationDelegate> myLocationDelegateProvider;
  private final Provider<KmlPlugin> kmlPluginProvider;
  private final Provider<MarkerCardPlugin> markerCardPluginProvider;
  private final Provider<DebugPlugin> debugPluginProvider;
  private final Provider<NavigationManager> navManagerProvider;

  /**
   * Stores the providers without calling them; nothing is built until injectMembers runs.
   */
  public MapLifecycleHelper_MembersInjector(Provider<SponsorService> sponsorServiceProvider, Provider<LocationDelegate> locationDelegateProvider, Provider<MapSettings> mapSettingsProvider, Provider<TourPlugin> tourPluginProvider, Provider<ChallengesTourPlugin> challengesTourPluginProvider, Provider<MapStateDelegate> mapStateDelegateProvider, Provider<ToolbarPlugin> toolbarPluginProvider, Provider<AdvancedParkingMapPlugin> advancedParkingMapPluginProvider, Provider<FriendFinderPlugin> friendFinderPluginProvider, Provider<MyLocationDelegate> myLocationDelegateProvider, Provider<KmlPlugin> kmlPluginProvider, Provider<MarkerCardPlugin> markerCardPluginProvider, Provider<DebugPlugin> debugPluginProvider, Provider<NavigationManager> navManagerProvider) {
    // Each assert checks its provider only when assertions are enabled. With them off, a null
    // provider is kept and fails later with a NullPointerException in injectMembers.
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
    assert locationDelegateProvider != null;
    this.locationDelegateProvider = locationDelegateProvider;
    assert mapSettingsProvider != null;
    this.mapSettingsProvider = mapSettingsProvider;
    assert tourPluginProvider != null;
    this.tourPluginProvider = tourPluginProvider;
    assert challengesTourPluginProvider != null;
    this.challengesTourPluginProvider = challengesTourPluginProvider;
    assert mapStateDelegateProvider != null;
    this.mapStateDelegateProvider = mapStateDelegateProvider;
    assert toolbarPluginProvider != null;
    this.toolbarPluginProvider = toolbarPluginProvider;
    assert advancedParkingMapPluginProvider != null;
    this.advancedParkingMapPluginProvider = advancedParkingMapPluginProvider;
    assert friendFinderPluginProvider != null;
    this.friendFinderPluginProvider = friendFinderPluginProvider;
    assert myLocationDelegateProvider != null;
    this.myLocationDelegateProvider = myLocationDelegateProvider;
    assert kmlPluginProvider != null;
    this.kmlPluginProvider = kmlPluginProvider;
    assert markerCardPluginProvider != null;
    this.markerCardPluginProvider = markerCardPluginProvider;
    assert debugPluginProvider != null;
    this.debugPluginProvider = debugPluginProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  /**
   * Sets only these fields. The helper itself, with its tile, slider and controller arguments, is
   * constructed before this is called.
   */
  @Override
  public void injectMembers(MapLifecycleHelper instance) {
    // A null helper fails here, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order with one provider call each. If a provider throws, the
    // fields before it already hold new values and the ones after it keep their old ones.
    instance.sponsorService = sponsorServiceProvider.get();
    // locationDelegate, mapSettings and mapStateDelegate are the three objects onCreateView later
    // calls init on, so they must be in place before it runs.
    instance.locationDelegate = locationDelegateProvider.get();
    instance.mapSettings = mapSettingsProvider.get();
    instance.tourPlugin = tourPluginProvider.get();
    // challengesTourPlugin is set even when the helper has no challenge tile plugin; onCreateView
    // decides whether it is used.
    instance.challengesTourPlugin = challengesTourPluginProvider.get();
    instance.mapStateDelegate = mapStateDelegateProvider.get();
    instance.toolbarPlugin = toolbarPluginProvider.get();
    instance.advancedParkingMapPlugin = advancedParkingMapPluginProvider.get();
    instance.friendFinderPlugin = friendFinderPluginProvider.get();
    instance.myLocationDelegate = myLocationDelegateProvider.get();
    instance.kmlPlugin = kmlPluginProvider.get();
    instance.markerCardPlugin = markerCardPluginProvider.get();
    instance.debugPlugin = debugPluginProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  /**
   * Static entry point that works like the constructor and takes the same fourteen providers in
   * the same order.
   */
  public static MembersInjector<MapLifecycleHelper> create(Provider<SponsorService> sponsorServiceProvider, Provider<LocationDelegate> locationDelegateProvider, Provider<MapSettings> mapSettingsProvider, Provider<TourPlugin> tourPluginProvider, Provider<ChallengesTourPlugin> challengesTourPluginProvider, Provider<MapStateDelegate> mapStateDelegateProvider, Provider<ToolbarPlugin> toolbarPluginProvider, Provider<AdvancedParkingMapPlugin> advancedParkingMapPluginProvider, Provider<FriendFinderPlugin> friendFinderPluginProvider, Provider<MyLocationDelegate> myLocationDelegateProvider, Provider<KmlPlugin> kmlPluginProvider, Provider<MarkerCardPlugin> markerCardPluginProvider, Provider<DebugPlugin> debugPluginProvider, Provider<NavigationManager> navManagerProvider) {
    return new MapLifecycleHelper_MembersInjector(sponsorServiceProvider, locationDelegateProvider, mapSettingsProvider, tourPluginProvider, challengesTourPluginProvider, mapStateDelegateProvider, toolbarPluginProvider, advancedParkingMapPluginProvider, friendFinderPluginProvider, myLocationDelegateProvider, kmlPluginProvider, markerCardPluginProvider, debugPluginProvider, navManagerProvider);
  }
}
