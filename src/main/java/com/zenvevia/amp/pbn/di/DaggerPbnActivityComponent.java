/*
 * Supplies dependencies to the program's activities, fragments, adapters, services, map plugins
 * and helpers: it implements PbnActivityComponent by sending each inject(...) overload to one
 * MembersInjector held in a field, and each accessor to one Provider. A Builder collects an
 * ActivityModule and a PbnApplicationComponent, build() refuses to run without both, and the
 * constructor then fills the fields in two passes, initialize followed by initialize1.
 * Application-level objects are fetched from the PbnApplicationComponent through small Factory
 * wrappers on every get(), while activity-level objects come from ActivityModule, some wrapped in
 * ScopedProvider so one instance serves the whole component. Injectors and providers are passed by
 * value into the next injector or factory, so the order of assignments inside the two initialize
 * methods is part of the design.
 */
package com.zenvevia.amp.pbn.di;

import android.app.Activity;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.CheckRevisionTask_MembersInjector;
import com.zenvevia.amp.lib.Factory_Factory;
import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.HomeActivity_MembersInjector;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LibraryApplication_MembersInjector;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.MainActivity_MembersInjector;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.PostLaunchTask_MembersInjector;
import com.zenvevia.amp.lib.PostLoadingService;
import com.zenvevia.amp.lib.PostLoadingService_Factory;
import com.zenvevia.amp.lib.PostLoadingService_MembersInjector;
import com.zenvevia.amp.lib.ServiceManager_Factory;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.ServiceToTableMap_Factory;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.SyncCallableService_MembersInjector;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.base.AMPActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity;
import com.zenvevia.amp.lib.base.AMPExpandableListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.base.AMPListActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpAdapter_MembersInjector;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity_MembersInjector;
import com.zenvevia.amp.lib.base.AmpFragment_MembersInjector;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.AmpListFragment_MembersInjector;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.base.BaseActivityHelper_MembersInjector;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager_Factory;
import com.zenvevia.amp.lib.beacon.NotificationActivity2;
import com.zenvevia.amp.lib.beacon.NotificationActivity2_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager_Factory;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment_MembersInjector;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListFragment_MembersInjector;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask_MembersInjector;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.ActivityModule_ActivityFactory;
import com.zenvevia.amp.lib.di.ActivityModule_MenuManagerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideActivityHelperFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideAmpWebViewClientFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideChallengesDirectionsPluginFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideCheckRevisionTaskFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideDirectionsPluginFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideDownloadMessageCallableFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideImageMenuAdapterFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapControllerFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapLifecycleHelperFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapSettingsFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMapStateDelegateFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideMenuAdapterFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvidePostLaunchTaskFactory;
import com.zenvevia.amp.lib.di.ActivityModule_ProvideSyncCallableSvcFactory;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.ff.FriendFinderFragment_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager_Factory;
import com.zenvevia.amp.lib.ff.FriendFinderManager_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.ff.FriendFinderService_MembersInjector;
import com.zenvevia.amp.lib.gallery.GalleryAdapter;
import com.zenvevia.amp.lib.gallery.GalleryAdapter_Factory;
import com.zenvevia.amp.lib.gallery.GalleryAdapter_MembersInjector;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
import com.zenvevia.amp.lib.gallery.GalleryFragment_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider_Factory;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager_MembersInjector;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.LocationsActivity_MembersInjector;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.locations.NearestLocationFragment$NearestLocationAdapter_Factory;
import com.zenvevia.amp.lib.locations.NearestLocationFragment_MembersInjector;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.locations.SendLocationService_MembersInjector;
import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.AmpMapActivity_MembersInjector;
import com.zenvevia.amp.lib.map.AmpMapView;
import com.zenvevia.amp.lib.map.AmpMapView_MembersInjector;
import com.zenvevia.amp.lib.map.ar.ArMapFragment;
import com.zenvevia.amp.lib.map.ar.ArMapFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter_Factory;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_Factory;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.GpsMapDebugPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate_Factory;
import com.zenvevia.amp.lib.map.gps_map.MyLocationDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_Factory;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlUiManager_Factory;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate_Factory;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_Factory;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin_Factory;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin_MembersInjector;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity;
import com.zenvevia.amp.lib.map.parking.AbstractParkingMapActivity_MembersInjector;
import com.zenvevia.amp.lib.map.parking.ParkingMapView;
import com.zenvevia.amp.lib.map.parking.ParkingMapView_MembersInjector;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity_MembersInjector;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.AdapterFormatter_Factory;
import com.zenvevia.amp.lib.menu.AdapterFormatter_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment$FavoritableMenuAdapter_Factory;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment$FavoritableMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.GridMenuFragment;
import com.zenvevia.amp.lib.menu.GridMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.HeaderFactory_Factory;
import com.zenvevia.amp.lib.menu.HeaderFactory_MembersInjector;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.MenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.MenuManager_MembersInjector;
import com.zenvevia.amp.lib.menu.MixedMenuFragment;
import com.zenvevia.amp.lib.menu.MixedMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_Factory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_MembersInjector;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity_MembersInjector;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter;
import com.zenvevia.amp.lib.menu.tile.AbstractTileAdapter_MembersInjector;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileAdapter;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileAdapter_Factory;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.DaggerPbnActivityComponent_PackageProxy;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment$MessageAdapter_Factory;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageManager_Factory;
import com.zenvevia.amp.lib.messaging.MessageManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.MessageReceiver_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.messaging.NotificationActivity_MembersInjector;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.photoshare.AbstractPhotoFragment;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.postcard.PostcardFragment_MembersInjector;
import com.zenvevia.amp.lib.postcard.PostcardManager;
import com.zenvevia.amp.lib.postcard.PostcardManager_Factory;
import com.zenvevia.amp.lib.postcard.PostcardManager_MembersInjector;
import com.zenvevia.amp.lib.rss.LocalRssFragment;
import com.zenvevia.amp.lib.rss.LocalRssFragment_MembersInjector;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter;
import com.zenvevia.amp.lib.schedule.AbstractScheduleAdapter_MembersInjector;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment$ScheduleAdapter_Factory;
import com.zenvevia.amp.lib.schedule.AbstractScheduleFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.CalendarFragment;
import com.zenvevia.amp.lib.schedule.CalendarFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment$ScheduleAdapter_Factory;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.DayEventFragment;
import com.zenvevia.amp.lib.schedule.DayEventFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventFragment;
import com.zenvevia.amp.lib.schedule.EventFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventManager_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment$MultipleDaysAdapter_Factory;
import com.zenvevia.amp.lib.schedule.MultipleDaysFragment_MembersInjector;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.score.RegisterUser_Factory;
import com.zenvevia.amp.lib.score.RegisterUser_MembersInjector;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.score.ScorecardFragment_MembersInjector;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.slider.SlideMenuFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment;
import com.zenvevia.amp.lib.sn.AbstractProfileFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.ProfilePostFragment;
import com.zenvevia.amp.lib.sn.ProfilePostFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment;
import com.zenvevia.amp.lib.sn.ProfilePostModFragment_MembersInjector;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper_Factory;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService_Factory;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sponsor.SponsorService_Factory;
import com.zenvevia.amp.lib.sponsor.SponsorService_MembersInjector;
import com.zenvevia.amp.lib.subscriptions.AbstractTopicsFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.ContentSyncer_Factory;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.LoadingService_Factory;
import com.zenvevia.amp.lib.sync.LoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.SubmitStartupValues_Factory;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tour.TourFragment$TourAdapter_Factory;
import com.zenvevia.amp.lib.tour.TourFragment$TourAdapter_MembersInjector;
import com.zenvevia.amp.lib.tour.TourFragment_MembersInjector;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity_MembersInjector;
import com.zenvevia.amp.lib.weather.WeatherHelper_Factory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.AmpWebViewClient_MembersInjector;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.PageFragment_MembersInjector;
import com.zenvevia.amp.lib.web.UrlFragment;
import com.zenvevia.amp.lib.web.UrlFragment_MembersInjector;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl_Factory;
import com.zenvevia.amp.pbn.PbnServiceManager;
import com.zenvevia.amp.pbn.PbnServiceManager_Factory;
import com.zenvevia.amp.pbn.PbnPostLoadingService;
import com.zenvevia.amp.pbn.PbnPostLoadingService_Factory;
import com.zenvevia.amp.pbn.PbnServiceToTableMap;
import com.zenvevia.amp.pbn.explore.ExploreByRegionMenuFragment;
import com.zenvevia.amp.pbn.explore.ExploreLocationsListFragment;
import com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin;
import com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin_MembersInjector;
import com.zenvevia.amp.pbn.explore.ExploreParksMapFragment;
import com.zenvevia.amp.pbn.explore.ExploreParksMenuFragment;
import com.zenvevia.amp.pbn.explore.ExploreParksSearchResultsFragment;
import com.zenvevia.amp.pbn.explore.ExploreParksSearchResultsFragment_MembersInjector;
import com.zenvevia.amp.pbn.explore.ExploreSubmenuFragment;
import com.zenvevia.amp.pbn.explore.ExploreSubmenuFragment_MembersInjector;
import com.zenvevia.amp.pbn.explore.MapLegendWidget;
import com.zenvevia.amp.pbn.explore.MapLegendWidget_MembersInjector;
import com.zenvevia.amp.pbn.map.cached.KindleSelectMapActivity;
import com.zenvevia.amp.pbn.map.cached.KindleSelectMapActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.cached.SelectMapFragment;
import com.zenvevia.amp.pbn.map.cached.SelectMapLifecycleHelper;
import com.zenvevia.amp.pbn.map.cached.SelectMapLifecycleHelper_Factory;
import com.zenvevia.amp.pbn.map.gps_map.GPSMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.GPSMenuActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.GPSObjectEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.GPSObjectEditActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.GPSOptionsActivity;
import com.zenvevia.amp.pbn.map.gps_map.GPSOptionsActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.GeoLocationPlugin;
import com.zenvevia.amp.pbn.map.gps_map.GeoLocationPlugin_Factory;
import com.zenvevia.amp.pbn.map.gps_map.GeoLocationPlugin_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.GpsObjectService;
import com.zenvevia.amp.pbn.map.gps_map.GpsObjectService_Factory;
import com.zenvevia.amp.pbn.map.gps_map.GpsObjectService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.PbnGoogleMapFragment;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.PbnLifecycleHelper;
import com.zenvevia.amp.pbn.map.gps_map.PbnLifecycleHelper_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin_Factory;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.TrackRecordingPlugin;
import com.zenvevia.amp.pbn.map.gps_map.TrackRecordingPlugin_Factory;
import com.zenvevia.amp.pbn.map.gps_map.TrackRecordingPlugin_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.TrailPlugin_Factory;
import com.zenvevia.amp.pbn.map.gps_map.WaypointPlugin;
import com.zenvevia.amp.pbn.map.gps_map.WaypointPlugin_Factory;
import com.zenvevia.amp.pbn.map.gps_map.geocache.CustomGeocacheDetailActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.CustomGeocacheDetailActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheCoordinatesActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheCoordinatesActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheDetailActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheDetailActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheInfoPageActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheInfoPageActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheLoginMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheLoginMenuActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMyStatusListActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMyStatusListActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnListActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnListActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.share.AbstractSharingActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService_Factory;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService_Factory;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosActivity;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosService;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosService_Factory;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleKindleTileMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleKindleTileMapActivity_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin_Factory;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.PhotoViewerActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.PhotoViewerActivity_MembersInjector;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper_Factory;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * One instance holds one fixed graph per build() call. The constructor assigns every field once,
 * and every method afterwards only reads fields, so nothing can be rewired after construction. Two
 * components built from different builders share only what their PbnApplicationComponent hands
 * out. Activity-level singletons, meaning the ScopedProvider-wrapped ActivityModule provisions,
 * exist once per component, not once per process.
 */
public final class DaggerPbnActivityComponent implements PbnActivityComponent {

  /**
   * Field declaration order carries no meaning here; only the assignment order in initialize and
   * initialize1 matters. This injector, for instance, is declared first but assigned only partway
   * through initialize, after ServiceToTableMap_Factory is available. It is used by
   * inject(AbstractContentSyncer) and also delegated to for ContentSyncer.
   */
  private MembersInjector<AbstractContentSyncer> abstractContentSyncerMembersInjector;
  /**
   * AbstractContentSyncer as handed out by the PbnApplicationComponent, fetched on each get(). It
   * is separate from contentSyncerImplProvider, which builds a ContentSyncer inside this
   * component. SyncCallableService receives this one, while EventManager receives the other, so
   * the two consumers do not necessarily see the same syncer object.
   */
  private Provider<AbstractContentSyncer> contentSyncerProvider;
  /**
   * NavigationManager from the PbnApplicationComponent, and the most widely passed dependency in
   * this graph: activities, fragments, adapters, plugins and helpers all take it. Because the
   * wrapper keeps no copy, whether callers share one NavigationManager depends entirely on what
   * the application component returns.
   */
  private Provider<NavigationManager> navigationManagerProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AmpLocationManager> locationManagerProvider;
  private Provider<EventService> eventServiceProvider;
  /**
   * ActivityModule's SyncCallableService behind a ScopedProvider, so the first get() result is
   * kept and returned to every later caller in this component. LoadingActivity,
   * AmpFragmentActivity, MainActivity, SubscribeFragment, AbstractLoadingService,
   * SponsorLoadingService and PostLoadingService therefore all receive the same instance while
   * this component lives.
   */
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  private MembersInjector<AbstractLoadingService> abstractLoadingServiceMembersInjector;
  private MembersInjector<LoadingService> loadingServiceMembersInjector;
  /**
   * Wraps loadingServiceMembersInjector in LoadingService_Factory. It is not scoped here, so this
   * component keeps no LoadingService of its own. LoadingActivity and CheckRevisionTask both draw
   * from it.
   */
  private Provider<LoadingService> loadingServiceProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;
  private MembersInjector<MessageManager> messageManagerMembersInjector;
  private Provider<MessageManager> messageManagerProvider;
  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;
  private MembersInjector<SponsorService> sponsorServiceMembersInjector;
  private Provider<SponsorService> sponsorServiceProvider;
  private MembersInjector<FullScreenSponsorActivity> fullScreenSponsorActivityMembersInjector;
  private Provider<AmpWebViewClient> provideAmpWebViewClientProvider;
  private MembersInjector<HeaderFactory> headerFactoryMembersInjector;
  private MembersInjector<RegisterUser> registerUserMembersInjector;
  private MembersInjector<ContentSyncer> contentSyncerMembersInjector;
  /**
   * ContentSyncer built inside this component, with its fields set through
   * contentSyncerMembersInjector, which delegates to the AbstractContentSyncer injector. Only
   * EventManager receives it; compare contentSyncerProvider above.
   */
  private Provider<ContentSyncer> contentSyncerImplProvider;
  private MembersInjector<EventManager> eventManagerMembersInjector;
  private MembersInjector<DownloadMessagesCallable> downloadMessagesCallableMembersInjector;
  private MembersInjector<FriendMarkers> friendMarkersMembersInjector;
  private MembersInjector<SyncCallableService> syncCallableServiceMembersInjector;
  private MembersInjector<SendLocationService> sendLocationServiceMembersInjector;
  private MembersInjector<SubmitFormTask> submitFormTaskMembersInjector;
  private MembersInjector<LibraryApplication> libraryApplicationMembersInjector;
  private MembersInjector<MessageReceiver> messageReceiverMembersInjector;
  private MembersInjector<FriendFinderService> friendFinderServiceMembersInjector;
  private MembersInjector<AmpLocationManager> ampLocationManagerMembersInjector;
  private MembersInjector<CheckRevisionTask> checkRevisionTaskMembersInjector;
  private MembersInjector<ParkingService> parkingServiceMembersInjector;
  private MembersInjector<CustomMapSource> customMapSourceMembersInjector;
  private MembersInjector<AdapterFormatter> adapterFormatterMembersInjector;
  private MembersInjector<NavigationManagerImpl> navigationManagerImplMembersInjector;
  private Provider<MapController> provideMapControllerProvider;
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  /**
   * The Activity supplied by ActivityModule, scoped so one Activity object is handed out per
   * component. Twelve factories in this graph take it as a constructor argument: the gallery,
   * staggered tile, tour, favoritable, challenge detail, nearest location, message, multiple days
   * and both schedule adapters, plus SosService and GpsObjectService.
   */
  private Provider<Activity> activityProvider;
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  private MembersInjector<AmpFragmentActivity> ampFragmentActivityMembersInjector;
  private MembersInjector<AMPListActivity> aMPListActivityMembersInjector;
  private MembersInjector<AMPActivity> aMPActivityMembersInjector;
  private Provider<FriendFinderManager> friendFinderManagerProvider;
  private MembersInjector<FriendFinderManager> friendFinderManagerMembersInjector;
  private MembersInjector<AmpMapActivity> ampMapActivityMembersInjector;
  private Provider<MenuAdapter> provideMenuAdapterProvider;
  private MembersInjector<LocationsActivity> locationsActivityMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  /**
   * Injector for the HomeActivity in the home subpackage, held apart from
   * homeActivityMembersInjector, which serves the imported HomeActivity. Keeping both fields lets
   * each overload of inject reach the right one; swapping them would hand one class the other's
   * wiring.
   */
  private MembersInjector<com.zenvevia.amp.lib.home.HomeActivity> libHomeActivityMembersInjector;
  private Provider<ParkingService> parkingServiceProvider;
  private MembersInjector<AbstractParkingMapActivity> abstractParkingMapActivityMembersInjector;
  private MembersInjector<TileMapActivity> tileMapActivityMembersInjector;
  private MembersInjector<AMPExpandableListActivity> aMPExpandableListActivityMembersInjector;
  private MembersInjector<NotificationActivity2> notificationActivity2MembersInjector;
  private MembersInjector<TutorialActivity> tutorialActivityMembersInjector;
  private MembersInjector<ToggleMenuActivity> toggleMenuActivityMembersInjector;
  private Provider<HeaderFactory> headerFactoryProvider;
  private MembersInjector<StaticHeaderManager> staticHeaderManagerMembersInjector;
  private Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private MembersInjector<AmpFragment> ampFragmentMembersInjector;
  private Provider<RegisterUser> registerUserProvider;
  private MembersInjector<ScorecardFragment> scorecardFragmentMembersInjector;
  private MembersInjector<AbstractProfileFragment> abstractProfileFragmentMembersInjector;
  private MembersInjector<CalendarFragment> calendarFragmentMembersInjector;
  private Provider<ImageMenuAdapter> provideImageMenuAdapterProvider;
  private MembersInjector<GridMenuFragment> gridMenuFragmentMembersInjector;
  private MembersInjector<ArMapFragment> arMapFragmentMembersInjector;
  private Provider<AdapterFormatter> adapterFormatterProvider;
  private MembersInjector<AmpAdapter> ampAdapterMembersInjector;
  private MembersInjector<GalleryAdapter> galleryAdapterMembersInjector;
  private Provider<GalleryAdapter> galleryAdapterProvider;
  private MembersInjector<GalleryFragment> galleryFragmentMembersInjector;
  private Provider<MenuManager> menuManagerProvider;
  private MembersInjector<PageFragment> pageFragmentMembersInjector;
  private MembersInjector<LocalRssFragment> localRssFragmentMembersInjector;
  private MembersInjector<EventFragment> eventFragmentMembersInjector;
  private MembersInjector<AbstractTileAdapter> abstractTileAdapterMembersInjector;
  private MembersInjector<StaggeredTileAdapter> staggeredTileAdapterMembersInjector;
  private Provider<StaggeredTileAdapter> staggeredTileAdapterProvider;
  private MembersInjector<StaggeredTileFragment> staggeredTileFragmentMembersInjector;
  private MembersInjector<AmpListFragment> ampListFragmentMembersInjector;
  private MembersInjector<AbstractMenuFragment> abstractMenuFragmentMembersInjector;
  private MembersInjector<TourFragment.TourAdapter> tourAdapterMembersInjector;
  private Provider<TourFragment.TourAdapter> tourAdapterProvider;
  private MembersInjector<TourFragment> tourFragmentMembersInjector;
  private MembersInjector<LocalRssMenuFragment> localRssMenuFragmentMembersInjector;
  private MembersInjector<RotatingImageMenuFragment> rotatingImageMenuFragmentMembersInjector;
  private MembersInjector<AbstractTopicsFragment> abstractTopicsFragmentMembersInjector;
  private MembersInjector<SubscribeFragment> subscribeFragmentMembersInjector;
  private MembersInjector<UrlFragment> urlFragmentMembersInjector;
  private MembersInjector<MenuFragment> menuFragmentMembersInjector;
  private MembersInjector<MenuAdapter> menuAdapterMembersInjector;
  private MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter>
      favoritableMenuAdapterMembersInjector;
  private Provider<FavoritableMenuFragment.FavoritableMenuAdapter> favoritableMenuAdapterProvider;
  private MembersInjector<FavoritableMenuFragment> favoritableMenuFragmentMembersInjector;
  private MembersInjector<ChallengeInstructionsFragment> challengeInstructionsFragmentMembersInjector;
  private MembersInjector<ChallengeDetailMenuAdapter> challengeDetailMenuAdapterMembersInjector;
  private Provider<ChallengeDetailMenuAdapter> challengeDetailMenuAdapterProvider;
  private MembersInjector<ChallengeObjectiveDetailFragment> challengeObjectiveDetailFragmentMembersInjector;
  private MembersInjector<ChallengeObjectiveTriviaListFragment> challengeObjectiveTriviaListFragmentMembersInjector;
  private MembersInjector<FriendFinderFragment> friendFinderFragmentMembersInjector;
  private MembersInjector<AmpExpandableListFragment> ampExpandableListFragmentMembersInjector;
  private MembersInjector<AccordionMenuFragment> accordionMenuFragmentMembersInjector;
  private MembersInjector<NearestLocationFragment.NearestLocationAdapter>
      nearestLocationAdapterMembersInjector;
  private Provider<NearestLocationFragment.NearestLocationAdapter> nearestLocationAdapterProvider;
  private MembersInjector<NearestLocationFragment> nearestLocationFragmentMembersInjector;
  private MembersInjector<SlideMenuFragment> slideMenuFragmentMembersInjector;
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;
  private MembersInjector<GoogleMapFragment> googleMapFragmentMembersInjector;
  private MembersInjector<MessageInboxFragment> messageInboxFragmentMembersInjector;
  private MembersInjector<PostcardManager> postcardManagerMembersInjector;
  private Provider<PostcardManager> postcardManagerProvider;
  private MembersInjector<PostcardFragment> postcardFragmentMembersInjector;
  private MembersInjector<TwitterFragment> twitterFragmentMembersInjector;
  private MembersInjector<MultipleDaysFragment.MultipleDaysAdapter> multipleDaysAdapterMembersInjector;
  private Provider<MultipleDaysFragment.MultipleDaysAdapter> multipleDaysAdapterProvider;
  private MembersInjector<MultipleDaysFragment> multipleDaysFragmentMembersInjector;
  private MembersInjector<PbnProfileFragment> pbnProfileFragmentMembersInjector;
  private MembersInjector<AbstractPhotoFragment> abstractPhotoFragmentMembersInjector;
  private MembersInjector<ProfilePostFragment> profilePostFragmentMembersInjector;
  private MembersInjector<ProfilePostModFragment> profilePostModFragmentMembersInjector;
  private MembersInjector<AbstractScheduleAdapter> abstractScheduleAdapterMembersInjector;
  private MembersInjector<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterMembersInjector;
  private Provider<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterProvider;
  private MembersInjector<AbstractScheduleFragment> abstractScheduleFragmentMembersInjector;
  private MembersInjector<DayEventFragment> dayEventFragmentMembersInjector;
  private MembersInjector<ScheduleFragment> scheduleFragmentMembersInjector;
  private MembersInjector<MixedMenuFragment> mixedMenuFragmentMembersInjector;
  private MembersInjector<DailyTabsFragment.ScheduleAdapter> dailyTabsScheduleAdapterMembersInjector;
  private Provider<DailyTabsFragment.ScheduleAdapter> dailyTabsScheduleAdapterProvider;
  private MembersInjector<DailyTabsFragment> dailyTabsFragmentMembersInjector;
  private MembersInjector<MenuManager> menuManagerMembersInjector;
  private MembersInjector<AmpMapView> ampMapViewMembersInjector;
  private MembersInjector<MapStateDelegate> mapStateDelegateMembersInjector;
  private MembersInjector<ChallengeObjectiveMenuAdapter>
      challengeObjectiveMenuAdapterMembersInjector;
  private MembersInjector<AdvancedParkingMapPlugin> advancedParkingMapPluginMembersInjector;
  private MembersInjector<LocationDelegate> locationDelegateMembersInjector;
  private MembersInjector<KindleMapController> kindleMapControllerMembersInjector;
  private Provider<FriendMarkers> friendMarkersProvider;
  private MembersInjector<FriendFinderPlugin> friendFinderPluginMembersInjector;
  private MembersInjector<ChallengesDirectionsPlugin> challengesDirectionsPluginMembersInjector;
  private MembersInjector<ToolbarPlugin> toolbarPluginMembersInjector;
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;
  private MembersInjector<DirectionToolbarPlugin> directionToolbarPluginMembersInjector;
  private MembersInjector<ImageMenuAdapter> imageMenuAdapterMembersInjector;
  private MembersInjector<SponsorLoadingService> sponsorLoadingServiceMembersInjector;
  private Provider<SponsorLoadingService> sponsorLoadingServiceProvider;
  private MembersInjector<PostLoadingService> postLoadingServiceMembersInjector;
  /**
   * Declared with the PostLoadingService type, but the provider assigned in initialize1 comes from
   * PbnPostLoadingService_Factory. PostLaunchTask therefore receives PbnPostLoadingService
   * instances wherever it asks for a PostLoadingService.
   */
  private Provider<PostLoadingService> postLoadingServiceProvider;
  private MembersInjector<PostLaunchTask> postLaunchTaskMembersInjector;
  private MembersInjector<BaseActivityHelper> baseActivityHelperMembersInjector;
  private MembersInjector<AmpWebViewClient> ampWebViewClientMembersInjector;
  private Provider<LocationDelegate> locationDelegateProvider;
  private Provider<MapSettings> provideMapSettingsProvider;
  private Provider<TourPlugin> tourPluginProvider;
  private MembersInjector<TourPlugin> tourPluginMembersInjector;
  private Provider<ChallengesTourPlugin> challengesTourPluginProvider;
  private MembersInjector<ChallengesTourPlugin> challengesTourPluginMembersInjector;
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;
  private Provider<ToolbarPlugin> toolbarPluginProvider;
  private Provider<AdvancedParkingMapPlugin> advancedParkingMapPluginProvider;
  private Provider<FriendFinderPlugin> friendFinderPluginProvider;
  private Provider<CustomMapSource> customMapSourceProvider;
  private MembersInjector<MyLocationDelegate> myLocationDelegateMembersInjector;
  private Provider<MyLocationDelegate> myLocationDelegateProvider;
  private MembersInjector<KmlPlugin> kmlPluginMembersInjector;
  private Provider<KmlPlugin> kmlPluginProvider;
  private MembersInjector<MarkerCardPlugin> markerCardPluginMembersInjector;
  private Provider<MarkerCardPlugin> markerCardPluginProvider;
  private Provider<DebugPlugin> debugPluginProvider;
  private MembersInjector<MapLifecycleHelper> mapLifecycleHelperMembersInjector;
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;
  private MembersInjector<ChallengesDirectionToolbarPlugin>
      challengesDirectionToolbarPluginMembersInjector;
  private MembersInjector<ParkingMapView> parkingMapViewMembersInjector;
  private MembersInjector<PhotoViewerActivity> photoViewerActivityMembersInjector;
  /**
   * PbnLocationManager from the PbnApplicationComponent. Unlike the five application-level objects
   * above, it has no accessor method on this component; only OcnActivity's injector uses it.
   */
  private Provider<PbnLocationManager> pbnLocationManagerProvider;
  private Provider<PbnServiceManager> pbnServiceManagerProvider;
  private MembersInjector<OcnActivity> ocnActivityMembersInjector;
  private MembersInjector<OcnListActivity> ocnListActivityMembersInjector;
  private MembersInjector<PbnNavigationManagerImpl> pbnNavigationManagerImplMembersInjector;
  private Provider<PbnNavigationManagerImpl> pbnNavigationManagerImplProvider;
  private MembersInjector<CustomGeocacheDetailActivity> customGeocacheDetailActivityMembersInjector;
  private MembersInjector<GeocacheDetailActivity> geocacheDetailActivityMembersInjector;
  private MembersInjector<GeocacheInfoPageActivity> geocacheInfoPageActivityMembersInjector;
  private Provider<PbnFacebookHelper> pbnFacebookHelperProvider;
  private MembersInjector<GeocacheLoginMenuActivity> geocacheLoginMenuActivityMembersInjector;
  private MembersInjector<GeocacheMyStatusListActivity> geocacheMyStatusListActivityMembersInjector;
  private MembersInjector<AbstractSharingActivity> abstractSharingActivityMembersInjector;
  private MembersInjector<ShareEmailService> shareEmailServiceMembersInjector;
  private Provider<ShareEmailService> shareEmailServiceProvider;
  private MembersInjector<GpsSharingActivity> gpsSharingActivityMembersInjector;
  private MembersInjector<GeocacheCoordinatesActivity> geocacheCoordinatesActivityMembersInjector;
  private MembersInjector<GPSMenuActivity> gPSMenuActivityMembersInjector;
  private MembersInjector<SelectMapLifecycleHelper> selectMapLifecycleHelperMembersInjector;
  private Provider<TileMapPlugin> tileMapPluginProvider;
  private Provider<SliderPlugin> sliderPluginProvider;
  private Provider<SelectMapLifecycleHelper> selectMapLifecycleHelperProvider;
  private MembersInjector<KindleSelectMapActivity> kindleSelectMapActivityMembersInjector;
  private MembersInjector<GpsSharingService> gpsSharingServiceMembersInjector;
  private Provider<GpsSharingService> gpsSharingServiceProvider;
  private MembersInjector<SosService> sosServiceMembersInjector;
  private Provider<SosService> sosServiceProvider;
  private MembersInjector<SosActivity> sosActivityMembersInjector;
  private MembersInjector<CycleKindleTileMapActivity> cycleKindleTileMapActivityMembersInjector;
  private MembersInjector<GpsObjectService> gpsObjectServiceMembersInjector;
  private Provider<GpsObjectService> gpsObjectServiceProvider;
  private MembersInjector<GPSObjectEditActivity> gPSObjectEditActivityMembersInjector;
  private MembersInjector<GPSOptionsActivity> gPSOptionsActivityMembersInjector;
  private MembersInjector<PbnGoogleMapFragment> pbnGoogleMapFragmentMembersInjector;
  private MembersInjector<ExploreSubmenuFragment> exploreSubmenuFragmentMembersInjector;
  private MembersInjector<ExploreByRegionMenuFragment> exploreByRegionMenuFragmentMembersInjector;
  private MembersInjector<ExploreParksMenuFragment> exploreParksMenuFragmentMembersInjector;
  private MembersInjector<ExploreParksMapFragment> exploreParksMapFragmentMembersInjector;
  private MembersInjector<ExploreLocationsListFragment> exploreLocationsListFragmentMembersInjector;
  private MembersInjector<ExploreParksSearchResultsFragment>
      exploreParksSearchResultsFragmentMembersInjector;
  private MembersInjector<MapLegendWidget> mapLegendWidgetMembersInjector;
  private MembersInjector<SelectMapFragment> selectMapFragmentMembersInjector;
  private MembersInjector<SidebarPlugin> sidebarPluginMembersInjector;
  private MembersInjector<ExploreMapSliderPlugin> exploreMapSliderPluginMembersInjector;
  private MembersInjector<GeoLocationPlugin> geoLocationPluginMembersInjector;
  private MembersInjector<TrackRecordingPlugin> trackRecordingPluginMembersInjector;
  private Provider<SidebarPlugin> sidebarPluginProvider;
  private Provider<WaypointPlugin> waypointPluginProvider;
  private Provider<TrackRecordingPlugin> trackRecordingPluginProvider;
  private Provider<GeoLocationPlugin> geoLocationPluginProvider;
  private Provider<CycleTilePlugin> cycleTilePluginProvider;
  /**
   * Last injector assigned in initialize1. It reaches the widest set of map plugins because it
   * starts from mapLifecycleHelperMembersInjector and adds the PBN-specific plugins.
   */
  private MembersInjector<PbnLifecycleHelper> pbnLifecycleHelperMembersInjector;
  /**
   * Proxy object that lives in com.zenvevia.amp.lib.messaging. It holds the MessageAdapter bindings,
   * which this class cannot name directly from com.zenvevia.amp.pbn.di. Because the field is final and
   * initialised here, it is ready before initialize() writes into it.
   */
  private final DaggerPbnActivityComponent_PackageProxy com_zenvevia_amp_lib_messaging_Proxy
      = new DaggerPbnActivityComponent_PackageProxy();

  /**
   * Private, so the only way in is Builder.build(), which has already checked that both
   * activityModule and pbnApplicationComponent are set. That check is what lets the initialize
   * methods read builder.activityModule and builder.pbnApplicationComponent without null tests of
   * their own.
   */
  private DaggerPbnActivityComponent(Builder builder) {
    // Java only checks assert when assertions are enabled at runtime, so this line is not a guard;
    // build() passing itself is what keeps builder non-null.
    assert builder != null;
    // initialize must run before initialize1 because initialize1 reads fields written here, such
    // as friendMarkersMembersInjector, friendFinderManagerProvider, sponsorServiceProvider and
    // aMPActivityMembersInjector. With the two calls swapped, those reads would see null and pass
    // null into the injectors built from them.
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Builders are not shared or reused by this class; each call returns a new one with both fields
   * unset, so build() throws unless both setters are called on it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First of the two wiring passes. Every statement either creates a provider or injector or
   * stores one in a field, and any later statement that names a field sees the value assigned so
   * far. Moving an assignment below its first use would pass null into the consumer at the time it
   * is built, and the failure would only appear when that consumer is first used.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This Factory and the five like it copy builder.pbnApplicationComponent into a final field
    // when the anonymous object is built, inside the constructor. Calling a setter on the same
    // Builder after build() therefore does not change this component. Each get() asks the
    // application component again and keeps no copy here.
    this.contentSyncerProvider = new Factory<AbstractContentSyncer>() {
      private final PbnApplicationComponent pbnApplicationComponent =
          builder.pbnApplicationComponent;

      @Override
      public AbstractContentSyncer get() {
        // A null return from the application component is turned into an immediate
        // NullPointerException, so consumers never receive null from this provider. The message
        // text is the same in all six wrappers, so the stack trace, not the message, shows which
        // binding failed.
        AbstractContentSyncer provided = pbnApplicationComponent.contentSyncer();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // Same pattern as contentSyncerProvider: a captured PbnApplicationComponent, one call per
    // get(), and NullPointerException on null.
    this.navigationManagerProvider = new Factory<NavigationManager>() {
      private final PbnApplicationComponent pbnApplicationComponent =
          builder.pbnApplicationComponent;

      @Override
      public NavigationManager get() {
        NavigationManager provided = pbnApplicationComponent.navigationManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // ImageLoader from the PbnApplicationComponent, wrapped the same way. Image-showing fragments,
    // adapters, FriendMarkers, MyLocationDelegate, PostcardManager and SponsorService all take it
    // from here.
    this.imageLoaderProvider = new Factory<ImageLoader>() {
      private final PbnApplicationComponent pbnApplicationComponent =
          builder.pbnApplicationComponent;

      @Override
      public ImageLoader get() {
        ImageLoader provided = pbnApplicationComponent.imageLoader();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // AmpLocationManager from the PbnApplicationComponent. The object handed out here is whatever
    // the application component returns; ampLocationManagerMembersInjector further down does not
    // touch it.
    this.locationManagerProvider = new Factory<AmpLocationManager>() {
      private final PbnApplicationComponent pbnApplicationComponent =
          builder.pbnApplicationComponent;

      @Override
      public AmpLocationManager get() {
        AmpLocationManager provided = pbnApplicationComponent.locationManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // EventService from the PbnApplicationComponent, wrapped the same way. The calendar, event,
    // schedule and subscription screens, NavigationManagerImpl and BaseActivityHelper take it.
    this.eventServiceProvider = new Factory<EventService>() {
      private final PbnApplicationComponent pbnApplicationComponent =
          builder.pbnApplicationComponent;

      @Override
      public EventService get() {
        EventService provided = pbnApplicationComponent.eventService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // ScopedProvider keeps the first result of the wrapped ActivityModule factory and returns it
    // on every later get(). It has to exist before abstractLoadingServiceMembersInjector, the next
    // statement, which receives this provider object directly.
    this.provideSyncCallableSvcProvider = ScopedProvider.create(
        ActivityModule_ProvideSyncCallableSvcFactory.create(builder.activityModule));

    // Base injector for the loading services. ServiceToTableMap_Factory.create() and
    // HostProvider_Factory.create() are called inline, so this component keeps no reference to the
    // factories they return. LoadingService's injector below takes this one as its first argument.
    this.abstractLoadingServiceMembersInjector =
        AbstractLoadingService_MembersInjector.create(ServiceToTableMap_Factory.create(),
            HostProvider_Factory.create(),
            provideSyncCallableSvcProvider);

    // Takes abstractLoadingServiceMembersInjector as its first argument rather than
    // MembersInjectors.noOp(), tying LoadingService injection to AbstractLoadingService's. It adds
    // eventServiceProvider and its own HostProvider factory.
    this.loadingServiceMembersInjector =
        LoadingService_MembersInjector.create(abstractLoadingServiceMembersInjector,
            eventServiceProvider,
            HostProvider_Factory.create());

    // Must follow loadingServiceMembersInjector: the factory gets the injector's value at this
    // moment, and a null here would reach every LoadingService it later builds.
    this.loadingServiceProvider = LoadingService_Factory.create(loadingServiceMembersInjector);

    // Scoped like the SyncCallableService provider, so one DownloadMessagesCallable from
    // ActivityModule serves LoadingActivity, AmpFragmentActivity, MainActivity, SubscribeFragment
    // and PostLoadingService within this component.
    this.provideDownloadMessageCallableProvider = ScopedProvider.create(
        ActivityModule_ProvideDownloadMessageCallableFactory.create(builder.activityModule));

    // MembersInjectors.noOp() in the first position means nothing is injected ahead of this
    // injector for LoadingActivity. The nine providers after it are passed in the order the create
    // method declares; since several share types, a reorder here would still compile and silently
    // misassign fields.
    this.loadingActivityMembersInjector =
        LoadingActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            locationManagerProvider,
            navigationManagerProvider,
            loadingServiceProvider,
            HostProvider_Factory.create(),
            BillingManager_Factory.create(),
            provideSyncCallableSvcProvider,
            provideDownloadMessageCallableProvider,
            imageLoaderProvider,
            SubmitStartupValues_Factory.create());

    // MessageManager needs only the NavigationManager. This one injector serves both
    // inject(MessageManager) and the MessageManager_Factory on the next statement.
    this.messageManagerMembersInjector =
        MessageManager_MembersInjector.create(navigationManagerProvider);

    // Unscoped factory over messageManagerMembersInjector. NotificationActivity,
    // DownloadMessagesCallable, MessageReceiver, MessageInboxFragment, PostLoadingService and
    // BaseActivityHelper each draw MessageManager objects from it.
    this.messageManagerProvider = MessageManager_Factory.create(messageManagerMembersInjector);

    this.notificationActivityMembersInjector =
        NotificationActivity_MembersInjector.create(MembersInjectors.noOp(), messageManagerProvider);

    // SponsorService gets an ImageLoader and a host provider. The provider built from it on the
    // next statement is the most shared activity-level provider in this graph, reaching
    // activities, SponsorLoadingService, PostLaunchTask and MapLifecycleHelper.
    this.sponsorServiceMembersInjector =
        SponsorService_MembersInjector.create(imageLoaderProvider, HostProvider_Factory.create());

    this.sponsorServiceProvider = SponsorService_Factory.create(sponsorServiceMembersInjector);

    this.fullScreenSponsorActivityMembersInjector =
        FullScreenSponsorActivity_MembersInjector.create(MembersInjectors.noOp(),
            sponsorServiceProvider);

    // Not wrapped in ScopedProvider, so this component keeps no AmpWebViewClient of its own; each
    // consumer gets whatever the ActivityModule factory returns per get(). HeaderFactory,
    // AmpFragment, AmpAdapter, UrlFragment and the challenge fragments take it.
    this.provideAmpWebViewClientProvider =
        ActivityModule_ProvideAmpWebViewClientFactory.create(builder.activityModule);

    // Needs provideAmpWebViewClientProvider assigned first. This single injector serves
    // inject(HeaderFactory) and headerFactoryProvider, so both paths set the same fields.
    this.headerFactoryMembersInjector =
        HeaderFactory_MembersInjector.create(provideAmpWebViewClientProvider,
            imageLoaderProvider,
            navigationManagerProvider);

    // RegisterUser gets a host provider and a FacebookHelper_Factory created inline.
    // registerUserProvider, built later from this injector, feeds ScorecardFragment.
    this.registerUserMembersInjector =
        RegisterUser_MembersInjector.create(HostProvider_Factory.create(),
            FacebookHelper_Factory.create());

    // These three statements must stay in this order: the AbstractContentSyncer injector, then the
    // ContentSyncer injector that delegates to it, then the factory that uses the delegate. With
    // delegatingTo, a ContentSyncer gets only the fields AbstractContentSyncer declares for
    // injection.
    this.abstractContentSyncerMembersInjector =
        AbstractContentSyncer_MembersInjector.create(ServiceToTableMap_Factory.create());
    this.contentSyncerMembersInjector =
        MembersInjectors.delegatingTo(abstractContentSyncerMembersInjector);
    this.contentSyncerImplProvider = ContentSyncer_Factory.create(contentSyncerMembersInjector);

    // EventManager receives contentSyncerImplProvider, the locally built ContentSyncer, not
    // contentSyncerProvider from the application component. Passing the wrong one would still
    // compile if the types line up, so check which source is meant before editing.
    this.eventManagerMembersInjector =
        EventManager_MembersInjector.create(HostProvider_Factory.create(),
            Factory_Factory.create(), contentSyncerImplProvider);

    // Used by inject(DownloadMessagesCallable). The callable that
    // provideDownloadMessageCallableProvider hands out comes from ActivityModule instead; whether
    // that instance is ever passed through this injector is decided outside this class.
    this.downloadMessagesCallableMembersInjector =
        DownloadMessagesCallable_MembersInjector.create(MembersInjectors.noOp(),
            HostProvider_Factory.create(), messageManagerProvider);

    // Assigned here in initialize, but friendMarkersProvider, which wraps it, is built at the
    // start of initialize1. That split only works because initialize1 runs second.
    this.friendMarkersMembersInjector =
        FriendMarkers_MembersInjector.create(MembersInjectors.noOp(), imageLoaderProvider);

    // SyncCallableService is injected with the application component's AbstractContentSyncer, not
    // the locally built ContentSyncer that EventManager gets.
    this.syncCallableServiceMembersInjector =
        SyncCallableService_MembersInjector.create(contentSyncerProvider);

    this.sendLocationServiceMembersInjector =
        SendLocationService_MembersInjector.create(MembersInjectors.noOp(), locationManagerProvider);

    this.submitFormTaskMembersInjector =
        SubmitFormTask_MembersInjector.create(MembersInjectors.noOp(), HostProvider_Factory.create());

    this.libraryApplicationMembersInjector =
        LibraryApplication_MembersInjector.create(MembersInjectors.noOp(), navigationManagerProvider);

    this.messageReceiverMembersInjector =
        MessageReceiver_MembersInjector.create(MembersInjectors.noOp(),
            HostProvider_Factory.create(),
            messageManagerProvider);

    this.friendFinderServiceMembersInjector =
        FriendFinderService_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider,
            HostProvider_Factory.create());

    // Only used by inject(AmpLocationManager). The AmpLocationManager that locationManagerProvider
    // supplies comes from the application component, and this component does not run it through
    // this injector.
    this.ampLocationManagerMembersInjector =
        AmpLocationManager_MembersInjector.create(HostProvider_Factory.create());

    this.checkRevisionTaskMembersInjector =
        CheckRevisionTask_MembersInjector.create(MembersInjectors.noOp(), loadingServiceProvider);

    // ParkingService needs a host provider and the NavigationManager. parkingServiceProvider is
    // built from it later in initialize, once AbstractParkingMapActivity needs it.
    this.parkingServiceMembersInjector = ParkingService_MembersInjector.create(HostProvider_Factory
        .create(), navigationManagerProvider);

    // CustomMapSource needs only the AmpLocationManager; customMapSourceProvider, built in
    // initialize1, feeds MyLocationDelegate.
    this.customMapSourceMembersInjector = CustomMapSource_MembersInjector.create(locationManagerProvider);

    // AdapterFormatter gets ImageLoader and a BillingManager factory. adapterFormatterProvider
    // must be built from it before ampAdapterMembersInjector, which receives that provider.
    this.adapterFormatterMembersInjector = AdapterFormatter_MembersInjector.create(imageLoaderProvider, BillingManager_Factory.create());

    // Also the injector that PbnNavigationManagerImpl delegates to in initialize1, so fields added
    // here also reach PbnNavigationManagerImpl instances.
    this.navigationManagerImplMembersInjector =
        NavigationManagerImpl_MembersInjector.create(MembersInjectors.noOp(),
            eventServiceProvider,
            BillingManager_Factory.create(),
            HostProvider_Factory.create());

    // Scoped, so mapController(), BaseActivityHelper, GPSMenuActivity and SelectMapLifecycleHelper
    // all receive the same MapController within one component.
    this.provideMapControllerProvider =
        ScopedProvider.create(ActivityModule_ProvideMapControllerFactory.create(builder
            .activityModule));

    // Besides serving inject(HomeActivity), this injector is the first argument for both
    // AmpFragmentActivity's and MainActivity's injectors, so any dependency added to
    // HomeActivity's wiring also flows into those two.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(MembersInjectors.noOp(),
            AmpBeaconManager_Factory.create(),
            navigationManagerProvider);

    // The scoped BaseActivityHelper goes to AmpFragmentActivity, MainActivity, AMPListActivity,
    // AMPActivity and AMPExpandableListActivity. The helper itself comes from ActivityModule;
    // baseActivityHelperMembersInjector, built in initialize1, is used only by
    // inject(BaseActivityHelper).
    this.provideActivityHelperProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityHelperFactory.create(builder
            .activityModule));

    // CheckRevisionTask and PostLaunchTask come from ActivityModule, each scoped to one instance
    // per component. Their own injectors, checkRevisionTaskMembersInjector and
    // postLaunchTaskMembersInjector, are only reached through the inject overloads.
    this.provideCheckRevisionTaskProvider =
        ScopedProvider.create(ActivityModule_ProvideCheckRevisionTaskFactory.create(builder
            .activityModule));

    this.providePostLaunchTaskProvider =
        ScopedProvider.create(ActivityModule_ProvidePostLaunchTaskFactory.create(builder
            .activityModule));

    // Chained on homeActivityMembersInjector and passed eleven further providers.
    // ToggleMenuActivity's injector later takes this one as its first argument, so this is the
    // middle link of a three-step chain: HomeActivity, then AmpFragmentActivity, then
    // ToggleMenuActivity.
    this.ampFragmentActivityMembersInjector =
        AmpFragmentActivity_MembersInjector.create(homeActivityMembersInjector,
            ServiceManager_Factory.create(),
            sponsorServiceProvider,
            provideActivityHelperProvider,
            provideCheckRevisionTaskProvider,
            providePostLaunchTaskProvider,
            provideSyncCallableSvcProvider,
            provideDownloadMessageCallableProvider,
            HostProvider_Factory.create(),
            BillingManager_Factory.create(),
            Factory_Factory.create());

    // AMPListActivity's injector is the base for LocationsActivity and OcnListActivity, and
    // OcnListActivity's in turn for GeocacheMyStatusListActivity and GPSMenuActivity.
    this.aMPListActivityMembersInjector =
        AMPListActivity_MembersInjector.create(MembersInjectors.noOp(),
            ServiceManager_Factory.create(), provideActivityHelperProvider);

    // AMPActivity's injector is the base most activity injectors here start from, including
    // AmpMapActivity, TileMapActivity, TutorialActivity, PhotoViewerActivity, OcnActivity and the
    // home-package HomeActivity.
    this.aMPActivityMembersInjector =
        AMPActivity_MembersInjector.create(MembersInjectors.noOp(), provideActivityHelperProvider);

    this.friendFinderManagerMembersInjector =
        FriendFinderManager_MembersInjector.create(HostProvider_Factory.create());

    // Unscoped factory over friendFinderManagerMembersInjector. AmpMapActivity,
    // FriendFinderFragment, PostLaunchTask and three map plugins (FriendFinderPlugin,
    // ToolbarPlugin, SidebarPlugin) each draw from it.
    this.friendFinderManagerProvider = FriendFinderManager_Factory.create(friendFinderManagerMembersInjector);

    // Chained on aMPActivityMembersInjector; AbstractParkingMapActivity's injector later chains on
    // this one, adding the ParkingService.
    this.ampMapActivityMembersInjector =
        AmpMapActivity_MembersInjector.create(aMPActivityMembersInjector,
            locationManagerProvider,
            friendFinderManagerProvider,
            HostProvider_Factory.create());

    // Unscoped ActivityModule binding for MenuAdapter. LocationsActivity, AbstractMenuFragment and
    // AbstractScheduleFragment take it, and this component caches no instance between their
    // requests.
    this.provideMenuAdapterProvider =
        ActivityModule_ProvideMenuAdapterFactory.create(builder.activityModule);

    this.locationsActivityMembersInjector =
        LocationsActivity_MembersInjector.create(aMPListActivityMembersInjector,
            provideMenuAdapterProvider,
            navigationManagerProvider);

    // Parallel to ampFragmentActivityMembersInjector, chained on the same HomeActivity injector,
    // with the same shared dependencies plus ImageLoader and NavigationManager in a different
    // argument order.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(homeActivityMembersInjector,
            ServiceManager_Factory.create(),
            sponsorServiceProvider,
            provideCheckRevisionTaskProvider,
            providePostLaunchTaskProvider,
            provideActivityHelperProvider,
            provideSyncCallableSvcProvider,
            provideDownloadMessageCallableProvider,
            HostProvider_Factory.create(),
            BillingManager_Factory.create(),
            imageLoaderProvider,
            navigationManagerProvider,
            Factory_Factory.create());

    // This is com.zenvevia.amp.lib.home.HomeActivity, a different class from the imported
    // com.zenvevia.amp.lib.HomeActivity. The two have separate injectors and separate inject(...)
    // overloads.
    this.libHomeActivityMembersInjector = com.zenvevia.amp.lib
        .home.HomeActivity_MembersInjector
        .create(aMPActivityMembersInjector, navigationManagerProvider);

    // Must follow parkingServiceMembersInjector (843), and must precede
    // abstractParkingMapActivityMembersInjector and, in initialize1,
    // advancedParkingMapPluginProvider's injector, which was itself built earlier from this field
    // in initialize.
    this.parkingServiceProvider = ParkingService_Factory.create(parkingServiceMembersInjector);

    // Third step in the chain AMPActivity, then AmpMapActivity, then AbstractParkingMapActivity.
    this.abstractParkingMapActivityMembersInjector =
        AbstractParkingMapActivity_MembersInjector.create(ampMapActivityMembersInjector,
            parkingServiceProvider);

    this.tileMapActivityMembersInjector =
        TileMapActivity_MembersInjector.create(aMPActivityMembersInjector, sponsorServiceProvider);
    this.aMPExpandableListActivityMembersInjector =
        AMPExpandableListActivity_MembersInjector.create(MembersInjectors.noOp(),
            provideActivityHelperProvider);

    this.notificationActivity2MembersInjector =
        NotificationActivity2_MembersInjector.create(MembersInjectors.noOp(),
            navigationManagerProvider);

    this.tutorialActivityMembersInjector =
        TutorialActivity_MembersInjector.create(aMPActivityMembersInjector,
            navigationManagerProvider,
            imageLoaderProvider);

    this.toggleMenuActivityMembersInjector =
        ToggleMenuActivity_MembersInjector.create(ampFragmentActivityMembersInjector,
            navigationManagerProvider);

    // HeaderFactory_Factory receives the injector from 789; AmpFragment, AmpAdapter,
    // AmpListFragment, AbstractMenuFragment, AccordionMenuFragment and MultipleDaysFragment all
    // draw HeaderFactory objects from the provider built here.
    this.headerFactoryProvider = HeaderFactory_Factory.create(headerFactoryMembersInjector);

    // StaticHeaderManager's injector and provider are built together; MenuManager's injector in
    // 1271 also takes staticHeaderManagerProvider, so this pair must be assigned before it.
    this.staticHeaderManagerMembersInjector =
        StaticHeaderManager_MembersInjector.create(imageLoaderProvider, navigationManagerProvider);
      this.staticHeaderManagerProvider =
        StaticHeaderManager_Factory.create(staticHeaderManagerMembersInjector);

    // Root of the fragment chains: ScorecardFragment, AbstractProfileFragment, CalendarFragment,
    // GridMenuFragment, ArMapFragment, GalleryFragment, PageFragment, StaggeredTileFragment,
    // UrlFragment, the challenge fragments, GoogleMapFragment and PostcardFragment all take this
    // injector as their first argument, and AbstractPhotoFragment delegates to it.
    this.ampFragmentMembersInjector =
        AmpFragment_MembersInjector.create(MembersInjectors.noOp(),
            imageLoaderProvider,
            headerFactoryProvider,
            staticHeaderManagerProvider,
            provideAmpWebViewClientProvider,
            navigationManagerProvider);

    // Built only now because registerUserMembersInjector (794) had to exist first, and
    // ScorecardFragment's injector on the next statement needs it.
    this.registerUserProvider = RegisterUser_Factory.create(registerUserMembersInjector);

    this.scorecardFragmentMembersInjector =
        ScorecardFragment_MembersInjector.create(ampFragmentMembersInjector,
            HostProvider_Factory.create(),
            registerUserProvider);

    this.abstractProfileFragmentMembersInjector =
        AbstractProfileFragment_MembersInjector.create(ampFragmentMembersInjector,
            FacebookHelper_Factory.create());

    this.calendarFragmentMembersInjector = CalendarFragment_MembersInjector.create(ampFragmentMembersInjector, eventServiceProvider);

    // Unscoped ActivityModule binding for ImageMenuAdapter, used by GridMenuFragment. The
    // imageMenuAdapterMembersInjector built in initialize1 is separate and reached only through
    // inject(ImageMenuAdapter).
    this.provideImageMenuAdapterProvider =
        ActivityModule_ProvideImageMenuAdapterFactory.create(builder.activityModule);

    this.gridMenuFragmentMembersInjector =
        GridMenuFragment_MembersInjector.create(ampFragmentMembersInjector,
            provideImageMenuAdapterProvider,
            BillingManager_Factory.create());

    // ArMapFragment adds only the AmpLocationManager on top of AmpFragment's injector.
    this.arMapFragmentMembersInjector =
        ArMapFragment_MembersInjector.create(ampFragmentMembersInjector, locationManagerProvider);

    // Has to precede 1004: ampAdapterMembersInjector takes this provider, and a null here would
    // leave every adapter built on it without a working AdapterFormatter source.
    this.adapterFormatterProvider = AdapterFormatter_Factory.create(adapterFormatterMembersInjector);

    // Base for the adapter chains: GalleryAdapter, AbstractTileAdapter, TourAdapter, MenuAdapter,
    // MultipleDaysAdapter, AbstractScheduleAdapter and ImageMenuAdapter are all chained on or
    // delegate to this injector.
    this.ampAdapterMembersInjector =
        AmpAdapter_MembersInjector.create(MembersInjectors.noOp(),
            headerFactoryProvider,
            provideAmpWebViewClientProvider,
            adapterFormatterProvider);

    this.galleryAdapterMembersInjector =
        GalleryAdapter_MembersInjector.create(ampAdapterMembersInjector, imageLoaderProvider);

    // Must be assigned before 1015, the first factory that receives it. If it were moved below,
    // GalleryAdapter_Factory would hold null as its Activity provider, as would the later adapter
    // factories that read this field.
    this.activityProvider = ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));

    // Each GalleryAdapter gets the scoped Activity, so all adapters of this component are tied to
    // the same Activity object.
    this.galleryAdapterProvider =
        GalleryAdapter_Factory.create(galleryAdapterMembersInjector, activityProvider);

    this.galleryFragmentMembersInjector =
        GalleryFragment_MembersInjector.create(ampFragmentMembersInjector, galleryAdapterProvider);

    // Unscoped ActivityModule binding for MenuManager. PageFragment, StaggeredTileFragment,
    // AbstractMenuFragment and AccordionMenuFragment take it; menuManagerMembersInjector in 1271
    // is reached only through inject(MenuManager).
    this.menuManagerProvider = ActivityModule_MenuManagerFactory.create(builder.activityModule);

    // PageFragment's injector is the base for LocalRssFragment and EventFragment, and
    // ExploreByRegionMenuFragment delegates to it.
    this.pageFragmentMembersInjector =
        PageFragment_MembersInjector.create(ampFragmentMembersInjector,
            FacebookHelper_Factory.create(),
            menuManagerProvider);

    this.localRssFragmentMembersInjector =
        LocalRssFragment_MembersInjector.create(pageFragmentMembersInjector, imageLoaderProvider);

    this.eventFragmentMembersInjector =
        EventFragment_MembersInjector.create(pageFragmentMembersInjector, eventServiceProvider);

    this.abstractTileAdapterMembersInjector =
        AbstractTileAdapter_MembersInjector.create(ampAdapterMembersInjector, BillingManager_Factory
            .create());

    // StaggeredTileAdapter gets exactly what AbstractTileAdapter's injector sets; delegatingTo
    // adds nothing of its own.
    this.staggeredTileAdapterMembersInjector =
        MembersInjectors.delegatingTo(abstractTileAdapterMembersInjector);

    this.staggeredTileAdapterProvider =
        StaggeredTileAdapter_Factory.create(staggeredTileAdapterMembersInjector, activityProvider);

    this.staggeredTileFragmentMembersInjector =
        StaggeredTileFragment_MembersInjector.create(ampFragmentMembersInjector,
            menuManagerProvider,
            staggeredTileAdapterProvider);

    // Second fragment root, for list-based fragments: AbstractMenuFragment, FriendFinderFragment,
    // SlideMenuFragment, MultipleDaysFragment and AbstractScheduleFragment chain on it, and
    // TwitterFragment delegates to it.
    this.ampListFragmentMembersInjector =
        AmpListFragment_MembersInjector.create(MembersInjectors.noOp(),
            BillingManager_Factory.create(),
            imageLoaderProvider,
            staticHeaderManagerProvider,
            headerFactoryProvider,
            navigationManagerProvider,
            Factory_Factory.create());

    // Chained on ampListFragmentMembersInjector. TourFragment, LocalRssMenuFragment,
    // RotatingImageMenuFragment, MenuFragment, NearestLocationFragment, MessageInboxFragment,
    // MixedMenuFragment and DailyTabsFragment take it as base, and AbstractTopicsFragment and
    // ExploreParksMenuFragment delegate to it. Because Java picks an overload by static type, a
    // TourFragment passed in through a variable typed AbstractMenuFragment reaches
    // inject(AbstractMenuFragment) and misses the TourAdapter.
    this.abstractMenuFragmentMembersInjector =
        AbstractMenuFragment_MembersInjector.create(ampListFragmentMembersInjector, provideMenuAdapterProvider,
            menuManagerProvider,
            headerFactoryProvider,
            staticHeaderManagerProvider);

    this.tourAdapterMembersInjector =
        TourFragment$TourAdapter_MembersInjector.create(ampAdapterMembersInjector,
            locationManagerProvider,
            navigationManagerProvider);

    // Adds activityProvider as a second argument, so each TourAdapter is built with the scoped
    // Activity after the injector is set up.
    this.tourAdapterProvider = TourFragment$TourAdapter_Factory.create(tourAdapterMembersInjector, activityProvider);

    this.tourFragmentMembersInjector =
        TourFragment_MembersInjector.create(abstractMenuFragmentMembersInjector, tourAdapterProvider);

    this.localRssMenuFragmentMembersInjector =
        LocalRssMenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector, HostProvider_Factory
            .create());

    this.rotatingImageMenuFragmentMembersInjector =
        RotatingImageMenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector, imageLoaderProvider);

    // AbstractTopicsFragment has no injector of its own; it gets the AbstractMenuFragment wiring,
    // and SubscribeFragment chains on this delegate.
    this.abstractTopicsFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractMenuFragmentMembersInjector);

    // SubscribeFragment gets the scoped SyncCallableService and DownloadMessagesCallable, the same
    // instances LoadingActivity and MainActivity receive in this component.
    this.subscribeFragmentMembersInjector =
        SubscribeFragment_MembersInjector.create(abstractTopicsFragmentMembersInjector,
            HostProvider_Factory.create(),
            eventServiceProvider,
            provideSyncCallableSvcProvider,
            provideDownloadMessageCallableProvider);

    this.urlFragmentMembersInjector =
        UrlFragment_MembersInjector.create(ampFragmentMembersInjector,
            provideAmpWebViewClientProvider);

    // Base for FavoritableMenuFragment and ExploreSubmenuFragment, and the target
    // ExploreLocationsListFragment delegates to.
    this.menuFragmentMembersInjector =
        MenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector, navigationManagerProvider);

    // MenuAdapter adds nothing to AmpAdapter's wiring. FavoritableMenuAdapter chains on this
    // delegate, and ChallengeDetailMenuAdapter, NearestLocationAdapter and the messaging adapter
    // delegate to it.
    this.menuAdapterMembersInjector =
        MembersInjectors.delegatingTo(ampAdapterMembersInjector);

    this.favoritableMenuAdapterMembersInjector =
        FavoritableMenuFragment$FavoritableMenuAdapter_MembersInjector.create(menuAdapterMembersInjector,
            imageLoaderProvider);

    this.favoritableMenuAdapterProvider =
        FavoritableMenuFragment$FavoritableMenuAdapter_Factory.create(favoritableMenuAdapterMembersInjector,
            activityProvider);

    // Third link in the chain AbstractMenuFragment, then MenuFragment, then
    // FavoritableMenuFragment. It adds the favoritable adapter factory and passes
    // NavigationManager again alongside the one MenuFragment's injector already takes.
    this.favoritableMenuFragmentMembersInjector =
        FavoritableMenuFragment_MembersInjector.create(menuFragmentMembersInjector,
            favoritableMenuAdapterProvider,
            navigationManagerProvider);

    // AmpBeaconManager_Factory and Factory_Factory are created inline, unlike the web client and
    // ImageLoader, which come from fields; ChallengeObjectiveDetailFragment and the trivia
    // fragment below follow the same split.
    this.challengeInstructionsFragmentMembersInjector = ChallengeInstructionsFragment_MembersInjector.create(ampFragmentMembersInjector,
            AmpBeaconManager_Factory.create(), provideAmpWebViewClientProvider, imageLoaderProvider, Factory_Factory.create());

    this.challengeDetailMenuAdapterMembersInjector =
        MembersInjectors.delegatingTo(menuAdapterMembersInjector);

    // ChallengeDetailMenuAdapter gets only MenuAdapter wiring, which itself is only AmpAdapter
    // wiring, plus the scoped Activity at construction.
    this.challengeDetailMenuAdapterProvider =
        ChallengeDetailMenuAdapter_Factory.create(challengeDetailMenuAdapterMembersInjector,
            activityProvider);

    this.challengeObjectiveDetailFragmentMembersInjector =
        ChallengeObjectiveDetailFragment_MembersInjector.create(ampFragmentMembersInjector,
            AmpBeaconManager_Factory.create(),
            provideAmpWebViewClientProvider,
            challengeDetailMenuAdapterProvider,
            Factory_Factory.create());

    // Only AmpBeaconManager is added on top of AmpFragment's injector for the trivia list.
    this.challengeObjectiveTriviaListFragmentMembersInjector = ChallengeObjectiveTriviaListFragment_MembersInjector.create(ampFragmentMembersInjector,
        AmpBeaconManager_Factory.create());

    this.friendFinderFragmentMembersInjector =
        FriendFinderFragment_MembersInjector.create(ampListFragmentMembersInjector,
            locationManagerProvider,
            friendFinderManagerProvider,
            HostProvider_Factory.create(),
            navigationManagerProvider);

    // Independent root for expandable lists: noOp first, then billing, image, header and
    // navigation providers. AccordionMenuFragment's injector, next, takes this one as base.
    this.ampExpandableListFragmentMembersInjector =
        AmpExpandableListFragment_MembersInjector.create(MembersInjectors.noOp(),
            BillingManager_Factory.create(),
            imageLoaderProvider,
            staticHeaderManagerProvider,
            navigationManagerProvider);

    this.accordionMenuFragmentMembersInjector =
        AccordionMenuFragment_MembersInjector.create(ampExpandableListFragmentMembersInjector,
            menuManagerProvider,
            headerFactoryProvider,
            staticHeaderManagerProvider,
            imageLoaderProvider);

    this.nearestLocationAdapterMembersInjector =
        MembersInjectors.delegatingTo(menuAdapterMembersInjector);

    // Same pattern as the other menu adapters: delegate injector plus the scoped Activity.
    this.nearestLocationAdapterProvider =
        NearestLocationFragment$NearestLocationAdapter_Factory
        .create(nearestLocationAdapterMembersInjector, activityProvider);

    this.nearestLocationFragmentMembersInjector =
        NearestLocationFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            nearestLocationAdapterProvider,
            locationManagerProvider,
            navigationManagerProvider);

    // Chained on AmpListFragment's injector, adding only NavigationManager.
    this.slideMenuFragmentMembersInjector = SlideMenuFragment_MembersInjector.create(ampListFragmentMembersInjector, navigationManagerProvider);

    // Scoped ActivityModule MapLifecycleHelper, handed to GoogleMapFragment.
    // mapLifecycleHelperMembersInjector in initialize1 is a separate object used by
    // inject(MapLifecycleHelper) and as the base for two other helpers; nothing here passes this
    // provider's instance through it.
    this.provideMapLifecycleHelperProvider =
        ScopedProvider.create(ActivityModule_ProvideMapLifecycleHelperFactory.create(builder
            .activityModule));

    this.googleMapFragmentMembersInjector =
        GoogleMapFragment_MembersInjector.create(ampFragmentMembersInjector,
            provideMapLifecycleHelperProvider);

    // The message adapter lives in the messaging package, so its bindings are held by the package proxy.
    this.com_zenvevia_amp_lib_messaging_Proxy.messageAdapterMembersInjector =
        MembersInjectors.delegatingTo(menuAdapterMembersInjector);

    this.com_zenvevia_amp_lib_messaging_Proxy.messageAdapterProvider =
        MessageInboxFragment$MessageAdapter_Factory.create(com_zenvevia_amp_lib_messaging_Proxy.messageAdapterMembersInjector, activityProvider);

    // Needs messageManagerProvider from 772, the proxy's adapter factory assigned just above, and
    // adapterFormatterProvider from 1002, on top of the AbstractMenuFragment chain.
    this.messageInboxFragmentMembersInjector =
        MessageInboxFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            messageManagerProvider,
            com_zenvevia_amp_lib_messaging_Proxy.messageAdapterProvider,
            adapterFormatterProvider);

    this.postcardManagerMembersInjector =
        PostcardManager_MembersInjector.create(imageLoaderProvider);

    // Built after postcardManagerMembersInjector and used only by PostcardFragment.
    this.postcardManagerProvider = PostcardManager_Factory.create(postcardManagerMembersInjector);

    this.postcardFragmentMembersInjector =
        PostcardFragment_MembersInjector.create(ampFragmentMembersInjector,
            postcardManagerProvider);

    // TwitterFragment gets the AmpListFragment wiring unchanged.
    this.twitterFragmentMembersInjector =
        MembersInjectors.delegatingTo(ampListFragmentMembersInjector);

    this.multipleDaysAdapterMembersInjector =
        MembersInjectors.delegatingTo(ampAdapterMembersInjector);

    // MultipleDaysAdapter gets AmpAdapter wiring by delegation plus the scoped Activity;
    // MultipleDaysFragment, next, receives this provider.
    this.multipleDaysAdapterProvider =
        MultipleDaysFragment$MultipleDaysAdapter_Factory.create(multipleDaysAdapterMembersInjector,
            activityProvider);

    this.multipleDaysFragmentMembersInjector =
        MultipleDaysFragment_MembersInjector.create(ampListFragmentMembersInjector,
            eventServiceProvider,
            multipleDaysAdapterProvider,
            staticHeaderManagerProvider,
            headerFactoryProvider);

    // Chained on AbstractProfileFragment's injector, which already passes a FacebookHelper
    // factory, and adds another FacebookHelper_Factory created inline.
    this.pbnProfileFragmentMembersInjector =
        PbnProfileFragment_MembersInjector.create(abstractProfileFragmentMembersInjector,
            FacebookHelper_Factory.create());

    // Gives AbstractPhotoFragment AmpFragment's wiring. ProfilePostModFragment then becomes a
    // four-step chain: AmpFragment, AbstractPhotoFragment, ProfilePostFragment,
    // ProfilePostModFragment, each after the first adding a FacebookHelper factory.
    this.abstractPhotoFragmentMembersInjector = MembersInjectors.delegatingTo(ampFragmentMembersInjector);
    this.profilePostFragmentMembersInjector =
        ProfilePostFragment_MembersInjector.create(abstractPhotoFragmentMembersInjector,
            FacebookHelper_Factory.create());

    this.profilePostModFragmentMembersInjector =
        ProfilePostModFragment_MembersInjector.create(profilePostFragmentMembersInjector,
            FacebookHelper_Factory.create());

    // AbstractScheduleAdapter adds EventService on top of AmpAdapter's injector. Both schedule
    // adapter types, for AbstractScheduleFragment and DailyTabsFragment, delegate to this
    // injector.
    this.abstractScheduleAdapterMembersInjector =
        AbstractScheduleAdapter_MembersInjector.create(ampAdapterMembersInjector,
            eventServiceProvider);

    this.scheduleAdapterMembersInjector =
        MembersInjectors.delegatingTo(abstractScheduleAdapterMembersInjector);

    this.scheduleAdapterProvider =
        AbstractScheduleFragment$ScheduleAdapter_Factory.create(scheduleAdapterMembersInjector,
            activityProvider);

    // ScheduleFragment delegates to this injector and DayEventFragment chains on it, so
    // EventService and the schedule adapter reach all three types.
    this.abstractScheduleFragmentMembersInjector =
        AbstractScheduleFragment_MembersInjector.create(ampListFragmentMembersInjector,
            eventServiceProvider,
            scheduleAdapterProvider,
            provideMenuAdapterProvider,
            staticHeaderManagerProvider);

    this.dayEventFragmentMembersInjector =
        DayEventFragment_MembersInjector.create(abstractScheduleFragmentMembersInjector,
            eventServiceProvider);

    this.scheduleFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractScheduleFragmentMembersInjector);

    this.mixedMenuFragmentMembersInjector =
        MixedMenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            navigationManagerProvider);

    this.dailyTabsScheduleAdapterMembersInjector =
        MembersInjectors.delegatingTo(abstractScheduleAdapterMembersInjector);

    this.dailyTabsScheduleAdapterProvider =
        DailyTabsFragment$ScheduleAdapter_Factory.create(dailyTabsScheduleAdapterMembersInjector,
            activityProvider);

    this.dailyTabsFragmentMembersInjector =
        DailyTabsFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            eventServiceProvider,
            dailyTabsScheduleAdapterProvider);

    // MenuManager's injector takes only staticHeaderManagerProvider; it serves
    // inject(MenuManager), while menuManagerProvider supplies ActivityModule's MenuManager.
    this.menuManagerMembersInjector =
        MenuManager_MembersInjector.create(staticHeaderManagerProvider);

    this.ampMapViewMembersInjector =
        AmpMapView_MembersInjector.create(MembersInjectors.noOp(), navigationManagerProvider);

    // GpsMapDebugPlugin_Factory is created inline; no field holds it, so each MapStateDelegate
    // injection goes through that factory object.
    this.mapStateDelegateMembersInjector =
        MapStateDelegate_MembersInjector.create(locationManagerProvider,
            GpsMapDebugPlugin_Factory.create());

    this.challengeObjectiveMenuAdapterMembersInjector =
        ChallengeObjectiveMenuAdapter_MembersInjector.create(MembersInjectors.noOp(), navigationManagerProvider);

    // Used by inject(AdvancedParkingMapPlugin) and, in initialize1, by
    // advancedParkingMapPluginProvider, so both paths set the same fields on the plugin.
    this.advancedParkingMapPluginMembersInjector =
        AdvancedParkingMapPlugin_MembersInjector.create(MembersInjectors.noOp(),
            parkingServiceProvider,
            navigationManagerProvider);

    this.locationDelegateMembersInjector =
        LocationDelegate_MembersInjector.create(locationManagerProvider);

    // KindleMapController adds only the AmpLocationManager; noOp is not passed first here, unlike
    // most map-related injectors.
    this.kindleMapControllerMembersInjector =
        KindleMapController_MembersInjector.create(locationManagerProvider);
  }

  /**
   * Second wiring pass, same rules as initialize. It starts by reading
   * friendMarkersMembersInjector, friendFinderManagerProvider and other fields written in
   * initialize, which is why the constructor calls it second.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    // Built from the injector assigned in initialize; FriendFinderPlugin's injector, next, needs
    // it alongside friendFinderManagerProvider.
    this.friendMarkersProvider = FriendMarkers_Factory.create(friendMarkersMembersInjector);

    this.friendFinderPluginMembersInjector =
        FriendFinderPlugin_MembersInjector.create(MembersInjectors.noOp(),
            friendFinderManagerProvider,
            friendMarkersProvider);

    // ChallengesDirectionsPlugin's injector is also what ChallengesTourPlugin delegates to, which
    // the compiler only accepts because ChallengesDirectionsPlugin is a supertype of
    // ChallengesTourPlugin.
    this.challengesDirectionsPluginMembersInjector =
        ChallengesDirectionsPlugin_MembersInjector.create(MembersInjectors.noOp(), AmpBeaconManager_Factory.create());

    // Base for DirectionToolbarPlugin and ChallengesDirectionToolbarPlugin, and the source for
    // toolbarPluginProvider that MapLifecycleHelper receives.
    this.toolbarPluginMembersInjector =
        ToolbarPlugin_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider,
            friendFinderManagerProvider,
            navigationManagerProvider);

    // Scoped, so every DirectionToolbarPlugin injected in this component shares one
    // DirectionsPlugin from ActivityModule.
    this.provideDirectionsPluginProvider =
        ScopedProvider.create(ActivityModule_ProvideDirectionsPluginFactory.create(builder
            .activityModule));

    this.directionToolbarPluginMembersInjector =
        DirectionToolbarPlugin_MembersInjector.create(toolbarPluginMembersInjector,
            locationManagerProvider,
            provideDirectionsPluginProvider);

    this.imageMenuAdapterMembersInjector =
        ImageMenuAdapter_MembersInjector.create(ampAdapterMembersInjector,
            imageLoaderProvider,
            BillingManager_Factory.create());

    // SponsorLoadingService gets the scoped SyncCallableService and sponsorServiceProvider, so
    // both must already be assigned; PostLaunchTask receives the provider built from it on the
    // next statement.
    this.sponsorLoadingServiceMembersInjector =
        SponsorLoadingService_MembersInjector.create(ServiceToTableMap_Factory.create(),
            provideSyncCallableSvcProvider,
            HostProvider_Factory.create(),
            sponsorServiceProvider);

    this.sponsorLoadingServiceProvider =
        SponsorLoadingService_Factory.create(sponsorLoadingServiceMembersInjector);

    // Unlike the other loading services, which get ServiceToTableMap_Factory, PostLoadingService
    // receives an InstanceFactory around one PbnServiceToTableMap made here. InstanceFactory
    // returns that same object on each get(), so all PostLoadingService injections from this
    // component share it.
    this.postLoadingServiceMembersInjector =
        PostLoadingService_MembersInjector.create(InstanceFactory.<ServiceToTableMap>create(new PbnServiceToTableMap()),
            provideSyncCallableSvcProvider,
            messageManagerProvider,
            provideDownloadMessageCallableProvider);

    // PbnPostLoadingService_Factory produces PbnPostLoadingService, and delegatingTo only compiles
    // because PostLoadingService is its supertype. The raw Provider cast lets that factory be
    // stored in the field typed Provider<PostLoadingService>.
    this.postLoadingServiceProvider =
        (Provider) PbnPostLoadingService_Factory.create(MembersInjectors.<PbnPostLoadingService>delegatingTo(postLoadingServiceMembersInjector));

    // Needs sponsorLoadingServiceProvider and postLoadingServiceProvider, both assigned just
    // above, plus friendFinderManagerProvider and sponsorServiceProvider from initialize.
    this.postLaunchTaskMembersInjector =
        PostLaunchTask_MembersInjector.create(MembersInjectors.noOp(),
            friendFinderManagerProvider,
            sponsorServiceProvider,
            sponsorLoadingServiceProvider,
            postLoadingServiceProvider);

    // Eight providers for BaseActivityHelper, including the scoped MapController. The helper that
    // activities receive through provideActivityHelperProvider comes from ActivityModule; this
    // injector serves inject(BaseActivityHelper).
    this.baseActivityHelperMembersInjector =
        BaseActivityHelper_MembersInjector.create(WeatherHelper_Factory.create(),
            ServiceManager_Factory.create(),
            provideMapControllerProvider,
            imageLoaderProvider,
            messageManagerProvider,
            eventServiceProvider,
            navigationManagerProvider,
            Factory_Factory.create());

    this.ampWebViewClientMembersInjector =
        AmpWebViewClient_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider,
            navigationManagerProvider);

    // LocationDelegate injector from initialize wrapped in a factory; it becomes the second
    // argument of MapLifecycleHelper's injector.
    this.locationDelegateProvider = LocationDelegate_Factory.create(locationDelegateMembersInjector);

    // Scoped MapSettings and, below, a scoped MapStateDelegate: each MapLifecycleHelper injected
    // in this component receives the same instance of each.
    this.provideMapSettingsProvider =
        ScopedProvider.create(ActivityModule_ProvideMapSettingsFactory.create(builder
            .activityModule));

    this.tourPluginMembersInjector =
        TourPlugin_MembersInjector.create(MembersInjectors.noOp(), navigationManagerProvider);

    this.tourPluginProvider = TourPlugin_Factory.create(tourPluginMembersInjector);

    // ChallengesTourPlugin gets exactly what ChallengesDirectionsPlugin's injector sets, since
    // delegatingTo adds nothing.
    this.challengesTourPluginMembersInjector =
        MembersInjectors.delegatingTo(challengesDirectionsPluginMembersInjector);

    this.challengesTourPluginProvider =
        ChallengesTourPlugin_Factory.create(challengesTourPluginMembersInjector);

    this.provideMapStateDelegateProvider =
        ScopedProvider.create(ActivityModule_ProvideMapStateDelegateFactory.create(builder
            .activityModule));

    this.toolbarPluginProvider = ToolbarPlugin_Factory.create(toolbarPluginMembersInjector);

    this.advancedParkingMapPluginProvider =
        AdvancedParkingMapPlugin_Factory.create(advancedParkingMapPluginMembersInjector);

    this.friendFinderPluginProvider =
        FriendFinderPlugin_Factory.create(friendFinderPluginMembersInjector);

    // Must precede MyLocationDelegate's injector on the next statement, which takes this provider
    // as its first argument.
    this.customMapSourceProvider = CustomMapSource_Factory.create(customMapSourceMembersInjector);

    this.myLocationDelegateMembersInjector =
        MyLocationDelegate_MembersInjector.create(customMapSourceProvider, imageLoaderProvider);

    this.myLocationDelegateProvider = MyLocationDelegate_Factory.create(myLocationDelegateMembersInjector);

    this.kmlPluginMembersInjector =
        KmlPlugin_MembersInjector.create(MembersInjectors.noOp(), KmlUiManager_Factory.create(),
            navigationManagerProvider);

    this.kmlPluginProvider = KmlPlugin_Factory.create(kmlPluginMembersInjector);

    this.markerCardPluginMembersInjector =
        MarkerCardPlugin_MembersInjector.create(MembersInjectors.noOp(), navigationManagerProvider);

    this.markerCardPluginProvider = MarkerCardPlugin_Factory.create(markerCardPluginMembersInjector);

    // DebugPlugin's factory gets a noOp injector, so DebugPlugin objects built here have nothing
    // injected into their fields.
    this.debugPluginProvider = DebugPlugin_Factory.create(MembersInjectors.<DebugPlugin>noOp());

    // Gathers fourteen providers, every plugin and delegate provider assigned above plus
    // SponsorService and NavigationManager, so it must stay after all of them.
    // SelectMapLifecycleHelper delegates to this injector and PbnLifecycleHelper chains on it, so
    // changes here reach three helper types.
    this.mapLifecycleHelperMembersInjector =
        MapLifecycleHelper_MembersInjector.create(sponsorServiceProvider,
            locationDelegateProvider,
            provideMapSettingsProvider,
            tourPluginProvider,
            challengesTourPluginProvider,
            provideMapStateDelegateProvider,
            toolbarPluginProvider,
            advancedParkingMapPluginProvider,
            friendFinderPluginProvider,
            myLocationDelegateProvider,
            kmlPluginProvider,
            markerCardPluginProvider,
            debugPluginProvider,
            navigationManagerProvider);

    // Scoped, like provideDirectionsPluginProvider, but a separate binding:
    // ChallengesDirectionToolbarPlugin gets a ChallengesDirectionsPlugin from ActivityModule,
    // distinct from the directions plugin DirectionToolbarPlugin gets.
    this.provideChallengesDirectionsPluginProvider =
        ScopedProvider.create(ActivityModule_ProvideChallengesDirectionsPluginFactory.create(builder
            .activityModule));

    this.challengesDirectionToolbarPluginMembersInjector =
        ChallengesDirectionToolbarPlugin_MembersInjector.create(toolbarPluginMembersInjector,
            locationManagerProvider,
            provideChallengesDirectionsPluginProvider);

    // ParkingMapView chains on AmpMapView's injector and adds NavigationManager a second time.
    this.parkingMapViewMembersInjector =
        ParkingMapView_MembersInjector.create(ampMapViewMembersInjector, navigationManagerProvider);

    this.photoViewerActivityMembersInjector =
        PhotoViewerActivity_MembersInjector.create(aMPActivityMembersInjector,
            navigationManagerProvider);

    // Sixth wrapper around the PbnApplicationComponent, identical in shape to the five in
    // initialize: captured component, fresh call each get(), NullPointerException on null.
    this.pbnLocationManagerProvider = new Factory<PbnLocationManager>() {
      private final PbnApplicationComponent pbnApplicationComponent =
          builder.pbnApplicationComponent;

      @Override
      public PbnLocationManager get() {
        PbnLocationManager provided = pbnApplicationComponent.pbnLocationManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // noOp injector: PbnServiceManager objects from this factory get no injected fields.
    this.pbnServiceManagerProvider =
        PbnServiceManager_Factory.create(MembersInjectors.<PbnServiceManager>noOp());

    // Base for the PBN activity chains: CustomGeocacheDetailActivity, GeocacheDetailActivity,
    // GeocacheInfoPageActivity, GeocacheLoginMenuActivity, GeocacheCoordinatesActivity,
    // GPSObjectEditActivity and GPSOptionsActivity chain on it, and AbstractSharingActivity
    // delegates to it.
    this.ocnActivityMembersInjector =
        OcnActivity_MembersInjector.create(aMPActivityMembersInjector,
            pbnLocationManagerProvider,
            pbnServiceManagerProvider,
            sponsorServiceProvider);

    // OcnListActivity uses locationManagerProvider (AmpLocationManager), while OcnActivity above
    // uses pbnLocationManagerProvider (PbnLocationManager).
    this.ocnListActivityMembersInjector =
        OcnListActivity_MembersInjector.create(aMPListActivityMembersInjector,
            locationManagerProvider,
            sponsorServiceProvider);

    // PbnNavigationManagerImpl reuses NavigationManagerImpl's wiring. The resulting provider feeds
    // the geocache detail activities, MapLegendWidget and ExploreMapSliderPlugin, separate from
    // the application-level NavigationManager.
    this.pbnNavigationManagerImplMembersInjector =
        MembersInjectors.delegatingTo(navigationManagerImplMembersInjector);

    this.pbnNavigationManagerImplProvider =
        PbnNavigationManagerImpl_Factory.create(pbnNavigationManagerImplMembersInjector);

    this.customGeocacheDetailActivityMembersInjector =
        CustomGeocacheDetailActivity_MembersInjector.create(ocnActivityMembersInjector,
            pbnNavigationManagerImplProvider);

    this.geocacheDetailActivityMembersInjector =
        GeocacheDetailActivity_MembersInjector.create(ocnActivityMembersInjector,
            pbnNavigationManagerImplProvider);

    this.geocacheInfoPageActivityMembersInjector =
        GeocacheInfoPageActivity_MembersInjector.create(ocnActivityMembersInjector,
            FacebookHelper_Factory.create());

    // PbnFacebookHelper objects come from a factory with a noOp injector;
    // GeocacheLoginMenuActivity, GeocacheMyStatusListActivity and GpsSharingActivity take them,
    // while other consumers use FacebookHelper_Factory.
    this.pbnFacebookHelperProvider =
        PbnFacebookHelper_Factory.create(MembersInjectors.<PbnFacebookHelper>noOp());

    this.geocacheLoginMenuActivityMembersInjector =
        GeocacheLoginMenuActivity_MembersInjector.create(ocnActivityMembersInjector,
            pbnFacebookHelperProvider);

    this.geocacheMyStatusListActivityMembersInjector =
        GeocacheMyStatusListActivity_MembersInjector.create(ocnListActivityMembersInjector,
            pbnFacebookHelperProvider,
            pbnNavigationManagerImplProvider);

    // AbstractSharingActivity gets OcnActivity's wiring; GpsSharingActivity and SosActivity chain
    // on this delegate.
    this.abstractSharingActivityMembersInjector =
        MembersInjectors.delegatingTo(ocnActivityMembersInjector);

    this.shareEmailServiceMembersInjector =
        ShareEmailService_MembersInjector.create(HostProvider_Factory.create());

    // Shared by GpsSharingActivity and GpsObjectService's injector, so it has to precede both.
    this.shareEmailServiceProvider =
        ShareEmailService_Factory.create(shareEmailServiceMembersInjector);

    this.gpsSharingActivityMembersInjector =
        GpsSharingActivity_MembersInjector.create(abstractSharingActivityMembersInjector,
            pbnFacebookHelperProvider,
            shareEmailServiceProvider);

    this.geocacheCoordinatesActivityMembersInjector =
        GeocacheCoordinatesActivity_MembersInjector.create(ocnActivityMembersInjector,
            navigationManagerProvider);

    // GPSMenuActivity chains on OcnListActivity's injector and adds the scoped MapController.
    this.gPSMenuActivityMembersInjector =
        GPSMenuActivity_MembersInjector.create(ocnListActivityMembersInjector,
            provideMapControllerProvider);

    this.selectMapLifecycleHelperMembersInjector =
        MembersInjectors.delegatingTo(mapLifecycleHelperMembersInjector);

    this.tileMapPluginProvider = TileMapPlugin_Factory.create(MembersInjectors.<TileMapPlugin>noOp());

    this.sliderPluginProvider = SliderPlugin_Factory.create(MembersInjectors.<SliderPlugin>noOp());

    // Takes the delegate injector plus TileMapPlugin, SliderPlugin and the scoped MapController,
    // all assigned just above or in initialize. KindleSelectMapActivity, next, is the only
    // consumer.
    this.selectMapLifecycleHelperProvider =
        SelectMapLifecycleHelper_Factory.create(selectMapLifecycleHelperMembersInjector,
            tileMapPluginProvider,
            sliderPluginProvider,
            provideMapControllerProvider);

    this.kindleSelectMapActivityMembersInjector =
        KindleSelectMapActivity_MembersInjector.create(MembersInjectors.noOp(),
            selectMapLifecycleHelperProvider);

    this.gpsSharingServiceMembersInjector =
        GpsSharingService_MembersInjector.create(HostProvider_Factory.create(),
            locationManagerProvider);

    // GpsSharingService must be built before SosService's injector, which takes this provider as
    // its only argument.
    this.gpsSharingServiceProvider =
        GpsSharingService_Factory.create(gpsSharingServiceMembersInjector);

    this.sosServiceMembersInjector = SosService_MembersInjector.create(gpsSharingServiceProvider);

    // SosService needs the scoped Activity as well as its injector; SosActivity's injector, next,
    // receives this provider.
    this.sosServiceProvider = SosService_Factory.create(sosServiceMembersInjector, activityProvider);

    this.sosActivityMembersInjector =
        SosActivity_MembersInjector.create(abstractSharingActivityMembersInjector, sosServiceProvider);

    this.cycleKindleTileMapActivityMembersInjector =
        CycleKindleTileMapActivity_MembersInjector.create(MembersInjectors.noOp(),
            navigationManagerProvider);

    this.gpsObjectServiceMembersInjector =
        GpsObjectService_MembersInjector.create(shareEmailServiceProvider, navigationManagerProvider);

    // GpsObjectService is built with the scoped Activity; GPSObjectEditActivity and
    // GPSOptionsActivity both draw from this provider.
    this.gpsObjectServiceProvider =
        GpsObjectService_Factory.create(gpsObjectServiceMembersInjector, activityProvider);

    this.gPSObjectEditActivityMembersInjector =
        GPSObjectEditActivity_MembersInjector.create(ocnActivityMembersInjector, gpsObjectServiceProvider);

    this.gPSOptionsActivityMembersInjector =
        GPSOptionsActivity_MembersInjector.create(ocnActivityMembersInjector, gpsObjectServiceProvider);

    // PbnGoogleMapFragment, ExploreParksMapFragment and SelectMapFragment all delegate to
    // GoogleMapFragment's injector, so each gets the scoped MapLifecycleHelper and the AmpFragment
    // wiring.
    this.pbnGoogleMapFragmentMembersInjector =
        MembersInjectors.delegatingTo(googleMapFragmentMembersInjector);

    this.exploreSubmenuFragmentMembersInjector =
        ExploreSubmenuFragment_MembersInjector.create(menuFragmentMembersInjector,
            navigationManagerProvider);

    // ExploreByRegionMenuFragment gets PageFragment's wiring unchanged, and
    // ExploreParksMenuFragment below gets AbstractMenuFragment's.
    this.exploreByRegionMenuFragmentMembersInjector =
        MembersInjectors.delegatingTo(pageFragmentMembersInjector);

    this.exploreParksMenuFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractMenuFragmentMembersInjector);

    this.exploreParksMapFragmentMembersInjector =
        MembersInjectors.delegatingTo(googleMapFragmentMembersInjector);

    this.exploreLocationsListFragmentMembersInjector =
        MembersInjectors.delegatingTo(menuFragmentMembersInjector);

    // Independent root: noOp first, then AmpLocationManager and NavigationManager.
    this.exploreParksSearchResultsFragmentMembersInjector =
        ExploreParksSearchResultsFragment_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider,
            navigationManagerProvider);

    this.mapLegendWidgetMembersInjector =
        MapLegendWidget_MembersInjector.create(MembersInjectors.noOp(),
            pbnNavigationManagerImplProvider);

    this.selectMapFragmentMembersInjector =
        MembersInjectors.delegatingTo(googleMapFragmentMembersInjector);

    // SidebarPlugin, GeoLocationPlugin and TrackRecordingPlugin each pass noOp first plus their
    // own providers; their injectors must precede the factories built from them a few statements
    // later.
    this.sidebarPluginMembersInjector = SidebarPlugin_MembersInjector.create(MembersInjectors.<SidebarPlugin>noOp(),
        friendFinderManagerProvider, navigationManagerProvider);

    this.exploreMapSliderPluginMembersInjector =
        ExploreMapSliderPlugin_MembersInjector.create(MembersInjectors.noOp(), pbnNavigationManagerImplProvider);

    this.geoLocationPluginMembersInjector =
        GeoLocationPlugin_MembersInjector.create(MembersInjectors.<GeoLocationPlugin>noOp(), locationManagerProvider);

    this.trackRecordingPluginMembersInjector =
        TrackRecordingPlugin_MembersInjector.create(
            MembersInjectors.noOp(), locationManagerProvider);

    this.sidebarPluginProvider = SidebarPlugin_Factory.create(sidebarPluginMembersInjector);

    this.waypointPluginProvider =
        WaypointPlugin_Factory.create(MembersInjectors.<WaypointPlugin>noOp());

    this.trackRecordingPluginProvider =
        TrackRecordingPlugin_Factory.create(trackRecordingPluginMembersInjector);

    this.geoLocationPluginProvider = GeoLocationPlugin_Factory.create(geoLocationPluginMembersInjector);

    this.cycleTilePluginProvider = CycleTilePlugin_Factory.create(MembersInjectors.<CycleTilePlugin>noOp());

    // Chained on mapLifecycleHelperMembersInjector, which therefore must be assigned earlier in
    // initialize1. It adds six plugin sources, with TrailPlugin_Factory created inline rather than
    // held in a field.
    this.pbnLifecycleHelperMembersInjector =
        PbnLifecycleHelper_MembersInjector.create(
            mapLifecycleHelperMembersInjector,
            sidebarPluginProvider,
            waypointPluginProvider,
            trackRecordingPluginProvider,
            geoLocationPluginProvider,
            TrailPlugin_Factory.create(),
            cycleTilePluginProvider);
  }

  /**
   * One of six accessors. Five forward to the application-level wrappers, so each call reaches the
   * PbnApplicationComponent again; mapController() is the one backed by a scoped ActivityModule
   * provider.
   */
  @Override
  public AbstractContentSyncer contentSyncer() {
    return contentSyncerProvider.get();
  }

  @Override
  public NavigationManager navigationManager() {
    return navigationManagerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public AmpLocationManager locationManager() {
    return locationManagerProvider.get();
  }

  @Override
  public EventService eventService() {
    return eventServiceProvider.get();
  }

  /**
   * Each inject overload forwards its argument to one injector. Java selects the overload by the
   * argument's static type, so a subclass instance held in a variable of a base type gets only the
   * base type's wiring.
   */
  @Override
  public void inject(LoadingActivity target) {
    loadingActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NotificationActivity target) {
    notificationActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FullScreenSponsorActivity loadingSponsorActivity) {
    fullScreenSponsorActivityMembersInjector.injectMembers(loadingSponsorActivity);
  }

  @Override
  public void inject(HeaderFactory headerFactory) {
    headerFactoryMembersInjector.injectMembers(headerFactory);
  }

  @Override
  public void inject(RegisterUser registerUser) {
    registerUserMembersInjector.injectMembers(registerUser);
  }

  @Override
  public void inject(MessageManager messageManager) {
    messageManagerMembersInjector.injectMembers(messageManager);
  }

  @Override
  public void inject(EventManager eventManager) {
    eventManagerMembersInjector.injectMembers(eventManager);
  }

  @Override
  public void inject(DownloadMessagesCallable downloadMessagesCallable) {
    downloadMessagesCallableMembersInjector.injectMembers(downloadMessagesCallable);
  }

  @Override
  public void inject(FriendMarkers friendMarkers) {
    friendMarkersMembersInjector.injectMembers(friendMarkers);
  }

  /**
   * The five noOp overloads, for WebViewManager, AmpImageDownloader, Factory, Activity and
   * PbnKindleMapActivity, leave the target unchanged; they exist so callers can invoke inject
   * without error.
   */
  @Override
  public void inject(WebViewManager webViewManager) {
    MembersInjectors.<WebViewManager>noOp().injectMembers(webViewManager);
  }

  @Override
  public void inject(AbstractLoadingService abstractLoadingService) {
    abstractLoadingServiceMembersInjector.injectMembers(abstractLoadingService);
  }

  @Override
  public void inject(SyncCallableService syncCallableService) {
    syncCallableServiceMembersInjector.injectMembers(syncCallableService);
  }

  @Override
  public void inject(LoadingService loadingService) {
    loadingServiceMembersInjector.injectMembers(loadingService);
  }

  @Override
  public void inject(SendLocationService sendLocationService) {
    sendLocationServiceMembersInjector.injectMembers(sendLocationService);
  }

  @Override
  public void inject(AmpImageDownloader ampImageDownloader) {
    MembersInjectors.<AmpImageDownloader>noOp().injectMembers(ampImageDownloader);
  }

  @Override
  public void inject(SubmitFormTask submitFormTask) {
    submitFormTaskMembersInjector.injectMembers(submitFormTask);
  }

  @Override
  public void inject(LibraryApplication libraryApplication) {
    libraryApplicationMembersInjector.injectMembers(libraryApplication);
  }

  @Override
  public void inject(MessageReceiver messageReceiver) {
    messageReceiverMembersInjector.injectMembers(messageReceiver);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.Factory factory) {
    MembersInjectors.<com.zenvevia.amp.lib.Factory>noOp().injectMembers(factory);
  }

  @Override
  public void inject(FriendFinderService friendFinderService) {
    friendFinderServiceMembersInjector.injectMembers(friendFinderService);
  }

  @Override
  public void inject(AmpLocationManager ampLocationManager) {
    ampLocationManagerMembersInjector.injectMembers(ampLocationManager);
  }

  @Override
  public void inject(CheckRevisionTask checkRevisionTask) {
    checkRevisionTaskMembersInjector.injectMembers(checkRevisionTask);
  }

  @Override
  public void inject(ParkingService parkingService) {
    parkingServiceMembersInjector.injectMembers(parkingService);
  }

  @Override
  public void inject(CustomMapSource customMapSource) {
    customMapSourceMembersInjector.injectMembers(customMapSource);
  }

  @Override
  public void inject(AdapterFormatter adapterFormatter) {
    adapterFormatterMembersInjector.injectMembers(adapterFormatter);
  }

  /**
   * Used only for explicit inject(AbstractContentSyncer) calls; the syncer from the application
   * component is not passed through it by this class.
   */
  @Override
  public void inject(AbstractContentSyncer abstractContentSyncer) {
    abstractContentSyncerMembersInjector.injectMembers(abstractContentSyncer);
  }

  @Override
  public void inject(NavigationManagerImpl navigationManagerImpl) {
    navigationManagerImplMembersInjector.injectMembers(navigationManagerImpl);
  }

  @Override
  public void inject(SponsorService sponsorService) {
    sponsorServiceMembersInjector.injectMembers(sponsorService);
  }

  /**
   * Backed by the scoped provider, so repeated calls on one component return the same
   * MapController.
   */
  @Override
  public MapController mapController() {
    return provideMapControllerProvider.get();
  }

  /**
   * Any object whose static type is only Activity lands here and receives nothing; a caller must
   * hold the concrete activity type to reach its real injector.
   */
  @Override
  public void inject(Activity activity) {
    MembersInjectors.<Activity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(AmpFragmentActivity ampFragmentActivity) {
    ampFragmentActivityMembersInjector.injectMembers(ampFragmentActivity);
  }

  @Override
  public void inject(AMPListActivity ampListActivity) {
    aMPListActivityMembersInjector.injectMembers(ampListActivity);
  }

  @Override
  public void inject(AMPActivity ampActivity) {
    aMPActivityMembersInjector.injectMembers(ampActivity);
  }

  @Override
  public void inject(AmpMapActivity ampMapActivity) {
    ampMapActivityMembersInjector.injectMembers(ampMapActivity);
  }

  @Override
  public void inject(LocationsActivity locationsActivity) {
    locationsActivityMembersInjector.injectMembers(locationsActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Serves the imported HomeActivity; its namesake in the home subpackage goes to the next
   * overload.
   */
  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.home.HomeActivity lHomeActivity) {
    libHomeActivityMembersInjector.injectMembers(lHomeActivity);
  }

  @Override
  public void inject(AbstractParkingMapActivity abstractParkingMapActivity) {
    abstractParkingMapActivityMembersInjector.injectMembers(abstractParkingMapActivity);
  }

  @Override
  public void inject(TileMapActivity tileMapActivity) {
    tileMapActivityMembersInjector.injectMembers(tileMapActivity);
  }

  @Override
  public void inject(AMPExpandableListActivity ampExpandableListActivity) {
    aMPExpandableListActivityMembersInjector.injectMembers(ampExpandableListActivity);
  }

  @Override
  public void inject(NotificationActivity2 notificationActivity2) {
    notificationActivity2MembersInjector.injectMembers(notificationActivity2);
  }

  @Override
  public void inject(TutorialActivity tutorialActivity) {
    tutorialActivityMembersInjector.injectMembers(tutorialActivity);
  }

  @Override
  public void inject(ToggleMenuActivity homeActivity) {
    toggleMenuActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(AmpFragment ampFragment) {
    ampFragmentMembersInjector.injectMembers(ampFragment);
  }

  @Override
  public void inject(ScorecardFragment scorecardFragment) {
    scorecardFragmentMembersInjector.injectMembers(scorecardFragment);
  }

  @Override
  public void inject(AbstractProfileFragment abstractProfileFragment) {
    abstractProfileFragmentMembersInjector.injectMembers(abstractProfileFragment);
  }

  @Override
  public void inject(CalendarFragment calendarFragment) {
    calendarFragmentMembersInjector.injectMembers(calendarFragment);
  }

  @Override
  public void inject(GridMenuFragment gridMenuFragment) {
    gridMenuFragmentMembersInjector.injectMembers(gridMenuFragment);
  }

  @Override
  public void inject(ArMapFragment arMapFragment) {
    arMapFragmentMembersInjector.injectMembers(arMapFragment);
  }

  @Override
  public void inject(GalleryFragment galleryFragment) {
    galleryFragmentMembersInjector.injectMembers(galleryFragment);
  }

  @Override
  public void inject(PageFragment pageFragment) {
    pageFragmentMembersInjector.injectMembers(pageFragment);
  }

  @Override
  public void inject(LocalRssFragment LocalRssFragment) {
    localRssFragmentMembersInjector.injectMembers(LocalRssFragment);
  }

  @Override
  public void inject(EventFragment eventFragment) {
    eventFragmentMembersInjector.injectMembers(eventFragment);
  }

  @Override
  public void inject(StaggeredTileFragment staggeredTileFragment) {
    staggeredTileFragmentMembersInjector.injectMembers(staggeredTileFragment);
  }

  @Override
  public void inject(AbstractMenuFragment abstractMenuFragment) {
    abstractMenuFragmentMembersInjector.injectMembers(abstractMenuFragment);
  }

  @Override
  public void inject(TourFragment tourFragment) {
    tourFragmentMembersInjector.injectMembers(tourFragment);
  }

  @Override
  public void inject(LocalRssMenuFragment localRssMenuFragment) {
    localRssMenuFragmentMembersInjector.injectMembers(localRssMenuFragment);
  }

  @Override
  public void inject(RotatingImageMenuFragment rotatingImageMenuFragment) {
    rotatingImageMenuFragmentMembersInjector.injectMembers(rotatingImageMenuFragment);
  }

  @Override
  public void inject(SubscribeFragment subscribeFragment) {
    subscribeFragmentMembersInjector.injectMembers(subscribeFragment);
  }

  @Override
  public void inject(UrlFragment urlFragment) {
    urlFragmentMembersInjector.injectMembers(urlFragment);
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    menuFragmentMembersInjector.injectMembers(menuFragment);
  }

  @Override
  public void inject(FavoritableMenuFragment favoritableMenuFragment) {
    favoritableMenuFragmentMembersInjector.injectMembers(favoritableMenuFragment);
  }

  @Override
  public void inject(ChallengeInstructionsFragment challengeInstructionsFragment) {
    challengeInstructionsFragmentMembersInjector.injectMembers(challengeInstructionsFragment);
  }

  @Override
  public void inject(ChallengeObjectiveDetailFragment challengeObjectiveDetailFragment) {
    challengeObjectiveDetailFragmentMembersInjector.injectMembers(challengeObjectiveDetailFragment);
  }

  @Override
  public void inject(ChallengeObjectiveTriviaListFragment challengeObjectiveTriviaListFragment) {
    challengeObjectiveTriviaListFragmentMembersInjector.injectMembers(challengeObjectiveTriviaListFragment);
  }

  @Override
  public void inject(FriendFinderFragment friendFinderFragment) {
    friendFinderFragmentMembersInjector.injectMembers(friendFinderFragment);
  }

  @Override
  public void inject(AccordionMenuFragment accordionMenuFragment) {
    accordionMenuFragmentMembersInjector.injectMembers(accordionMenuFragment);
  }

  @Override
  public void inject(NearestLocationFragment nearestLocationFragment) {
    nearestLocationFragmentMembersInjector.injectMembers(nearestLocationFragment);
  }

  @Override
  public void inject(SlideMenuFragment slideMenuFragment) {
    slideMenuFragmentMembersInjector.injectMembers(slideMenuFragment);
  }

  @Override
  public void inject(GoogleMapFragment googleMapFragment) {
    googleMapFragmentMembersInjector.injectMembers(googleMapFragment);
  }

  @Override
  public void inject(MessageInboxFragment messageInboxFragment) {
    messageInboxFragmentMembersInjector.injectMembers(messageInboxFragment);
  }

  @Override
  public void inject(PostcardFragment postcardFragment) {
    postcardFragmentMembersInjector.injectMembers(postcardFragment);
  }

  @Override
  public void inject(AmpExpandableListFragment ampExpandableListFragment) {
    ampExpandableListFragmentMembersInjector.injectMembers(ampExpandableListFragment);
  }

  @Override
  public void inject(TwitterFragment twitterFragment) {
    twitterFragmentMembersInjector.injectMembers(twitterFragment);
  }

  @Override
  public void inject(AmpListFragment ampListFragment) {
    ampListFragmentMembersInjector.injectMembers(ampListFragment);
  }

  @Override
  public void inject(MultipleDaysFragment multipleDaysFragment) {
    multipleDaysFragmentMembersInjector.injectMembers(multipleDaysFragment);
  }

  @Override
  public void inject(PbnProfileFragment pbnProfileFragment) {
    pbnProfileFragmentMembersInjector.injectMembers(pbnProfileFragment);
  }

  @Override
  public void inject(ProfilePostModFragment profilePostModFragment) {
    profilePostModFragmentMembersInjector.injectMembers(profilePostModFragment);
  }

  @Override
  public void inject(ProfilePostFragment fragment) {
    profilePostFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AbstractScheduleFragment abstractScheduleFragment) {
    abstractScheduleFragmentMembersInjector.injectMembers(abstractScheduleFragment);
  }

  @Override
  public void inject(DayEventFragment dayEventFragment) {
    dayEventFragmentMembersInjector.injectMembers(dayEventFragment);
  }

  @Override
  public void inject(ScheduleFragment scheduleFragment) {
    scheduleFragmentMembersInjector.injectMembers(scheduleFragment);
  }

  @Override
  public void inject(MixedMenuFragment mixedMenuFragment) {
    mixedMenuFragmentMembersInjector.injectMembers(mixedMenuFragment);
  }

  @Override
  public void inject(DailyTabsFragment dailyTabsFragment) {
    dailyTabsFragmentMembersInjector.injectMembers(dailyTabsFragment);
  }

  @Override
  public void inject(MenuManager menuManager) {
    menuManagerMembersInjector.injectMembers(menuManager);
  }

  @Override
  public void inject(AmpMapView ampMapView) {
    ampMapViewMembersInjector.injectMembers(ampMapView);
  }

  @Override
  public void inject(MapStateDelegate mapStateDelegate) {
    mapStateDelegateMembersInjector.injectMembers(mapStateDelegate);
  }

  @Override
  public void inject(ChallengeObjectiveMenuAdapter challengeObjectiveMenuAdapter) {
    challengeObjectiveMenuAdapterMembersInjector.injectMembers(challengeObjectiveMenuAdapter);
  }

  @Override
  public void inject(AdvancedParkingMapPlugin advancedParkingMapPlugin) {
    advancedParkingMapPluginMembersInjector.injectMembers(advancedParkingMapPlugin);
  }

  @Override
  public void inject(LocationDelegate locationDelegate) {
    locationDelegateMembersInjector.injectMembers(locationDelegate);
  }

  @Override
  public void inject(KindleMapController kindleMapController) {
    kindleMapControllerMembersInjector.injectMembers(kindleMapController);
  }

  @Override
  public void inject(FriendFinderPlugin friendFinderPlugin) {
    friendFinderPluginMembersInjector.injectMembers(friendFinderPlugin);
  }

  @Override
  public void inject(ChallengesDirectionsPlugin challengesDirectionsPlugin) {
    challengesDirectionsPluginMembersInjector.injectMembers(challengesDirectionsPlugin);
  }

  @Override
  public void inject(DirectionToolbarPlugin directionToolbarPlugin) {
    directionToolbarPluginMembersInjector.injectMembers(directionToolbarPlugin);
  }

  @Override
  public void inject(StaticHeaderManager staticHeaderManager) {
    staticHeaderManagerMembersInjector.injectMembers(staticHeaderManager);
  }

  @Override
  public void inject(AmpAdapter ampAdapter) {
    ampAdapterMembersInjector.injectMembers(ampAdapter);
  }

  @Override
  public void inject(ImageMenuAdapter imageMenuAdapter) {
    imageMenuAdapterMembersInjector.injectMembers(imageMenuAdapter);
  }

  @Override
  public void inject(TourFragment.TourAdapter tourAdapter) {
    tourAdapterMembersInjector.injectMembers(tourAdapter);
  }

  @Override
  public void inject(AbstractTileAdapter abstractTileAdapter) {
    abstractTileAdapterMembersInjector.injectMembers(abstractTileAdapter);
  }

  @Override
  public void inject(GalleryAdapter galleryAdapter) {
    galleryAdapterMembersInjector.injectMembers(galleryAdapter);
  }

  @Override
  public void inject(PostLaunchTask postLaunchTask) {
    postLaunchTaskMembersInjector.injectMembers(postLaunchTask);
  }

  @Override
  public void inject(BaseActivityHelper baseActivityHelper) {
    baseActivityHelperMembersInjector.injectMembers(baseActivityHelper);
  }

  @Override
  public void inject(AmpWebViewClient ampWebViewClient) {
    ampWebViewClientMembersInjector.injectMembers(ampWebViewClient);
  }

  @Override
  public void inject(MapLifecycleHelper mapLifecycleHelper) {
    mapLifecycleHelperMembersInjector.injectMembers(mapLifecycleHelper);
  }

  @Override
  public void inject(KmlPlugin kmlPlugin) {
    kmlPluginMembersInjector.injectMembers(kmlPlugin);
  }

  @Override
  public void inject(TourPlugin tourPlugin) {
    tourPluginMembersInjector.injectMembers(tourPlugin);
  }

  @Override
  public void inject(MarkerCardPlugin markerCardPlugin) {
    markerCardPluginMembersInjector.injectMembers(markerCardPlugin);
  }

  @Override
  public void inject(MyLocationDelegate myLocationDelegate) {
    myLocationDelegateMembersInjector.injectMembers(myLocationDelegate);
  }

  @Override
  public void inject(ToolbarPlugin toolbarPlugin) {
    toolbarPluginMembersInjector.injectMembers(toolbarPlugin);
  }

  @Override
  public void inject(ChallengesDirectionToolbarPlugin challengesDirectionToolbarPlugin) {
    challengesDirectionToolbarPluginMembersInjector.injectMembers(challengesDirectionToolbarPlugin);
  }

  @Override
  public void inject(ParkingMapView parkingMapView) {
    parkingMapViewMembersInjector.injectMembers(parkingMapView);
  }

  @Override
  public void inject(PhotoViewerActivity activity) {
    photoViewerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PbnKindleMapActivity activity) {
    MembersInjectors.<PbnKindleMapActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(OcnActivity activity) {
    ocnActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OcnListActivity activity) {
    ocnListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CustomGeocacheDetailActivity activity) {
    customGeocacheDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GeocacheDetailActivity activity) {
    geocacheDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GeocacheInfoPageActivity activity) {
    geocacheInfoPageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GeocacheLoginMenuActivity activity) {
    geocacheLoginMenuActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GeocacheMyStatusListActivity activity) {
    geocacheMyStatusListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AbstractSharingActivity activity) {
    abstractSharingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GpsSharingActivity activity) {
    gpsSharingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GeocacheCoordinatesActivity activity) {
    geocacheCoordinatesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GPSMenuActivity activity) {
    gPSMenuActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(KindleSelectMapActivity activity) {
    kindleSelectMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SosActivity activity) {
    sosActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CycleKindleTileMapActivity activity) {
    cycleKindleTileMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GPSObjectEditActivity activity) {
    gPSObjectEditActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GPSOptionsActivity activity) {
    gPSOptionsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PbnGoogleMapFragment fragment) {
    pbnGoogleMapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExploreSubmenuFragment fragment) {
    exploreSubmenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExploreByRegionMenuFragment fragment) {
    exploreByRegionMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExploreParksMenuFragment fragment) {
    exploreParksMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExploreParksMapFragment fragment) {
    exploreParksMapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExploreLocationsListFragment fragment) {
    exploreLocationsListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExploreParksSearchResultsFragment fragment) {
    exploreParksSearchResultsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MapLegendWidget widget) {
    mapLegendWidgetMembersInjector.injectMembers(widget);
  }

  @Override
  public void inject(SelectMapFragment fragment) {
    selectMapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SidebarPlugin plugin) {
    sidebarPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(ExploreMapSliderPlugin plugin) {
    exploreMapSliderPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(GeoLocationPlugin plugin) {
    geoLocationPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(TrackRecordingPlugin plugin) {
    trackRecordingPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(GpsObjectService service) {
    gpsObjectServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(SosService service) {
    sosServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(PbnLifecycleHelper helper) {
    pbnLifecycleHelperMembersInjector.injectMembers(helper);
  }

  /**
   * Two setters followed by build(). A setter can be called again before build() to replace its
   * value; after build(), changes on the builder do not reach the component already built.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private PbnApplicationComponent pbnApplicationComponent;

    private Builder() {
    }

    /**
     * Setting both fields is a precondition: for example, calling only activityModule(...) and
     * then build() throws IllegalStateException naming pbnApplicationComponent, and no component
     * is created.
     */
    public PbnActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (pbnApplicationComponent == null) {
        throw new IllegalStateException("pbnApplicationComponent must be set");
      }
      return new DaggerPbnActivityComponent(this);
    }

    /**
     * A null argument is rejected at once with NullPointerException, so build() only ever sees
     * unset fields, never fields explicitly set to null.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same rule as activityModule(...): null is rejected and the last non-null value passed is the
     * one build() uses.
     */
    public Builder pbnApplicationComponent(PbnApplicationComponent pbnApplicationComponent) {
      if (pbnApplicationComponent == null) {
        throw new NullPointerException("pbnApplicationComponent");
      }
      this.pbnApplicationComponent = pbnApplicationComponent;
      return this;
    }
  }
}
