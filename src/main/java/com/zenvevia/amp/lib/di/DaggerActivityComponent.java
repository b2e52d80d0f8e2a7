/*
 * Builds and holds the dependency graph for one activity-level scope, then fills the injectable
 * fields of the activities, fragments, adapters, services, tasks and map plugins passed to its
 * inject methods. Construction goes through Builder, which must receive both an ActivityModule and
 * a parent ApplicationComponent. The constructor then runs three initialize methods in order, each
 * wiring providers and members injectors from fields set earlier. Five of the exposed objects are
 * fetched from the parent component on each request. The rest come from ActivityModule or from
 * local factories, and those wrapped in ScopedProvider give one shared instance per component.
 */
package com.zenvevia.amp.lib.di;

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
import com.zenvevia.amp.lib.messaging.DaggerActivityComponent_PackageProxy;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Each member here is assigned exactly once, during construction, and only read afterwards. Every
 * public inject method forwards its argument to one stored MembersInjector, or to a no-op injector
 * for types with nothing to fill. The provision methods return the result of a stored Provider.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Fields ending in MembersInjector fill the fields of an object that already exists. Fields
   * ending in Provider hand out objects on demand. A type can have both, because its Provider is
   * usually built around its MembersInjector, so instances made through the provider arrive
   * already injected.
   */
  private MembersInjector<AMPActivity> aMPActivityMembersInjector;
  private MembersInjector<AMPExpandableListActivity> aMPExpandableListActivityMembersInjector;
  private MembersInjector<AMPListActivity> aMPListActivityMembersInjector;
  private MembersInjector<AbstractContentSyncer> abstractContentSyncerMembersInjector;
  private MembersInjector<AbstractLoadingService> abstractLoadingServiceMembersInjector;
  private MembersInjector<AbstractMenuFragment> abstractMenuFragmentMembersInjector;
  private MembersInjector<AbstractParkingMapActivity> abstractParkingMapActivityMembersInjector;
  private MembersInjector<AbstractPhotoFragment> abstractPhotoFragmentMembersInjector;
  private MembersInjector<AbstractProfileFragment> abstractProfileFragmentMembersInjector;
  private MembersInjector<AbstractScheduleAdapter> abstractScheduleAdapterMembersInjector;
  private MembersInjector<AbstractScheduleFragment> abstractScheduleFragmentMembersInjector;
  private MembersInjector<AbstractTileAdapter> abstractTileAdapterMembersInjector;
  private MembersInjector<AbstractTopicsFragment> abstractTopicsFragmentMembersInjector;
  private MembersInjector<AccordionMenuFragment> accordionMenuFragmentMembersInjector;
  /**
   * The Activity instance comes from ActivityModule through a ScopedProvider. Every adapter
   * provider that takes activityProvider therefore receives the same Activity object for the
   * lifetime of this component.
   */
  private Provider<Activity> activityProvider;
  private MembersInjector<AdapterFormatter> adapterFormatterMembersInjector;
  private Provider<AdapterFormatter> adapterFormatterProvider;
  private MembersInjector<AdvancedParkingMapPlugin> advancedParkingMapPluginMembersInjector;
  private Provider<AdvancedParkingMapPlugin> advancedParkingMapPluginProvider;
  private MembersInjector<AmpAdapter> ampAdapterMembersInjector;
  private MembersInjector<AmpExpandableListFragment> ampExpandableListFragmentMembersInjector;
  private MembersInjector<AmpFragmentActivity> ampFragmentActivityMembersInjector;
  private MembersInjector<AmpFragment> ampFragmentMembersInjector;
  private MembersInjector<AmpListFragment> ampListFragmentMembersInjector;
  private MembersInjector<AmpLocationManager> ampLocationManagerMembersInjector;
  private MembersInjector<AmpMapActivity> ampMapActivityMembersInjector;
  private MembersInjector<AmpMapView> ampMapViewMembersInjector;
  private MembersInjector<AmpWebViewClient> ampWebViewClientMembersInjector;
  private MembersInjector<ArMapFragment> arMapFragmentMembersInjector;
  private MembersInjector<BaseActivityHelper> baseActivityHelperMembersInjector;
  private MembersInjector<CalendarFragment> calendarFragmentMembersInjector;
  private MembersInjector<ChallengeDetailMenuAdapter> challengeDetailMenuAdapterMembersInjector;
  private Provider<ChallengeDetailMenuAdapter> challengeDetailMenuAdapterProvider;
  private MembersInjector<ChallengeInstructionsFragment>
      challengeInstructionsFragmentMembersInjector;
  private MembersInjector<ChallengeObjectiveDetailFragment>
      challengeObjectiveDetailFragmentMembersInjector;
  private MembersInjector<ChallengeObjectiveMenuAdapter> challengeObjectiveMenuAdapterMembersInjector;
  private MembersInjector<ChallengeObjectiveTriviaListFragment>
      challengeObjectiveTriviaListFragmentMembersInjector;
  private MembersInjector<ChallengesDirectionToolbarPlugin>
      challengesDirectionToolbarPluginMembersInjector;
  private MembersInjector<ChallengesDirectionsPlugin> challengesDirectionsPluginMembersInjector;
  private MembersInjector<ChallengesTourPlugin> challengesTourPluginMembersInjector;
  private Provider<ChallengesTourPlugin> challengesTourPluginProvider;
  private MembersInjector<CheckRevisionTask> checkRevisionTaskMembersInjector;
  private MembersInjector<ContentSyncer> contentSyncerMembersInjector;
  /**
   * This is the AbstractContentSyncer obtained from the parent ApplicationComponent. It differs
   * from contentSyncerProvider1, which builds a ContentSyncer locally. SyncCallableService is
   * injected from this one, while EventManager uses the local one, so the two consumers do not
   * necessarily share a syncer.
   */
  private Provider<AbstractContentSyncer> contentSyncerProvider;
  /**
   * The suffix 1 only separates this locally built ContentSyncer provider from the parent-backed
   * contentSyncerProvider above. The two must not be swapped when rewiring consumers.
   */
  private Provider<ContentSyncer> contentSyncerProvider1;
  private MembersInjector<CustomMapSource> customMapSourceMembersInjector;
  private Provider<CustomMapSource> customMapSourceProvider;
  private MembersInjector<DailyTabsFragment> dailyTabsFragmentMembersInjector;
  private MembersInjector<DayEventFragment> dayEventFragmentMembersInjector;
  private Provider<DebugPlugin> debugPluginProvider;
  private MembersInjector<DirectionToolbarPlugin> directionToolbarPluginMembersInjector;
  private MembersInjector<DownloadMessagesCallable> downloadMessagesCallableMembersInjector;
  private MembersInjector<EventFragment> eventFragmentMembersInjector;
  private MembersInjector<EventManager> eventManagerMembersInjector;
  private Provider<EventService> eventServiceProvider;
  private MembersInjector<FavoritableMenuFragment.FavoritableMenuAdapter>
      favoritableMenuAdapterMembersInjector;
  private Provider<FavoritableMenuFragment.FavoritableMenuAdapter> favoritableMenuAdapterProvider;
  private MembersInjector<FavoritableMenuFragment> favoritableMenuFragmentMembersInjector;
  private MembersInjector<FriendFinderFragment> friendFinderFragmentMembersInjector;
  private MembersInjector<FriendFinderManager> friendFinderManagerMembersInjector;
  private Provider<FriendFinderManager> friendFinderManagerProvider;
  private MembersInjector<FriendFinderPlugin> friendFinderPluginMembersInjector;
  private Provider<FriendFinderPlugin> friendFinderPluginProvider;
  private MembersInjector<FriendFinderService> friendFinderServiceMembersInjector;
  private MembersInjector<FriendMarkers> friendMarkersMembersInjector;
  private Provider<FriendMarkers> friendMarkersProvider;
  private MembersInjector<FullScreenSponsorActivity> fullScreenSponsorActivityMembersInjector;
  private MembersInjector<GalleryAdapter> galleryAdapterMembersInjector;
  private Provider<GalleryAdapter> galleryAdapterProvider;
  private MembersInjector<GalleryFragment> galleryFragmentMembersInjector;
  private MembersInjector<GoogleMapFragment> googleMapFragmentMembersInjector;
  private MembersInjector<GridMenuFragment> gridMenuFragmentMembersInjector;
  private MembersInjector<HeaderFactory> headerFactoryMembersInjector;
  private Provider<HeaderFactory> headerFactoryProvider;
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  /**
   * This injector belongs to the HomeActivity in the home package. The unqualified HomeActivity
   * field above serves the class in the base lib package, so each inject(HomeActivity) overload
   * must keep reading its own matching field.
   */
  private MembersInjector<com.zenvevia.amp.lib.home.HomeActivity> homeActivityMembersInjector1;
  private Provider<ImageLoader> imageLoaderProvider;
  private MembersInjector<ImageMenuAdapter> imageMenuAdapterMembersInjector;
  private MembersInjector<KindleMapController> kindleMapControllerMembersInjector;
  private MembersInjector<KmlPlugin> kmlPluginMembersInjector;
  private Provider<KmlPlugin> kmlPluginProvider;
  private MembersInjector<LibraryApplication> libraryApplicationMembersInjector;
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;
  private MembersInjector<LoadingService> loadingServiceMembersInjector;
  private Provider<LoadingService> loadingServiceProvider;
  private MembersInjector<LocalRssFragment> localRssFragmentMembersInjector;
  private MembersInjector<LocalRssMenuFragment> localRssMenuFragmentMembersInjector;
  private MembersInjector<LocationDelegate> locationDelegateMembersInjector;
  private Provider<LocationDelegate> locationDelegateProvider;
  private Provider<AmpLocationManager> locationManagerProvider;
  private MembersInjector<LocationsActivity> locationsActivityMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<MapLifecycleHelper> mapLifecycleHelperMembersInjector;
  private MembersInjector<MapStateDelegate> mapStateDelegateMembersInjector;
  private MembersInjector<MarkerCardPlugin> markerCardPluginMembersInjector;
  private Provider<MarkerCardPlugin> markerCardPluginProvider;
  private MembersInjector<MenuAdapter> menuAdapterMembersInjector;
  private MembersInjector<MenuFragment> menuFragmentMembersInjector;
  private MembersInjector<MenuManager> menuManagerMembersInjector;
  private Provider<MenuManager> menuManagerProvider;
  private MembersInjector<MessageInboxFragment> messageInboxFragmentMembersInjector;
  private MembersInjector<MessageManager> messageManagerMembersInjector;
  private Provider<MessageManager> messageManagerProvider;
  private MembersInjector<MessageReceiver> messageReceiverMembersInjector;
  private MembersInjector<MixedMenuFragment> mixedMenuFragmentMembersInjector;
  private MembersInjector<MultipleDaysFragment.MultipleDaysAdapter>
      multipleDaysAdapterMembersInjector;
  private Provider<MultipleDaysFragment.MultipleDaysAdapter> multipleDaysAdapterProvider;
  private MembersInjector<MultipleDaysFragment> multipleDaysFragmentMembersInjector;
  private MembersInjector<MyLocationDelegate> myLocationDelegateMembersInjector;
  private Provider<MyLocationDelegate> myLocationDelegateProvider;
  private MembersInjector<NavigationManagerImpl> navigationManagerImplMembersInjector;
  private Provider<NavigationManager> navigationManagerProvider;
  private MembersInjector<NearestLocationFragment.NearestLocationAdapter>
      nearestLocationAdapterMembersInjector;
  private Provider<NearestLocationFragment.NearestLocationAdapter> nearestLocationAdapterProvider;
  private MembersInjector<NearestLocationFragment> nearestLocationFragmentMembersInjector;
  private MembersInjector<NotificationActivity2> notificationActivity2MembersInjector;
  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;
  private MembersInjector<PageFragment> pageFragmentMembersInjector;
  private MembersInjector<ParkingMapView> parkingMapViewMembersInjector;
  private MembersInjector<ParkingService> parkingServiceMembersInjector;
  private Provider<ParkingService> parkingServiceProvider;
  private MembersInjector<PbnProfileFragment> pbnProfileFragmentMembersInjector;
  private MembersInjector<PostLaunchTask> postLaunchTaskMembersInjector;
  private MembersInjector<PostLoadingService> postLoadingServiceMembersInjector;
  private Provider<PostLoadingService> postLoadingServiceProvider;
  private MembersInjector<PostcardFragment> postcardFragmentMembersInjector;
  private MembersInjector<PostcardManager> postcardManagerMembersInjector;
  private Provider<PostcardManager> postcardManagerProvider;
  private MembersInjector<ProfilePostFragment> profilePostFragmentMembersInjector;
  private MembersInjector<ProfilePostModFragment> profilePostModFragmentMembersInjector;
  /**
   * The provide-prefixed providers all come from factories built on ActivityModule. Most are
   * wrapped in ScopedProvider and so are cached per component. The web view client, menu adapter
   * and image menu adapter providers are unwrapped, and they call the module again on every get().
   */
  private Provider<BaseActivityHelper> provideActivityHelperProvider;
  private Provider<AmpWebViewClient> provideAmpWebViewClientProvider;
  private Provider<ChallengesDirectionsPlugin> provideChallengesDirectionsPluginProvider;
  private Provider<CheckRevisionTask> provideCheckRevisionTaskProvider;
  private Provider<DirectionsPlugin> provideDirectionsPluginProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessageCallableProvider;
  private Provider<ImageMenuAdapter> provideImageMenuAdapterProvider;
  private Provider<MapController> provideMapControllerProvider;
  private Provider<MapLifecycleHelper> provideMapLifecycleHelperProvider;
  private Provider<MapSettings> provideMapSettingsProvider;
  private Provider<MapStateDelegate> provideMapStateDelegateProvider;
  private Provider<MenuAdapter> provideMenuAdapterProvider;
  private Provider<PostLaunchTask> providePostLaunchTaskProvider;
  private Provider<SyncCallableService> provideSyncCallableSvcProvider;
  private MembersInjector<RegisterUser> registerUserMembersInjector;
  private Provider<RegisterUser> registerUserProvider;
  private MembersInjector<RotatingImageMenuFragment> rotatingImageMenuFragmentMembersInjector;
  private MembersInjector<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterMembersInjector;
  /**
   * This is the injector for DailyTabsFragment.ScheduleAdapter, a different nested type from
   * AbstractScheduleFragment.ScheduleAdapter. Both delegate to
   * abstractScheduleAdapterMembersInjector, so the two adapter kinds receive identical members.
   */
  private MembersInjector<DailyTabsFragment.ScheduleAdapter> scheduleAdapterMembersInjector1;
  private Provider<AbstractScheduleFragment.ScheduleAdapter> scheduleAdapterProvider;
  private Provider<DailyTabsFragment.ScheduleAdapter> scheduleAdapterProvider1;
  private MembersInjector<ScheduleFragment> scheduleFragmentMembersInjector;
  private MembersInjector<ScorecardFragment> scorecardFragmentMembersInjector;
  private MembersInjector<SendLocationService> sendLocationServiceMembersInjector;
  private MembersInjector<SlideMenuFragment> slideMenuFragmentMembersInjector;
  private MembersInjector<SponsorLoadingService> sponsorLoadingServiceMembersInjector;
  private Provider<SponsorLoadingService> sponsorLoadingServiceProvider;
  private MembersInjector<SponsorService> sponsorServiceMembersInjector;
  private Provider<SponsorService> sponsorServiceProvider;
  private MembersInjector<StaggeredTileAdapter> staggeredTileAdapterMembersInjector;
  private Provider<StaggeredTileAdapter> staggeredTileAdapterProvider;
  private MembersInjector<StaggeredTileFragment> staggeredTileFragmentMembersInjector;
  private MembersInjector<StaticHeaderManager> staticHeaderManagerMembersInjector;
  private Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private MembersInjector<SubmitFormTask> submitFormTaskMembersInjector;
  private MembersInjector<SubscribeFragment> subscribeFragmentMembersInjector;
  private MembersInjector<SyncCallableService> syncCallableServiceMembersInjector;
  private MembersInjector<TileMapActivity> tileMapActivityMembersInjector;
  private MembersInjector<ToggleMenuActivity> toggleMenuActivityMembersInjector;
  private MembersInjector<ToolbarPlugin> toolbarPluginMembersInjector;
  private Provider<ToolbarPlugin> toolbarPluginProvider;
  private MembersInjector<TourFragment.TourAdapter> tourAdapterMembersInjector;
  private Provider<TourFragment.TourAdapter> tourAdapterProvider;
  private MembersInjector<TourFragment> tourFragmentMembersInjector;
  private MembersInjector<TourPlugin> tourPluginMembersInjector;
  private Provider<TourPlugin> tourPluginProvider;
  private MembersInjector<TutorialActivity> tutorialActivityMembersInjector;
  private MembersInjector<TwitterFragment> twitterFragmentMembersInjector;
  private MembersInjector<UrlFragment> urlFragmentMembersInjector;
  /**
   * This proxy object lives in the messaging package and stores the MessageAdapter injector and
   * provider, which this class does not keep as its own fields. initialize1 writes into the proxy
   * before messageInboxFragmentMembersInjector reads the provider back from it.
   */
  private final DaggerActivityComponent_PackageProxy com_zenvevia_amp_lib_messaging_Proxy =
      new DaggerActivityComponent_PackageProxy();

  /**
   * initialize, initialize1 and initialize2 must run in this order. Later ones read fields set by
   * earlier ones, such as ampFragmentMembersInjector from the first and
   * locationDelegateMembersInjector from the second. Running them out of order would pass null
   * providers into the factories that capture them.
   */
  private DaggerActivityComponent(Builder builder) {
    // The builder is only reachable through Builder.build(), which passes itself. This assert
    // therefore cannot fail on that path, and it is checked only when assertions are enabled.
    assert builder != null;
    initialize(builder);
    initialize1(builder);
    initialize2(builder);
  }

  /**
   * Returns a fresh Builder with neither dependency set. Both setters must be called before
   * build(), or build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first wiring pass sets up the parent-backed providers, the loading and messaging services,
   * the activity injectors and the base fragment injector. Within this method each field is
   * assigned before any later create call takes it as an argument. For example,
   * loadingServiceProvider is built before loadingActivityMembersInjector and
   * checkRevisionTaskMembersInjector consume it.
   */
  private void initialize(final Builder builder) {

    // This provider asks the parent component for its AbstractContentSyncer on every get() and
    // caches nothing here. Any scoping of that object is up to ApplicationComponent.
    // contentSyncer() below returns whatever this yields.
    this.contentSyncerProvider =
        new Factory<AbstractContentSyncer>() {
          // The parent component is read from the builder once, when this anonymous factory is
          // created, and kept in a final field. Later changes to the builder do not affect
          // providers that already exist.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public AbstractContentSyncer get() {
            AbstractContentSyncer provided = applicationComponent.contentSyncer();
            // A null from the parent is rejected with NullPointerException at the moment of the
            // request. It is not passed on into an injected field, so a misbehaving parent fails
            // at the first get() rather than later inside the consumer.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The same parent-delegating pattern is used for NavigationManager, which is the most widely
    // shared dependency in this graph. Many injectors below take navigationManagerProvider, and
    // each field they fill triggers a fresh call to applicationComponent.navigationManager().
    this.navigationManagerProvider =
        new Factory<NavigationManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public NavigationManager get() {
            NavigationManager provided = applicationComponent.navigationManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // ImageLoader from the parent component, fetched again on each get(). Any sharing of one
    // loader relies on the parent returning the same object each time.
    this.imageLoaderProvider =
        new Factory<ImageLoader>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ImageLoader get() {
            ImageLoader provided = applicationComponent.imageLoader();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // AmpLocationManager comes from the parent component. Note that the AmpLocationManager members
    // injector further down is a separate thing. It fills fields of a manager handed to
    // inject(AmpLocationManager), while this provider only fetches one.
    this.locationManagerProvider =
        new Factory<AmpLocationManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public AmpLocationManager get() {
            AmpLocationManager provided = applicationComponent.locationManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // EventService is the last of the five parent-delegating providers. Calendar, schedule,
    // navigation and subscription injectors all draw it from here.
    this.eventServiceProvider =
        new Factory<EventService>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public EventService get() {
            EventService provided = applicationComponent.eventService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // SyncCallableService is cached by ScopedProvider. The loading activity, the loading services,
    // the fragment activities and the subscribe fragment all receive the same instance from one
    // component. A second component built from another builder gets its own.
    this.provideSyncCallableSvcProvider =
        ScopedProvider.create(ActivityModule_ProvideSyncCallableSvcFactory.create(
            builder.activityModule));

    // This injector takes no supertype injector argument, only three providers. Both
    // LoadingService and the inject(AbstractLoadingService) overload rely on it for the inherited
    // fields.
    this.abstractLoadingServiceMembersInjector =
        AbstractLoadingService_MembersInjector.create(ServiceToTableMap_Factory.create(),
            HostProvider_Factory.create(),
            provideSyncCallableSvcProvider);

    // The abstract loading service injector is passed first, so a LoadingService receives the
    // abstract class's members and then its own EventService and HostProvider fields.
    this.loadingServiceMembersInjector =
        LoadingService_MembersInjector.create(abstractLoadingServiceMembersInjector,
            eventServiceProvider,
            HostProvider_Factory.create());

    // This provider is not scoped, so each get() asks LoadingService_Factory and nothing is cached
    // in this component. Its instances come back with loadingServiceMembersInjector already
    // applied.
    this.loadingServiceProvider = LoadingService_Factory.create(loadingServiceMembersInjector);

    this.provideDownloadMessageCallableProvider =
        ScopedProvider.create(ActivityModule_ProvideDownloadMessageCallableFactory.create(
            builder.activityModule));

    // The first argument is the no-op injector, so nothing beyond the listed providers is filled
    // for LoadingActivity. Seven dependencies come from fields set above, which is why this
    // statement must stay after loadingServiceProvider and provideDownloadMessageCallableProvider.
    this.loadingActivityMembersInjector =
        LoadingActivity_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider, navigationManagerProvider,
            loadingServiceProvider,
            HostProvider_Factory.create(),
            BillingManager_Factory.create(),
            provideSyncCallableSvcProvider,
            provideDownloadMessageCallableProvider,
            imageLoaderProvider,
            SubmitStartupValues_Factory.create());

    // MessageManager needs only the navigation manager. The injector has to exist before
    // messageManagerProvider, which wraps it.
    this.messageManagerMembersInjector =
        MessageManager_MembersInjector.create(navigationManagerProvider);

    // This provider is unscoped. NotificationActivity, DownloadMessagesCallable, MessageReceiver,
    // PostLoadingService, BaseActivityHelper and MessageInboxFragment each obtain whatever
    // MessageManager_Factory returns per request, and no instance is held here.
    this.messageManagerProvider =
        MessageManager_Factory.create(messageManagerMembersInjector);

    this.notificationActivityMembersInjector =
        NotificationActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            messageManagerProvider);

    // SponsorService gets ImageLoader and HostProvider. sponsorServiceProvider below wraps this
    // injector, so sponsor services created on request arrive filled.
    this.sponsorServiceMembersInjector =
        SponsorService_MembersInjector.create(imageLoaderProvider,
            HostProvider_Factory.create());

    this.sponsorServiceProvider =
        SponsorService_Factory.create(sponsorServiceMembersInjector);

    this.fullScreenSponsorActivityMembersInjector =
        FullScreenSponsorActivity_MembersInjector.create(MembersInjectors.noOp(),
            sponsorServiceProvider);

    // This provider is not wrapped in ScopedProvider. Each consumer field, whether HeaderFactory,
    // AmpFragment, AmpAdapter, UrlFragment or a challenge fragment, triggers a separate call to
    // the module's web view client factory.
    this.provideAmpWebViewClientProvider =
        ActivityModule_ProvideAmpWebViewClientFactory.create(builder.activityModule);

    this.headerFactoryMembersInjector =
        HeaderFactory_MembersInjector.create(provideAmpWebViewClientProvider,
            imageLoaderProvider,
            navigationManagerProvider);

    this.registerUserMembersInjector =
        RegisterUser_MembersInjector.create(HostProvider_Factory.create(),
            FacebookHelper_Factory.create());

    // Only the ServiceToTableMap dependency is injected into content syncers.
    // inject(AbstractContentSyncer) uses this injector directly.
    this.abstractContentSyncerMembersInjector =
        AbstractContentSyncer_MembersInjector.create(ServiceToTableMap_Factory.create());

    // delegatingTo reuses the abstract syncer's injector for ContentSyncer. A ContentSyncer
    // therefore gets exactly the members AbstractContentSyncer declares, and nothing of its own.
    this.contentSyncerMembersInjector =
        MembersInjectors.delegatingTo(abstractContentSyncerMembersInjector);

    // This is the local ContentSyncer source, distinct from the parent-backed
    // contentSyncerProvider. Only EventManager below consumes it.
    this.contentSyncerProvider1 = ContentSyncer_Factory.create(contentSyncerMembersInjector);

    // EventManager takes contentSyncerProvider1, the locally built syncer, rather than the
    // parent's. Changing this to contentSyncerProvider would move EventManager onto the parent's
    // AbstractContentSyncer instance.
    this.eventManagerMembersInjector =
        EventManager_MembersInjector.create(HostProvider_Factory.create(),
            Factory_Factory.create(),
            contentSyncerProvider1);

    // DownloadMessagesCallable uses messageManagerProvider, so this statement has to follow that
    // provider's assignment a few lines up.
    this.downloadMessagesCallableMembersInjector =
        DownloadMessagesCallable_MembersInjector.create(MembersInjectors.noOp(),
            HostProvider_Factory.create(),
            messageManagerProvider);

    // FriendMarkers is injected with ImageLoader only. friendMarkersProvider is built from this
    // injector in initialize1, so it must be assigned here first.
    this.friendMarkersMembersInjector =
        FriendMarkers_MembersInjector.create(MembersInjectors.noOp(),
            imageLoaderProvider);

    // SyncCallableService receives the parent component's AbstractContentSyncer through
    // contentSyncerProvider, not the locally built ContentSyncer that EventManager uses.
    this.syncCallableServiceMembersInjector =
        SyncCallableService_MembersInjector.create(contentSyncerProvider);

    this.sendLocationServiceMembersInjector =
        SendLocationService_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider);

    this.submitFormTaskMembersInjector =
        SubmitFormTask_MembersInjector.create(MembersInjectors.noOp(),
            HostProvider_Factory.create());

    // The application object is injected with the navigation manager from the parent component.
    // inject(LibraryApplication) is the only entry point that uses this injector.
    this.libraryApplicationMembersInjector =
        LibraryApplication_MembersInjector.create(
            MembersInjectors.noOp(),
            navigationManagerProvider);

    this.messageReceiverMembersInjector =
        MessageReceiver_MembersInjector.create(MembersInjectors.noOp(),
            HostProvider_Factory.create(),
            messageManagerProvider);

    this.friendFinderServiceMembersInjector =
        FriendFinderService_MembersInjector.create(
            MembersInjectors.noOp(),
            locationManagerProvider,
            HostProvider_Factory.create());

    // This injector fills an existing AmpLocationManager, which is separate from
    // locationManagerProvider. Calling inject(AmpLocationManager) on the instance the parent
    // returns would refill its HostProvider field.
    this.ampLocationManagerMembersInjector =
        AmpLocationManager_MembersInjector.create(HostProvider_Factory.create());

    // CheckRevisionTask is filled with a LoadingService provider, so each request for the field
    // goes through the unscoped loadingServiceProvider built earlier.
    this.checkRevisionTaskMembersInjector =
        CheckRevisionTask_MembersInjector.create(MembersInjectors.noOp(),
            loadingServiceProvider);

    this.parkingServiceMembersInjector =
        ParkingService_MembersInjector.create(HostProvider_Factory.create(),
            navigationManagerProvider);

    this.customMapSourceMembersInjector =
        CustomMapSource_MembersInjector.create(locationManagerProvider);

    this.adapterFormatterMembersInjector =
        AdapterFormatter_MembersInjector.create(imageLoaderProvider,
            BillingManager_Factory.create());

    // NavigationManagerImpl takes EventService from the parent. inject(NavigationManagerImpl) is
    // how an implementation instance gets its fields, since this component only fetches the
    // NavigationManager interface from its parent.
    this.navigationManagerImplMembersInjector =
        NavigationManagerImpl_MembersInjector.create(MembersInjectors.noOp(),
            eventServiceProvider,
            BillingManager_Factory.create(),
            HostProvider_Factory.create());

    // The map controller is scoped. For example, two calls to mapController() on one component
    // return the same object, while two components built from two builders return two controllers.
    this.provideMapControllerProvider =
        ScopedProvider.create(ActivityModule_ProvideMapControllerFactory.create(
            builder.activityModule));

    // The base-package HomeActivity gets a beacon manager and the navigation manager. Its injector
    // is also passed as the first argument to both AmpFragmentActivity and MainActivity below, so
    // it has to be assigned before them.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(MembersInjectors.noOp(),
            AmpBeaconManager_Factory.create(),
            navigationManagerProvider);

    // These three providers wrap ActivityModule factories in ScopedProvider. They give the
    // per-component helper, revision task and post-launch task that the fragment, list and main
    // activities share.
    this.provideActivityHelperProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityHelperFactory.create(
            builder.activityModule));

    this.provideCheckRevisionTaskProvider =
        ScopedProvider.create(ActivityModule_ProvideCheckRevisionTaskFactory.create(
            builder.activityModule));

    this.providePostLaunchTaskProvider =
        ScopedProvider.create(ActivityModule_ProvidePostLaunchTaskFactory.create(
            builder.activityModule));

    // The home activity injector is passed first, so an AmpFragmentActivity also gets the members
    // that injector fills. The eleven arguments depend on the sponsor, helper, task, sync and
    // message providers already being set above.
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

    // AMPListActivity needs only ServiceManager and the shared activity helper. LocationsActivity
    // reuses this injector for its inherited part.
    this.aMPListActivityMembersInjector =
        AMPListActivity_MembersInjector.create(MembersInjectors.noOp(),
            ServiceManager_Factory.create(),
            provideActivityHelperProvider);

    // AMPActivity is a base injector used as the first argument by the map, home-package
    // HomeActivity, tile map and tutorial activity injectors. It must be assigned before all of
    // them.
    this.aMPActivityMembersInjector =
        AMPActivity_MembersInjector.create(MembersInjectors.noOp(),
            provideActivityHelperProvider);

    // FriendFinderManager gets HostProvider. The unscoped friendFinderManagerProvider built next
    // serves the map activity, friend finder fragment, map plugins and post-launch task.
    this.friendFinderManagerMembersInjector =
        FriendFinderManager_MembersInjector.create(HostProvider_Factory.create());

    this.friendFinderManagerProvider =
        FriendFinderManager_Factory.create(friendFinderManagerMembersInjector);

    // Injecting an AmpMapActivity runs the AMPActivity injector for the inherited helper field
    // first. It then sets the location manager, friend finder manager and host fields.
    this.ampMapActivityMembersInjector =
        AmpMapActivity_MembersInjector.create(aMPActivityMembersInjector,
            locationManagerProvider,
            friendFinderManagerProvider,
            HostProvider_Factory.create());

    // The menu adapter provider is unscoped. Each AbstractMenuFragment, LocationsActivity and
    // AbstractScheduleFragment field receives what the module returns per call, not a shared
    // adapter.
    this.provideMenuAdapterProvider =
        ActivityModule_ProvideMenuAdapterFactory.create(builder.activityModule);

    this.locationsActivityMembersInjector =
        LocationsActivity_MembersInjector.create(aMPListActivityMembersInjector,
            provideMenuAdapterProvider,
            navigationManagerProvider);

    // MainActivity is injected through a chain rooted at the base HomeActivity injector, followed
    // by its own thirteen providers. Most of these are the same scoped providers
    // AmpFragmentActivity uses, so a MainActivity and a fragment activity in one component share
    // the activity helper and sync service.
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

    // The home-package HomeActivity is rooted on the AMPActivity injector rather than the base
    // HomeActivity injector used above. The two HomeActivity types therefore receive different
    // member sets.
    this.homeActivityMembersInjector1 =
        com.zenvevia.amp.lib.home.HomeActivity_MembersInjector.create(aMPActivityMembersInjector,
            navigationManagerProvider);

    this.parkingServiceProvider = ParkingService_Factory.create(parkingServiceMembersInjector);

    // The chain for a parking map activity is this injector, then ampMapActivityMembersInjector,
    // then aMPActivityMembersInjector, then the no-op. It ends by adding the unscoped
    // ParkingService provider built on the line above.
    this.abstractParkingMapActivityMembersInjector =
        AbstractParkingMapActivity_MembersInjector.create(ampMapActivityMembersInjector,
            parkingServiceProvider);

    this.tileMapActivityMembersInjector =
        TileMapActivity_MembersInjector.create(aMPActivityMembersInjector,
            sponsorServiceProvider);

    // Expandable list activities only receive the scoped activity helper on top of a no-op base.
    this.aMPExpandableListActivityMembersInjector =
        AMPExpandableListActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideActivityHelperProvider);

    this.notificationActivity2MembersInjector =
        NotificationActivity2_MembersInjector.create(
            MembersInjectors.noOp(),
            navigationManagerProvider);

    this.tutorialActivityMembersInjector =
        TutorialActivity_MembersInjector.create(aMPActivityMembersInjector,
            navigationManagerProvider,
            imageLoaderProvider);

    // ToggleMenuActivity extends the AmpFragmentActivity chain. That chain is itself rooted on the
    // HomeActivity injector, so a toggle activity collects all three layers of members before
    // adding its navigation manager.
    this.toggleMenuActivityMembersInjector =
        ToggleMenuActivity_MembersInjector.create(ampFragmentActivityMembersInjector,
            navigationManagerProvider);

    // HeaderFactory instances obtained here already have headerFactoryMembersInjector applied. The
    // provider is unscoped, so each request yields a separate factory call.
    this.headerFactoryProvider =
        HeaderFactory_Factory.create(headerFactoryMembersInjector);

    this.staticHeaderManagerMembersInjector =
        StaticHeaderManager_MembersInjector.create(imageLoaderProvider,
            navigationManagerProvider);

    // StaticHeaderManager is provided unscoped and pre-injected. The fragment and list base
    // injectors below take it, so it must be assigned first.
    this.staticHeaderManagerProvider =
        StaticHeaderManager_Factory.create(staticHeaderManagerMembersInjector);

    // This is the base of most fragment chains in this component. Scorecard, profile, calendar,
    // grid, AR map, gallery, page, tile, URL, challenge, map, postcard and photo fragments all
    // pass it as their first argument, so it has to be built in this first pass.
    this.ampFragmentMembersInjector =
        AmpFragment_MembersInjector.create(MembersInjectors.noOp(),
            imageLoaderProvider,
            headerFactoryProvider,
            staticHeaderManagerProvider,
            provideAmpWebViewClientProvider,
            navigationManagerProvider);

    this.registerUserProvider =
        RegisterUser_Factory.create(registerUserMembersInjector);

    // A ScorecardFragment gets all AmpFragment members first, then HostProvider and an unscoped
    // RegisterUser whose own Facebook and host fields are filled by registerUserMembersInjector.
    this.scorecardFragmentMembersInjector =
        ScorecardFragment_MembersInjector.create(ampFragmentMembersInjector,
            HostProvider_Factory.create(),
            registerUserProvider);

    // AbstractProfileFragment adds a FacebookHelper over the AmpFragment base. PbnProfileFragment
    // in initialize1 chains onto this injector and injects another FacebookHelper field of its
    // own.
    this.abstractProfileFragmentMembersInjector =
        AbstractProfileFragment_MembersInjector.create(ampFragmentMembersInjector,
            FacebookHelper_Factory.create());
  }

  /**
   * The second wiring pass covers fragments, adapters and map plugins. It reads fields from
   * initialize, among them ampFragmentMembersInjector, imageLoaderProvider,
   * adapterFormatterMembersInjector and friendMarkersMembersInjector, so it must run after that
   * method.
   */
  private void initialize1(final Builder builder) {

    this.calendarFragmentMembersInjector =
        CalendarFragment_MembersInjector.create(ampFragmentMembersInjector, eventServiceProvider);

    // Unscoped, so each GridMenuFragment field assignment calls the module's image menu adapter
    // factory anew.
    this.provideImageMenuAdapterProvider =
        ActivityModule_ProvideImageMenuAdapterFactory.create(builder.activityModule);

    this.gridMenuFragmentMembersInjector =
        GridMenuFragment_MembersInjector.create(ampFragmentMembersInjector,
            provideImageMenuAdapterProvider,
            BillingManager_Factory.create());

    this.arMapFragmentMembersInjector =
        ArMapFragment_MembersInjector.create(ampFragmentMembersInjector, locationManagerProvider);

    this.adapterFormatterProvider =
        AdapterFormatter_Factory.create(adapterFormatterMembersInjector);

    // AmpAdapter is the base for the adapter injectors. Gallery, tile, tour, image menu, schedule
    // and every menu adapter delegate to or chain onto this one, and so all receive a header
    // factory, web view client and adapter formatter.
    this.ampAdapterMembersInjector =
        AmpAdapter_MembersInjector.create(MembersInjectors.noOp(),
            headerFactoryProvider,
            provideAmpWebViewClientProvider,
            adapterFormatterProvider);

    this.galleryAdapterMembersInjector =
        GalleryAdapter_MembersInjector.create(ampAdapterMembersInjector, imageLoaderProvider);

    // The Activity is first read here, inside initialize1, although the field is declared with the
    // rest. It has to be assigned before the adapter factories below, which all take it as a
    // constructor dependency.
    this.activityProvider =
        ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));

    // Each GalleryAdapter is built with the scoped Activity and then injected with the AmpAdapter
    // base members plus ImageLoader.
    this.galleryAdapterProvider = GalleryAdapter_Factory.create(galleryAdapterMembersInjector,
        activityProvider);

    this.galleryFragmentMembersInjector =
        GalleryFragment_MembersInjector.create(ampFragmentMembersInjector,
            galleryAdapterProvider);

    // MenuManager comes from ActivityModule without ScopedProvider. Page, tile, abstract menu and
    // accordion fragments therefore each trigger their own module call. menuManagerMembersInjector
    // later in this method is unrelated to this provider.
    this.menuManagerProvider =
        ActivityModule_MenuManagerFactory.create(builder.activityModule);

    this.pageFragmentMembersInjector =
        PageFragment_MembersInjector.create(ampFragmentMembersInjector,
            FacebookHelper_Factory.create(),
            menuManagerProvider);

    // LocalRssFragment sits on the PageFragment chain, which is itself on AmpFragment. It gains
    // ImageLoader after the Facebook helper and menu manager from PageFragment.
    this.localRssFragmentMembersInjector =
        LocalRssFragment_MembersInjector.create(pageFragmentMembersInjector,
            imageLoaderProvider);

    this.eventFragmentMembersInjector =
        EventFragment_MembersInjector.create(pageFragmentMembersInjector,
            eventServiceProvider);

    this.abstractTileAdapterMembersInjector =
        AbstractTileAdapter_MembersInjector.create(ampAdapterMembersInjector,
            BillingManager_Factory.create());

    // StaggeredTileAdapter has no extra members, so it reuses the AbstractTileAdapter injector of
    // AmpAdapter base plus BillingManager.
    this.staggeredTileAdapterMembersInjector =
        MembersInjectors.delegatingTo(abstractTileAdapterMembersInjector);

    this.staggeredTileAdapterProvider =
        StaggeredTileAdapter_Factory.create(staggeredTileAdapterMembersInjector, activityProvider);

    this.staggeredTileFragmentMembersInjector =
        StaggeredTileFragment_MembersInjector.create(ampFragmentMembersInjector,
            menuManagerProvider,
            staggeredTileAdapterProvider);

    // AmpListFragment starts from a no-op and is independent of ampFragmentMembersInjector.
    // Fragments rooted here, such as menu, friend finder, slide menu, Twitter, multiple-days and
    // schedule fragments, do not receive the AmpFragment web view client.
    this.ampListFragmentMembersInjector =
        AmpListFragment_MembersInjector.create(MembersInjectors.noOp(),
            BillingManager_Factory.create(),
            imageLoaderProvider,
            staticHeaderManagerProvider,
            headerFactoryProvider,
            navigationManagerProvider,
            Factory_Factory.create());

    // AbstractMenuFragment is the second-level base for menu-style fragments. A TourFragment, for
    // example, is filled by tourFragmentMembersInjector, then this, then
    // ampListFragmentMembersInjector, then the no-op.
    this.abstractMenuFragmentMembersInjector =
        AbstractMenuFragment_MembersInjector.create(ampListFragmentMembersInjector,
            provideMenuAdapterProvider,
            menuManagerProvider,
            headerFactoryProvider,
            staticHeaderManagerProvider);

    // The TourAdapter injector chains onto AmpAdapter and adds location and navigation managers.
    // Its provider also needs activityProvider, so both must be set before tourAdapterProvider.
    this.tourAdapterMembersInjector =
        TourFragment$TourAdapter_MembersInjector.create(ampAdapterMembersInjector,
            locationManagerProvider,
            navigationManagerProvider);

    this.tourAdapterProvider =
        TourFragment$TourAdapter_Factory.create(tourAdapterMembersInjector, activityProvider);

    this.tourFragmentMembersInjector =
        TourFragment_MembersInjector.create(abstractMenuFragmentMembersInjector, tourAdapterProvider);

    this.localRssMenuFragmentMembersInjector =
        LocalRssMenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            HostProvider_Factory.create());

    this.rotatingImageMenuFragmentMembersInjector =
        RotatingImageMenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            imageLoaderProvider);

    // AbstractTopicsFragment adds no members of its own and reuses the AbstractMenuFragment
    // injector. SubscribeFragment is built on it.
    this.abstractTopicsFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractMenuFragmentMembersInjector);

    // SubscribeFragment shares the scoped SyncCallableService and DownloadMessagesCallable with
    // the activities. A subscription change and an activity in one component therefore see the
    // same service objects.
    this.subscribeFragmentMembersInjector =
        SubscribeFragment_MembersInjector.create(abstractTopicsFragmentMembersInjector,
            HostProvider_Factory.create(),
            eventServiceProvider,
            provideSyncCallableSvcProvider,
            provideDownloadMessageCallableProvider);

    this.urlFragmentMembersInjector =
        UrlFragment_MembersInjector.create(ampFragmentMembersInjector, provideAmpWebViewClientProvider);

    this.menuFragmentMembersInjector =
        MenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            navigationManagerProvider);

    // MenuAdapter adds nothing to AmpAdapter. The favoritable, challenge detail, nearest location
    // and message adapters all delegate through this injector, so a change to AmpAdapter's members
    // reaches all of them.
    this.menuAdapterMembersInjector =
        MembersInjectors.delegatingTo(ampAdapterMembersInjector);

    // FavoritableMenuAdapter chains onto the MenuAdapter injector and adds ImageLoader. Its
    // factory also takes the scoped Activity.
    this.favoritableMenuAdapterMembersInjector =
        FavoritableMenuFragment$FavoritableMenuAdapter_MembersInjector.create(
            menuAdapterMembersInjector,
            imageLoaderProvider);

    this.favoritableMenuAdapterProvider =
        FavoritableMenuFragment$FavoritableMenuAdapter_Factory.create(
            favoritableMenuAdapterMembersInjector,
            activityProvider);

    // The chain for FavoritableMenuFragment runs through menuFragmentMembersInjector, then
    // abstractMenuFragmentMembersInjector, then ampListFragmentMembersInjector. Both this fragment
    // and MenuFragment declare a navigation manager field, so it is supplied twice along the
    // chain.
    this.favoritableMenuFragmentMembersInjector =
        FavoritableMenuFragment_MembersInjector.create(menuFragmentMembersInjector,
            favoritableMenuAdapterProvider,
            navigationManagerProvider);

    this.challengeInstructionsFragmentMembersInjector =
        ChallengeInstructionsFragment_MembersInjector.create(ampFragmentMembersInjector,
            AmpBeaconManager_Factory.create(),
            provideAmpWebViewClientProvider,
            imageLoaderProvider,
            Factory_Factory.create());

    // ChallengeDetailMenuAdapter has no own members and uses the MenuAdapter injector. The
    // provider below pairs it with the scoped Activity.
    this.challengeDetailMenuAdapterMembersInjector =
        MembersInjectors.delegatingTo(menuAdapterMembersInjector);

    this.challengeDetailMenuAdapterProvider =
        ChallengeDetailMenuAdapter_Factory.create(challengeDetailMenuAdapterMembersInjector,
            activityProvider);

    this.challengeObjectiveDetailFragmentMembersInjector =
        ChallengeObjectiveDetailFragment_MembersInjector.create(ampFragmentMembersInjector,
            AmpBeaconManager_Factory.create(),
            provideAmpWebViewClientProvider,
            challengeDetailMenuAdapterProvider,
            Factory_Factory.create());

    this.challengeObjectiveTriviaListFragmentMembersInjector =
        ChallengeObjectiveTriviaListFragment_MembersInjector.create(ampFragmentMembersInjector,
            AmpBeaconManager_Factory.create());

    this.friendFinderFragmentMembersInjector =
        FriendFinderFragment_MembersInjector.create(ampListFragmentMembersInjector,
            locationManagerProvider,
            friendFinderManagerProvider,
            HostProvider_Factory.create(),
            navigationManagerProvider);

    // The expandable list fragment base starts from a no-op. It lacks the header factory and
    // Factory that AmpListFragment receives, so AccordionMenuFragment adds a header factory
    // itself.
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

    // Nearest location adapters are created per request with the scoped Activity and the
    // MenuAdapter members.
    this.nearestLocationAdapterProvider =
        NearestLocationFragment$NearestLocationAdapter_Factory.create(
            nearestLocationAdapterMembersInjector,
            activityProvider);

    this.nearestLocationFragmentMembersInjector =
        NearestLocationFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            nearestLocationAdapterProvider,
            locationManagerProvider,
            navigationManagerProvider);

    this.slideMenuFragmentMembersInjector =
        SlideMenuFragment_MembersInjector.create(ampListFragmentMembersInjector,
            navigationManagerProvider);

    // This is the scoped MapLifecycleHelper from ActivityModule that GoogleMapFragment receives.
    // mapLifecycleHelperMembersInjector in initialize2 only fills a helper passed to
    // inject(MapLifecycleHelper).
    this.provideMapLifecycleHelperProvider =
        ScopedProvider.create(ActivityModule_ProvideMapLifecycleHelperFactory.create(
            builder.activityModule));

    this.googleMapFragmentMembersInjector =
        GoogleMapFragment_MembersInjector.create(ampFragmentMembersInjector,
            provideMapLifecycleHelperProvider);

    // The MessageAdapter injector is stored on the messaging proxy instead of in a field of this
    // class. It reuses the MenuAdapter injector, so message adapters get only AmpAdapter members.
    com_zenvevia_amp_lib_messaging_Proxy.messageAdapterMembersInjector =
        MembersInjectors.delegatingTo(menuAdapterMembersInjector);

    // This assignment must follow the one above, because the factory is handed the proxy's
    // injector field as it stands at this moment. If that field were still null, adapters from
    // this provider would not be injected.
    com_zenvevia_amp_lib_messaging_Proxy.messageAdapterProvider =
        MessageInboxFragment$MessageAdapter_Factory.create(
            com_zenvevia_amp_lib_messaging_Proxy.messageAdapterMembersInjector,
            activityProvider);

    // MessageInboxFragment reads the adapter provider back from the proxy. The proxy writes
    // directly above therefore have to stay ahead of this statement.
    this.messageInboxFragmentMembersInjector =
        MessageInboxFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            messageManagerProvider,
            com_zenvevia_amp_lib_messaging_Proxy.messageAdapterProvider,
            adapterFormatterProvider);

    this.postcardManagerMembersInjector =
        PostcardManager_MembersInjector.create(imageLoaderProvider);

    this.postcardManagerProvider =
        PostcardManager_Factory.create(postcardManagerMembersInjector);

    this.postcardFragmentMembersInjector =
        PostcardFragment_MembersInjector.create(ampFragmentMembersInjector,
            postcardManagerProvider);

    // TwitterFragment declares no members of its own, so injecting one only fills the
    // AmpListFragment base fields.
    this.twitterFragmentMembersInjector =
        MembersInjectors.delegatingTo(ampListFragmentMembersInjector);

    this.multipleDaysAdapterMembersInjector =
        MembersInjectors.delegatingTo(ampAdapterMembersInjector);

    this.multipleDaysAdapterProvider =
        MultipleDaysFragment$MultipleDaysAdapter_Factory.create(multipleDaysAdapterMembersInjector,
            activityProvider);

    this.multipleDaysFragmentMembersInjector =
        MultipleDaysFragment_MembersInjector.create(ampListFragmentMembersInjector,
            eventServiceProvider,
            multipleDaysAdapterProvider,
            staticHeaderManagerProvider,
            headerFactoryProvider);

    this.pbnProfileFragmentMembersInjector =
        PbnProfileFragment_MembersInjector.create(abstractProfileFragmentMembersInjector,
            FacebookHelper_Factory.create());

    // AbstractPhotoFragment reuses the AmpFragment injector unchanged. ProfilePostFragment and
    // ProfilePostModFragment build on it.
    this.abstractPhotoFragmentMembersInjector =
        MembersInjectors.delegatingTo(ampFragmentMembersInjector);

    this.profilePostFragmentMembersInjector =
        ProfilePostFragment_MembersInjector.create(abstractPhotoFragmentMembersInjector,
            FacebookHelper_Factory.create());

    // A ProfilePostModFragment goes through its own injector, then ProfilePostFragment's, then
    // AbstractPhotoFragment's, which is AmpFragment's. Two separate FacebookHelper fields are
    // filled along the way.
    this.profilePostModFragmentMembersInjector =
        ProfilePostModFragment_MembersInjector.create(profilePostFragmentMembersInjector,
            FacebookHelper_Factory.create());

    // AbstractScheduleAdapter adds EventService to the AmpAdapter base. Both nested
    // ScheduleAdapter injectors delegate to it.
    this.abstractScheduleAdapterMembersInjector =
        AbstractScheduleAdapter_MembersInjector.create(ampAdapterMembersInjector,
            eventServiceProvider);

    this.scheduleAdapterMembersInjector =
        MembersInjectors.delegatingTo(abstractScheduleAdapterMembersInjector);

    this.scheduleAdapterProvider =
        AbstractScheduleFragment$ScheduleAdapter_Factory.create(scheduleAdapterMembersInjector,
            activityProvider);

    // The abstract schedule fragment takes both a schedule adapter provider and the unscoped menu
    // adapter provider, on top of the AmpListFragment base.
    this.abstractScheduleFragmentMembersInjector =
        AbstractScheduleFragment_MembersInjector.create(ampListFragmentMembersInjector,
            eventServiceProvider,
            scheduleAdapterProvider,
            provideMenuAdapterProvider,
            staticHeaderManagerProvider);

    this.dayEventFragmentMembersInjector =
        DayEventFragment_MembersInjector.create(abstractScheduleFragmentMembersInjector,
            eventServiceProvider);

    // ScheduleFragment adds nothing, so it is injected exactly like an AbstractScheduleFragment.
    this.scheduleFragmentMembersInjector =
        MembersInjectors.delegatingTo(abstractScheduleFragmentMembersInjector);

    this.mixedMenuFragmentMembersInjector =
        MixedMenuFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            navigationManagerProvider);

    this.scheduleAdapterMembersInjector1 =
        MembersInjectors.delegatingTo(abstractScheduleAdapterMembersInjector);

    this.scheduleAdapterProvider1 =
        DailyTabsFragment$ScheduleAdapter_Factory.create(scheduleAdapterMembersInjector1,
            activityProvider);

    // DailyTabsFragment is rooted on AbstractMenuFragment, not on AbstractScheduleFragment. It
    // therefore uses its own nested ScheduleAdapter provider, scheduleAdapterProvider1.
    this.dailyTabsFragmentMembersInjector =
        DailyTabsFragment_MembersInjector.create(abstractMenuFragmentMembersInjector,
            eventServiceProvider,
            scheduleAdapterProvider1);

    // This injector fills a MenuManager handed to inject(MenuManager). It is not applied to
    // objects from menuManagerProvider, which come straight from ActivityModule.
    this.menuManagerMembersInjector =
        MenuManager_MembersInjector.create(staticHeaderManagerProvider);

    this.ampMapViewMembersInjector =
        AmpMapView_MembersInjector.create(MembersInjectors.noOp(),
            navigationManagerProvider);

    this.mapStateDelegateMembersInjector =
        MapStateDelegate_MembersInjector.create(locationManagerProvider,
            GpsMapDebugPlugin_Factory.create());

    this.challengeObjectiveMenuAdapterMembersInjector =
        ChallengeObjectiveMenuAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            navigationManagerProvider);

    this.advancedParkingMapPluginMembersInjector =
        AdvancedParkingMapPlugin_MembersInjector.create(
            MembersInjectors.noOp(),
            parkingServiceProvider,
            navigationManagerProvider);

    this.locationDelegateMembersInjector =
        LocationDelegate_MembersInjector.create(locationManagerProvider);

    this.kindleMapControllerMembersInjector =
        KindleMapController_MembersInjector.create(locationManagerProvider);

    // This wraps friendMarkersMembersInjector from initialize, so that field must already be set.
    // The provider is unscoped, and each FriendFinderPlugin field triggers its own factory call.
    this.friendMarkersProvider =
        FriendMarkers_Factory.create(friendMarkersMembersInjector);

    this.friendFinderPluginMembersInjector =
        FriendFinderPlugin_MembersInjector.create(
            MembersInjectors.noOp(),
            friendFinderManagerProvider,
            friendMarkersProvider);

    this.challengesDirectionsPluginMembersInjector =
        ChallengesDirectionsPlugin_MembersInjector.create(
            MembersInjectors.noOp(),
            AmpBeaconManager_Factory.create());

    this.toolbarPluginMembersInjector =
        ToolbarPlugin_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider,
            friendFinderManagerProvider,
            navigationManagerProvider);

    // DirectionsPlugin is scoped, so every DirectionToolbarPlugin injected by one component points
    // at the same directions plugin instance.
    this.provideDirectionsPluginProvider =
        ScopedProvider.create(ActivityModule_ProvideDirectionsPluginFactory.create(
            builder.activityModule));

    // DirectionToolbarPlugin chains onto the ToolbarPlugin injector. It gets the location, friend
    // finder and navigation managers from that layer before its own location manager and
    // directions plugin.
    this.directionToolbarPluginMembersInjector =
        DirectionToolbarPlugin_MembersInjector.create(toolbarPluginMembersInjector,
            locationManagerProvider,
            provideDirectionsPluginProvider);

    this.imageMenuAdapterMembersInjector =
        ImageMenuAdapter_MembersInjector.create(ampAdapterMembersInjector,
            imageLoaderProvider,
            BillingManager_Factory.create());

    // SponsorLoadingService is filled with the table map, the scoped sync service, HostProvider
    // and the unscoped SponsorService provider. It takes no supertype injector argument.
    this.sponsorLoadingServiceMembersInjector =
        SponsorLoadingService_MembersInjector.create(ServiceToTableMap_Factory.create(),
            provideSyncCallableSvcProvider,
            HostProvider_Factory.create(),
            sponsorServiceProvider);

    this.sponsorLoadingServiceProvider =
        SponsorLoadingService_Factory.create(sponsorLoadingServiceMembersInjector);

    // PostLoadingService shares the scoped DownloadMessagesCallable with the activities, while its
    // MessageManager comes from the unscoped provider.
    this.postLoadingServiceMembersInjector =
        PostLoadingService_MembersInjector.create(ServiceToTableMap_Factory.create(),
            provideSyncCallableSvcProvider,
            messageManagerProvider,
            provideDownloadMessageCallableProvider);

    this.postLoadingServiceProvider =
        PostLoadingService_Factory.create(postLoadingServiceMembersInjector);

    // PostLaunchTask needs the two loading-service providers just above, so these three statements
    // must stay in this order.
    this.postLaunchTaskMembersInjector =
        PostLaunchTask_MembersInjector.create(MembersInjectors.noOp(),
            friendFinderManagerProvider,
            sponsorServiceProvider,
            sponsorLoadingServiceProvider,
            postLoadingServiceProvider);

    // BaseActivityHelper draws on the scoped map controller and the parent-backed services. This
    // injector only acts on a helper passed to inject(BaseActivityHelper), whereas
    // provideActivityHelperProvider comes from the module.
    this.baseActivityHelperMembersInjector =
        BaseActivityHelper_MembersInjector.create(WeatherHelper_Factory.create(),
            ServiceManager_Factory.create(),
            provideMapControllerProvider,
            imageLoaderProvider,
            messageManagerProvider,
            eventServiceProvider,
            navigationManagerProvider,
            Factory_Factory.create());
  }

  /**
   * The third wiring pass covers the web view client injector and the GPS map plugin providers
   * that MapLifecycleHelper depends on. It reads locationDelegateMembersInjector,
   * toolbarPluginMembersInjector, customMapSourceMembersInjector and others set in the two earlier
   * methods.
   */
  private void initialize2(final Builder builder) {

    this.ampWebViewClientMembersInjector =
        AmpWebViewClient_MembersInjector.create(MembersInjectors.noOp(),
            locationManagerProvider,
            navigationManagerProvider);

    // This uses locationDelegateMembersInjector from initialize1. Swapping initialize1 and
    // initialize2 in the constructor would hand a null injector to this factory.
    this.locationDelegateProvider =
        LocationDelegate_Factory.create(locationDelegateMembersInjector);

    // MapSettings is scoped, so every MapLifecycleHelper injected by this component sees the same
    // settings object.
    this.provideMapSettingsProvider =
        ScopedProvider.create(ActivityModule_ProvideMapSettingsFactory.create(builder.activityModule));

    this.tourPluginMembersInjector =
        TourPlugin_MembersInjector.create(MembersInjectors.noOp(),
            navigationManagerProvider);

    this.tourPluginProvider = TourPlugin_Factory.create(tourPluginMembersInjector);

    // ChallengesTourPlugin is injected with the members set by the ChallengesDirectionsPlugin
    // injector, which add only an AmpBeaconManager over a no-op.
    this.challengesTourPluginMembersInjector =
        MembersInjectors.delegatingTo(challengesDirectionsPluginMembersInjector);

    this.challengesTourPluginProvider =
        ChallengesTourPlugin_Factory.create(challengesTourPluginMembersInjector);

    this.provideMapStateDelegateProvider =
        ScopedProvider.create(ActivityModule_ProvideMapStateDelegateFactory.create(
            builder.activityModule));

    // ToolbarPlugin instances from this provider are filled by the same injector that
    // DirectionToolbarPlugin and ChallengesDirectionToolbarPlugin chain onto.
    this.toolbarPluginProvider = ToolbarPlugin_Factory.create(toolbarPluginMembersInjector);

    this.advancedParkingMapPluginProvider =
        AdvancedParkingMapPlugin_Factory.create(advancedParkingMapPluginMembersInjector);

    this.friendFinderPluginProvider =
        FriendFinderPlugin_Factory.create(friendFinderPluginMembersInjector);

    this.customMapSourceProvider =
        CustomMapSource_Factory.create(customMapSourceMembersInjector);

    // MyLocationDelegate receives CustomMapSource instances through customMapSourceProvider, whose
    // own location manager field is filled by customMapSourceMembersInjector from initialize.
    this.myLocationDelegateMembersInjector =
        MyLocationDelegate_MembersInjector.create(customMapSourceProvider, imageLoaderProvider);

    this.myLocationDelegateProvider =
        MyLocationDelegate_Factory.create(myLocationDelegateMembersInjector);

    this.kmlPluginMembersInjector =
        KmlPlugin_MembersInjector.create(MembersInjectors.noOp(),
            KmlUiManager_Factory.create(),
            navigationManagerProvider);

    this.kmlPluginProvider = KmlPlugin_Factory.create(kmlPluginMembersInjector);

    this.markerCardPluginMembersInjector =
        MarkerCardPlugin_MembersInjector.create(MembersInjectors.noOp(),
            navigationManagerProvider);

    this.markerCardPluginProvider =
        MarkerCardPlugin_Factory.create(markerCardPluginMembersInjector);

    // DebugPlugin is built with a no-op injector, so its instances come from the factory with
    // nothing filled in this component.
    this.debugPluginProvider = DebugPlugin_Factory.create(MembersInjectors.noOp());

    // All fourteen providers passed here are assigned earlier, in initialize or above in this
    // method. Each field is resolved when inject(MapLifecycleHelper) runs, so unscoped plugins
    // such as tour, toolbar or KML are obtained per injection, while map settings and map state
    // are shared per component.
    this.mapLifecycleHelperMembersInjector =
        MapLifecycleHelper_MembersInjector.create(sponsorServiceProvider, locationDelegateProvider, provideMapSettingsProvider, tourPluginProvider, challengesTourPluginProvider, provideMapStateDelegateProvider, toolbarPluginProvider, advancedParkingMapPluginProvider, friendFinderPluginProvider, myLocationDelegateProvider, kmlPluginProvider, markerCardPluginProvider, debugPluginProvider, navigationManagerProvider);

    // The challenges directions plugin is scoped. All challenges direction toolbars injected here
    // therefore share one instance.
    this.provideChallengesDirectionsPluginProvider =
        ScopedProvider.create(ActivityModule_ProvideChallengesDirectionsPluginFactory.create(
            builder.activityModule));

    this.challengesDirectionToolbarPluginMembersInjector =
        ChallengesDirectionToolbarPlugin_MembersInjector.create(toolbarPluginMembersInjector,
            locationManagerProvider,
            provideChallengesDirectionsPluginProvider);

    // ParkingMapView chains onto AmpMapView, which is rooted on a no-op. The navigation manager is
    // set by both layers.
    this.parkingMapViewMembersInjector =
        ParkingMapView_MembersInjector.create(ampMapViewMembersInjector,
            navigationManagerProvider);
  }

  /**
   * The five provision methods here and below only forward to the parent-delegating providers.
   * Each call goes back to ApplicationComponent and throws NullPointerException if it returns
   * null.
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
   * Fills a LoadingActivity's fields from the providers listed in loadingActivityMembersInjector.
   * Scoped values such as the sync service are shared with every other consumer in this component.
   */
  @Override
  public void inject(LoadingActivity activity) {
    loadingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NotificationActivity activity) {
    notificationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FullScreenSponsorActivity activity) {
    fullScreenSponsorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HeaderFactory factory) {
    headerFactoryMembersInjector.injectMembers(factory);
  }

  @Override
  public void inject(RegisterUser user) {
    registerUserMembersInjector.injectMembers(user);
  }

  @Override
  public void inject(MessageManager reciever) {
    messageManagerMembersInjector.injectMembers(reciever);
  }

  @Override
  public void inject(EventManager manager) {
    eventManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(DownloadMessagesCallable callable) {
    downloadMessagesCallableMembersInjector.injectMembers(callable);
  }

  @Override
  public void inject(FriendMarkers markers) {
    friendMarkersMembersInjector.injectMembers(markers);
  }

  /**
   * WebViewManager has nothing to inject, so the no-op injector leaves the object unchanged. The
   * same holds for the AmpImageDownloader, Factory and plain Activity overloads below.
   */
  @Override
  public void inject(WebViewManager webViewManager) {
    MembersInjectors.<WebViewManager>noOp().injectMembers(webViewManager);
  }

  @Override
  public void inject(AbstractLoadingService loadingService) {
    abstractLoadingServiceMembersInjector.injectMembers(loadingService);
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
  public void inject(LibraryApplication app) {
    libraryApplicationMembersInjector.injectMembers(app);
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
  public void inject(FriendFinderService service) {
    friendFinderServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(AmpLocationManager manager) {
    ampLocationManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(CheckRevisionTask task) {
    checkRevisionTaskMembersInjector.injectMembers(task);
  }

  @Override
  public void inject(ParkingService service) {
    parkingServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(CustomMapSource source) {
    customMapSourceMembersInjector.injectMembers(source);
  }

  @Override
  public void inject(AdapterFormatter formatter) {
    adapterFormatterMembersInjector.injectMembers(formatter);
  }

  @Override
  public void inject(AbstractContentSyncer syncer) {
    abstractContentSyncerMembersInjector.injectMembers(syncer);
  }

  @Override
  public void inject(NavigationManagerImpl nav) {
    navigationManagerImplMembersInjector.injectMembers(nav);
  }

  @Override
  public void inject(SponsorService sponsorService) {
    sponsorServiceMembersInjector.injectMembers(sponsorService);
  }

  /**
   * Unlike the five methods above, this one is served locally from the scoped module provider.
   * Repeated calls on one component return one MapController.
   */
  @Override
  public MapController mapController() {
    return provideMapControllerProvider.get();
  }

  /**
   * A plain Activity gets no fields here. Subclasses must be passed to their own overloads, and
   * Java overload resolution uses the static type at the call site, so an AmpMapActivity held as
   * Activity would be left untouched.
   */
  @Override
  public void inject(Activity activity) {
    MembersInjectors.<Activity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(AmpFragmentActivity activity) {
    ampFragmentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AMPListActivity activity) {
    aMPListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AMPActivity activity) {
    aMPActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AmpMapActivity activity) {
    ampMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LocationsActivity activity) {
    locationsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * MainActivity is injected by its own layer plus the base HomeActivity layer. It shares scoped
   * tasks and helpers with any AmpFragmentActivity in this component.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Two overloads take differently packaged HomeActivity types, and each uses its own injector
   * field. Mixing the fields up would apply the wrong member set.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(com.zenvevia.amp.lib.home.HomeActivity activity) {
    homeActivityMembersInjector1.injectMembers(activity);
  }

  /**
   * Runs three injector layers and ends with the AMPActivity helper. A parking map activity
   * therefore ends up with the helper, location, friend finder, host and parking service fields.
   */
  @Override
  public void inject(AbstractParkingMapActivity activity) {
    abstractParkingMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TileMapActivity activity) {
    tileMapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AMPExpandableListActivity activity) {
    aMPExpandableListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NotificationActivity2 activity) {
    notificationActivity2MembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TutorialActivity activity) {
    tutorialActivityMembersInjector.injectMembers(activity);
  }

  /**
   * A toggle activity passes through the AmpFragmentActivity layer and the HomeActivity layer
   * before its own navigation manager is set.
   */
  @Override
  public void inject(ToggleMenuActivity toggle) {
    toggleMenuActivityMembersInjector.injectMembers(toggle);
  }

  @Override
  public void inject(AmpFragment ampFragment) {
    ampFragmentMembersInjector.injectMembers(ampFragment);
  }

  @Override
  public void inject(ScorecardFragment fragment) {
    scorecardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AbstractProfileFragment fragment) {
    abstractProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CalendarFragment fragment) {
    calendarFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GridMenuFragment fragment) {
    gridMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ArMapFragment fragment) {
    arMapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryFragment fragment) {
    galleryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PageFragment pageFragment) {
    pageFragmentMembersInjector.injectMembers(pageFragment);
  }

  @Override
  public void inject(LocalRssFragment fragment) {
    localRssFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(EventFragment fragment) {
    eventFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StaggeredTileFragment fragment) {
    staggeredTileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AbstractMenuFragment fragment) {
    abstractMenuFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Runs the tour fragment's layer, then AbstractMenuFragment's, then AmpListFragment's. Each
   * TourAdapter obtained is built with the scoped Activity.
   */
  @Override
  public void inject(TourFragment fragment) {
    tourFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LocalRssMenuFragment fragment) {
    localRssMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RotatingImageMenuFragment fragment) {
    rotatingImageMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SubscribeFragment fragment) {
    subscribeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UrlFragment fragment) {
    urlFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    menuFragmentMembersInjector.injectMembers(menuFragment);
  }

  /**
   * Injects through four layers: favoritable fragment, menu fragment, abstract menu fragment and
   * list fragment.
   */
  @Override
  public void inject(FavoritableMenuFragment fragment) {
    favoritableMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChallengeInstructionsFragment fragment) {
    challengeInstructionsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChallengeObjectiveDetailFragment fragment) {
    challengeObjectiveDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChallengeObjectiveTriviaListFragment fragment) {
    challengeObjectiveTriviaListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FriendFinderFragment fragment) {
    friendFinderFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AccordionMenuFragment fragment) {
    accordionMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NearestLocationFragment fragment) {
    nearestLocationFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SlideMenuFragment fragment) {
    slideMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GoogleMapFragment fragment) {
    googleMapFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The message adapter provider used here lives on the messaging proxy. It was stored there in
   * initialize1 and is already fixed by the time this runs.
   */
  @Override
  public void inject(MessageInboxFragment fragment) {
    messageInboxFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PostcardFragment fragment) {
    postcardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AmpExpandableListFragment fragment) {
    ampExpandableListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Only AmpListFragment members are filled, because TwitterFragment's injector delegates to that
   * base injector.
   */
  @Override
  public void inject(TwitterFragment fragment) {
    twitterFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AmpListFragment fragment) {
    ampListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MultipleDaysFragment fragment) {
    multipleDaysFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PbnProfileFragment fragment) {
    pbnProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfilePostModFragment fragment) {
    // The ProfilePostModFragment chain runs down to the AmpFragment base through
    // ProfilePostFragment and AbstractPhotoFragment.
    profilePostModFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfilePostFragment fragment) {
    profilePostFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AbstractScheduleFragment fragment) {
    abstractScheduleFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DayEventFragment fragment) {
    dayEventFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Identical in effect to inject(AbstractScheduleFragment), because the ScheduleFragment injector
   * delegates to that one.
   */
  @Override
  public void inject(ScheduleFragment fragment) {
    scheduleFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MixedMenuFragment fragment) {
    mixedMenuFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The daily tabs fragment uses the AbstractMenuFragment chain and its own nested adapter
   * provider, not the schedule fragment chain.
   */
  @Override
  public void inject(DailyTabsFragment fragment) {
    dailyTabsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MenuManager manager) {
    menuManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(AmpMapView view) {
    ampMapViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(MapStateDelegate delegate) {
    mapStateDelegateMembersInjector.injectMembers(delegate);
  }

  @Override
  public void inject(ChallengeObjectiveMenuAdapter adapter) {
    challengeObjectiveMenuAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(AdvancedParkingMapPlugin plugin) {
    advancedParkingMapPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(LocationDelegate delegate) {
    locationDelegateMembersInjector.injectMembers(delegate);
  }

  @Override
  public void inject(KindleMapController mapController) {
    kindleMapControllerMembersInjector.injectMembers(mapController);
  }

  /**
   * Fills the plugin's friend finder manager and friend markers. Each marker object is freshly
   * obtained and already injected with ImageLoader.
   */
  @Override
  public void inject(FriendFinderPlugin plugin) {
    friendFinderPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(ChallengesDirectionsPlugin plugin) {
    challengesDirectionsPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(DirectionToolbarPlugin plugin) {
    directionToolbarPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(StaticHeaderManager manager) {
    staticHeaderManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(AmpAdapter ampAdapter) {
    ampAdapterMembersInjector.injectMembers(ampAdapter);
  }

  @Override
  public void inject(ImageMenuAdapter adapter) {
    imageMenuAdapterMembersInjector.injectMembers(adapter);
  }

  /**
   * The adapter receives AmpAdapter members first, then the location and navigation managers.
   */
  @Override
  public void inject(TourFragment.TourAdapter adapter) {
    tourAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(AbstractTileAdapter adapter) {
    abstractTileAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(GalleryAdapter adapter) {
    galleryAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(PostLaunchTask task) {
    postLaunchTaskMembersInjector.injectMembers(task);
  }

  @Override
  public void inject(BaseActivityHelper activityHelper) {
    baseActivityHelperMembersInjector.injectMembers(activityHelper);
  }

  @Override
  public void inject(AmpWebViewClient ampWebviewClient) {
    ampWebViewClientMembersInjector.injectMembers(ampWebviewClient);
  }

  /**
   * Each injection resolves every one of the fourteen plugin and service fields. Scoped ones such
   * as map settings and map state are identical across helpers in one component, and the others
   * may differ per helper.
   */
  @Override
  public void inject(MapLifecycleHelper helper) {
    mapLifecycleHelperMembersInjector.injectMembers(helper);
  }

  @Override
  public void inject(KmlPlugin plugin) {
    kmlPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(TourPlugin plugin) {
    tourPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(MarkerCardPlugin plugin) {
    markerCardPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(MyLocationDelegate delegate) {
    myLocationDelegateMembersInjector.injectMembers(delegate);
  }

  @Override
  public void inject(ToolbarPlugin plugin) {
    toolbarPluginMembersInjector.injectMembers(plugin);
  }

  @Override
  public void inject(ChallengesDirectionToolbarPlugin plugin) {
    challengesDirectionToolbarPluginMembersInjector.injectMembers(plugin);
  }

  /**
   * A view passed here is filled by the ParkingMapView layer and then the AmpMapView layer.
   */
  @Override
  public void inject(ParkingMapView view) {
    parkingMapViewMembersInjector.injectMembers(view);
  }

  /**
   * Collects the two required inputs for a component. A builder can be built from more than once,
   * and each build() gives a new component with its own scoped instances but the same module and
   * parent.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;

    /**
     * The private constructor means builders are obtained only through
     * DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Missing dependencies are caught here rather than in the setters. For example, a builder with
     * only activityModule set fails with "applicationComponent must be set" before any providers
     * are wired.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException. A second call replaces the earlier
     * module, and only the last one set is used by build().
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same contract as activityModule. The stored parent is read once per parent-delegating
     * provider when the component is constructed, so this must be called before build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
