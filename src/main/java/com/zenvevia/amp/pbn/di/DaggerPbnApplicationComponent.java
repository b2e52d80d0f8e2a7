/*
 * Wires the application's object graph from one AmpModule. initialize() builds a provider for each
 * module binding and a members injector for each injectable type. The interface methods then
 * either hand out an object through a provider or fill a caller's existing instance through its
 * injector. A Builder must receive the module before build() runs, and the constructor calls
 * initialize() once, so every field is set before any accessor or inject method can be reached.
 * Most bindings are wrapped in ScopedProvider, so one component keeps one instance of each and
 * shares it with every injector given that provider; the unwrapped ones reach their factory on
 * every get().
 */
package com.zenvevia.amp.pbn.di;

import android.content.Context;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.CheckRevisionTask_MembersInjector;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LibraryApplication_MembersInjector;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.LoadingActivity_MembersInjector;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.SyncCallableService_MembersInjector;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask_MembersInjector;
import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.AmpModule_ImageLoaderFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideAbstractContentSyncerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideAmpLocationManagerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideBillingManagerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideContentSyncerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideContextFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideDownloadMessagesCallableFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideEventServiceFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideFacebookHelperFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideFactoryFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideHostProviderFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideLoadingServiceFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideMessageManagerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideNavigationManagerFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideServiceToTableMapFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideSponsorServiceFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideSubmitStartupValuesFactory;
import com.zenvevia.amp.lib.di.AmpModule_ProvideSyncCallableServiceFactory;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager_Factory;
import com.zenvevia.amp.lib.ff.FriendFinderManager_MembersInjector;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.ff.FriendFinderService_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager_MembersInjector;
import com.zenvevia.amp.lib.locations.GoogleLocationManager;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.locations.SendLocationService_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers_MembersInjector;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService_MembersInjector;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.AdapterFormatter_MembersInjector;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.HeaderFactory_MembersInjector;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageManager_MembersInjector;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.MessageReceiver_MembersInjector;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.messaging.NotificationActivity_MembersInjector;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventManager_MembersInjector;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.score.RegisterUser_MembersInjector;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity_MembersInjector;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sponsor.SponsorService_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer_MembersInjector;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.AbstractLoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.LoadingService_MembersInjector;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.AmpWebViewClient_Factory;
import com.zenvevia.amp.lib.web.AmpWebViewClient_MembersInjector;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.PbnLocationManager_Factory;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.geocache.LocationUpdateService;
import com.zenvevia.amp.pbn.map.gps_map.geocache.LocationUpdateService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService_MembersInjector;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackService;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackService_MembersInjector;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements PbnApplicationComponent. All state lives in the fields below, which are assigned once
 * in initialize() and only read afterwards by the accessor and inject methods.
 */
public final class DaggerPbnApplicationComponent implements PbnApplicationComponent {
  /**
   * Providers for module bindings. The ScopedProvider-wrapped ones cache the first instance they
   * obtain and return it for the life of this component, while the plain factory providers keep no
   * instance of their own.
   */
  private Provider<AbstractContentSyncer> provideAbstractContentSyncerProvider;
  private Provider<NavigationManager> provideNavigationManagerProvider;
  private Provider<ImageLoader> ImageLoaderProvider;
  private Provider<AmpLocationManager> provideAmpLocationManagerProvider;
  private Provider<EventService> provideEventServiceProvider;
  private Provider<LoadingService> provideLoadingServiceProvider;
  private Provider<HostProvider> provideHostProvider;
  private Provider<BillingManager> provideBillingManagerProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessagesCallableProvider;
  private Provider<SubmitStartupValues> provideSubmitStartupValuesProvider;
  /**
   * Members injectors fill the injectable fields of an instance the caller already created. Each
   * captures its providers when it is built, so it depends on those provider fields having been
   * assigned earlier in initialize().
   */
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;
  private Provider<MessageManager> provideMessageManagerProvider;
  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;
  private Provider<SponsorService> provideSponsorServiceProvider;
  private MembersInjector<FullScreenSponsorActivity> fullScreenSponsorActivityMembersInjector;
  private MembersInjector<AmpWebViewClient> ampWebViewClientMembersInjector;
  private Provider<AmpWebViewClient> ampWebViewClientProvider;
  private MembersInjector<HeaderFactory> headerFactoryMembersInjector;
  private Provider<FacebookHelper> provideFacebookHelperProvider;
  private MembersInjector<RegisterUser> registerUserMembersInjector;
  private MembersInjector<MessageManager> messageManagerMembersInjector;
  private Provider<ContentSyncer> provideContentSyncerProvider;
  private Provider<Factory> provideFactoryProvider;
  private MembersInjector<EventManager> eventManagerMembersInjector;
  private MembersInjector<DownloadMessagesCallable> downloadMessagesCallableMembersInjector;
  private MembersInjector<StaticHeaderManager> staticHeaderManagerMembersInjector;
  private MembersInjector<FriendMarkers> friendMarkersMembersInjector;
  private Provider<ServiceToTableMap> provideServiceToTableMapProvider;
  private MembersInjector<AbstractLoadingService> abstractLoadingServiceMembersInjector;
  private Provider<SyncCallableService> provideSyncCallableServiceProvider;
  private MembersInjector<SyncCallableService> syncCallableServiceMembersInjector;
  private MembersInjector<LoadingService> loadingServiceMembersInjector;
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
  private MembersInjector<AbstractContentSyncer> abstractContentSyncerMembersInjector;
  private MembersInjector<NavigationManagerImpl> navigationManagerImplMembersInjector;
  private MembersInjector<SponsorService> sponsorServiceMembersInjector;
  private MembersInjector<GoogleLocationManager> googleLocationManagerMembersInjector;
  private MembersInjector<PbnLocationManager> pbnLocationManagerMembersInjector;
  /**
   * Scoped Context binding from AmpModule, used only to construct PbnLocationManager through
   * pbnLocationManagerProvider.
   */
  private Provider<Context> provideContextProvider;
  private Provider<PbnLocationManager> pbnLocationManagerProvider;
  private MembersInjector<GeoLocationUserService> geoLocationUserServiceMembersInjector;
  private MembersInjector<TrackService> trackServiceMembersInjector;
  private MembersInjector<GpsSharingService> gpsSharingServiceMembersInjector;
  private MembersInjector<LocationUpdateService> locationUpdateServiceMembersInjector;
  private MembersInjector<ShareEmailService> shareEmailServiceMembersInjector;
  private MembersInjector<FriendFinderManager> friendFinderManagerMembersInjector;
  private Provider<FriendFinderManager> friendFinderManagerProvider;
  private MembersInjector<SidebarPlugin> sidebarPluginMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module. The assert is evaluated only when assertions are enabled, so it is not the check
   * callers rely on.
   */
  private DaggerPbnApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating a component. Callers must pass an AmpModule to the returned Builder
   * before build(), or build() throws IllegalStateException.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Each create() call receives the current value of
   * earlier fields, so moving a line above a field it reads would pass null into that provider or
   * injector. For example, loadingActivityMembersInjector takes nine providers and must follow all
   * of them, and headerFactoryMembersInjector must follow ampWebViewClientProvider.
   */
  private void initialize(final Builder builder) {  
    // The first get() asks the factory for an AbstractContentSyncer, and later get() calls return
    // that same object. As a result, contentSyncer() and every SyncCallableService injection share
    // one instance per component.
    this.provideAbstractContentSyncerProvider = ScopedProvider.create(AmpModule_ProvideAbstractContentSyncerFactory.create(builder.ampModule));
    this.provideNavigationManagerProvider = ScopedProvider.create(AmpModule_ProvideNavigationManagerFactory.create(builder.ampModule));
    this.ImageLoaderProvider = ScopedProvider.create(AmpModule_ImageLoaderFactory.create(builder.ampModule));
    this.provideAmpLocationManagerProvider = ScopedProvider.create(AmpModule_ProvideAmpLocationManagerFactory.create(builder.ampModule));
    this.provideEventServiceProvider = ScopedProvider.create(AmpModule_ProvideEventServiceFactory.create(builder.ampModule));
    this.provideLoadingServiceProvider = ScopedProvider.create(AmpModule_ProvideLoadingServiceFactory.create(builder.ampModule));
    this.provideHostProvider = ScopedProvider.create(AmpModule_ProvideHostProviderFactory.create(builder.ampModule));
    this.provideBillingManagerProvider = ScopedProvider.create(AmpModule_ProvideBillingManagerFactory.create(builder.ampModule));
    // Left unscoped, unlike its neighbours, so each get() goes back to the factory instead of
    // returning a cached SyncCallableService. LoadingActivity and AbstractLoadingService
    // injections are therefore not handed a shared instance by this component.
    this.provideSyncCallableServiceProvider = AmpModule_ProvideSyncCallableServiceFactory.create(builder.ampModule);
    // Also unscoped: each LoadingActivity injection requests a DownloadMessagesCallable from the
    // factory again, and no copy is kept here.
    this.provideDownloadMessagesCallableProvider = AmpModule_ProvideDownloadMessagesCallableFactory.create(builder.ampModule);
    this.provideSubmitStartupValuesProvider = ScopedProvider.create(AmpModule_ProvideSubmitStartupValuesFactory.create(builder.ampModule));
    // The leading no-op injector adds nothing beyond the listed providers. The nine providers are
    // consulted when injectMembers runs, so scoped ones hand over the shared instances and the two
    // unscoped ones produce whatever their factories return at that moment.
    this.loadingActivityMembersInjector = LoadingActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideNavigationManagerProvider, provideLoadingServiceProvider, provideHostProvider, provideBillingManagerProvider, provideSyncCallableServiceProvider, provideDownloadMessagesCallableProvider, ImageLoaderProvider, provideSubmitStartupValuesProvider);
    this.provideMessageManagerProvider = ScopedProvider.create(AmpModule_ProvideMessageManagerFactory.create(builder.ampModule));
    // NotificationActivity needs only the scoped MessageManager, which must therefore be created
    // on the line just above.
    this.notificationActivityMembersInjector = NotificationActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideMessageManagerProvider);
    this.provideSponsorServiceProvider = ScopedProvider.create(AmpModule_ProvideSponsorServiceFactory.create(builder.ampModule));
    this.fullScreenSponsorActivityMembersInjector = FullScreenSponsorActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideSponsorServiceProvider);
    // AmpWebViewClient gets the shared AmpLocationManager and NavigationManager. This injector is
    // not exposed through an inject method; it exists so that the factory on the next line can
    // fill the clients it builds.
    this.ampWebViewClientMembersInjector = AmpWebViewClient_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideNavigationManagerProvider);
    // An unscoped factory that captures the injector above, so every HeaderFactory injection
    // receives a newly requested AmpWebViewClient rather than one shared client. It must come
    // after ampWebViewClientMembersInjector.
    this.ampWebViewClientProvider = AmpWebViewClient_Factory.create(ampWebViewClientMembersInjector);
    // HeaderFactory takes the AmpWebViewClient provider instead of a client instance, which is why
    // the injector-then-factory chain just above is needed.
    this.headerFactoryMembersInjector = HeaderFactory_MembersInjector.create(ampWebViewClientProvider, ImageLoaderProvider, provideNavigationManagerProvider);
    this.provideFacebookHelperProvider = ScopedProvider.create(AmpModule_ProvideFacebookHelperFactory.create(builder.ampModule));
    // RegisterUser combines the shared HostProvider with the scoped FacebookHelper created on the
    // previous line.
    this.registerUserMembersInjector = RegisterUser_MembersInjector.create(provideHostProvider, provideFacebookHelperProvider);
    this.messageManagerMembersInjector = MessageManager_MembersInjector.create(provideNavigationManagerProvider);
    this.provideFactoryProvider = ScopedProvider.create(AmpModule_ProvideFactoryFactory.create(builder.ampModule));
    this.provideContentSyncerProvider = ScopedProvider.create(AmpModule_ProvideContentSyncerFactory.create(builder.ampModule));
    // EventManager depends on ContentSyncer, the scoped binding from the previous line. This is a
    // separate binding from the AbstractContentSyncer that contentSyncer() returns, each with its
    // own cache.
    this.eventManagerMembersInjector = EventManager_MembersInjector.create(provideHostProvider, provideFactoryProvider, provideContentSyncerProvider);
    // DownloadMessagesCallable instances passed to inject() receive the shared HostProvider and
    // MessageManager. That holds regardless of whether they came from
    // provideDownloadMessagesCallableProvider.
    this.downloadMessagesCallableMembersInjector = DownloadMessagesCallable_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideHostProvider, provideMessageManagerProvider);
    this.staticHeaderManagerMembersInjector = StaticHeaderManager_MembersInjector.create(ImageLoaderProvider, provideNavigationManagerProvider);
    this.friendMarkersMembersInjector = FriendMarkers_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), ImageLoaderProvider);
    // ServiceToTableMap is created on first get(), and the same instance is then shared by
    // AbstractLoadingService and AbstractContentSyncer injections.
    this.provideServiceToTableMapProvider = ScopedProvider.create(AmpModule_ProvideServiceToTableMapFactory.create(builder.ampModule));
    this.abstractLoadingServiceMembersInjector = AbstractLoadingService_MembersInjector.create(provideServiceToTableMapProvider, provideHostProvider, provideSyncCallableServiceProvider);
    this.syncCallableServiceMembersInjector = SyncCallableService_MembersInjector.create(provideAbstractContentSyncerProvider);
    // LoadingService receives abstractLoadingServiceMembersInjector in the slot other injectors
    // fill with a no-op. Injecting a LoadingService therefore also runs that injector for the
    // members it handles, then adds EventService and HostProvider, which is why the abstract
    // injector must already be assigned.
    this.loadingServiceMembersInjector = LoadingService_MembersInjector.create(abstractLoadingServiceMembersInjector, provideEventServiceProvider, provideHostProvider);
    this.sendLocationServiceMembersInjector = SendLocationService_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideAmpLocationManagerProvider);
    // The typed noOp() here and the raw casts elsewhere behave alike: both inject nothing, so only
    // the HostProvider is set on a SubmitFormTask.
    this.submitFormTaskMembersInjector = SubmitFormTask_MembersInjector.create(MembersInjectors.<SubmitFormTask>noOp(), provideHostProvider);
    this.libraryApplicationMembersInjector = LibraryApplication_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideNavigationManagerProvider);
    this.messageReceiverMembersInjector = MessageReceiver_MembersInjector.create(MembersInjectors.<MessageReceiver>noOp(), provideHostProvider, provideMessageManagerProvider);
    this.friendFinderServiceMembersInjector = FriendFinderService_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideHostProvider);
    // A single-provider injector that GoogleLocationManager and PbnLocationManager reuse further
    // down through delegation.
    this.ampLocationManagerMembersInjector = AmpLocationManager_MembersInjector.create(provideHostProvider);
    this.checkRevisionTaskMembersInjector = CheckRevisionTask_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideLoadingServiceProvider);
    this.parkingServiceMembersInjector = ParkingService_MembersInjector.create(provideHostProvider, provideNavigationManagerProvider);
    this.customMapSourceMembersInjector = CustomMapSource_MembersInjector.create(provideAmpLocationManagerProvider);
    this.adapterFormatterMembersInjector = AdapterFormatter_MembersInjector.create(ImageLoaderProvider, provideBillingManagerProvider);
    this.abstractContentSyncerMembersInjector = AbstractContentSyncer_MembersInjector.create(provideServiceToTableMapProvider);
    // NavigationManagerImpl injection pulls three scoped bindings: EventService, BillingManager
    // and HostProvider.
    this.navigationManagerImplMembersInjector = NavigationManagerImpl_MembersInjector.create(MembersInjectors.<NavigationManagerImpl>noOp(), provideEventServiceProvider, provideBillingManagerProvider, provideHostProvider);
    this.sponsorServiceMembersInjector = SponsorService_MembersInjector.create(ImageLoaderProvider, provideHostProvider);
    // GoogleLocationManager reuses the AmpLocationManager injector through delegation, so
    // injecting one fills exactly what ampLocationManagerMembersInjector fills.
    this.googleLocationManagerMembersInjector = MembersInjectors.<GoogleLocationManager>delegatingTo(ampLocationManagerMembersInjector);
    // Adds one more level of delegation: a PbnLocationManager passes through
    // googleLocationManagerMembersInjector and on to ampLocationManagerMembersInjector. Both
    // delegates must therefore be assigned before this line.
    this.pbnLocationManagerMembersInjector = MembersInjectors.<PbnLocationManager>delegatingTo(googleLocationManagerMembersInjector);
    this.provideContextProvider = ScopedProvider.create(AmpModule_ProvideContextFactory.create(builder.ampModule));
    // Built from the delegating injector and the scoped Context. The provider itself is unscoped,
    // so each pbnLocationManager() call reaches PbnLocationManager_Factory again rather than
    // returning an object cached here.
    this.pbnLocationManagerProvider = PbnLocationManager_Factory.create(pbnLocationManagerMembersInjector, provideContextProvider);
    this.geoLocationUserServiceMembersInjector = GeoLocationUserService_MembersInjector.create(provideContentSyncerProvider);
    this.trackServiceMembersInjector = TrackService_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideNavigationManagerProvider);
    this.gpsSharingServiceMembersInjector = GpsSharingService_MembersInjector.create(provideHostProvider, provideAmpLocationManagerProvider);
    this.locationUpdateServiceMembersInjector = LocationUpdateService_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider);
    this.shareEmailServiceMembersInjector = ShareEmailService_MembersInjector.create(provideHostProvider);
    this.friendFinderManagerMembersInjector = FriendFinderManager_MembersInjector.create(provideHostProvider);
    // FriendFinderManager is likewise unscoped. The order of its injector, then this factory, then
    // the SidebarPlugin injector that captures it must be kept.
    this.friendFinderManagerProvider = FriendFinderManager_Factory.create(friendFinderManagerMembersInjector);
    this.sidebarPluginMembersInjector = SidebarPlugin_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), friendFinderManagerProvider, provideNavigationManagerProvider);
  }

  @Override
  public AbstractContentSyncer contentSyncer() {  
    // Returns the component-wide AbstractContentSyncer. The first call triggers creation through
    // the wrapped factory, and later calls return the cached instance.
    return provideAbstractContentSyncerProvider.get();
  }

  @Override
  public NavigationManager navigationManager() {  
    // Returns the same scoped NavigationManager that many injectors above receive, such as
    // LoadingActivity, HeaderFactory, TrackService and SidebarPlugin.
    return provideNavigationManagerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {  
    // Returns the shared ImageLoader, which is also the instance given to FriendMarkers,
    // SponsorService, AdapterFormatter and StaticHeaderManager.
    return ImageLoaderProvider.get();
  }

  @Override
  public AmpLocationManager locationManager() {  
    // Returns the scoped AmpLocationManager binding. This is a separate binding from
    // pbnLocationManager(), which builds through its own unscoped factory.
    return provideAmpLocationManagerProvider.get();
  }

  @Override
  public EventService eventService() {  
    // Returns the shared EventService, which is also the instance LoadingService and
    // NavigationManagerImpl injections receive.
    return provideEventServiceProvider.get();
  }

  @Override
  public void inject(LoadingActivity target) {  
    // Fills an existing LoadingActivity. Calling it again sets the fields from the providers once
    // more: the scoped bindings repeat the same objects, while SyncCallableService and
    // DownloadMessagesCallable are requested afresh.
    loadingActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NotificationActivity target) {  
    notificationActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FullScreenSponsorActivity target) {  
    fullScreenSponsorActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HeaderFactory target) {  
    headerFactoryMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RegisterUser target) {  
    registerUserMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageManager target) {  
    messageManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EventManager target) {  
    eventManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DownloadMessagesCallable target) {  
    downloadMessagesCallableMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(StaticHeaderManager target) {  
    staticHeaderManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FriendMarkers target) {  
    friendMarkersMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(WebViewManager target) {  
    // WebViewManager has no bound members here, so this call leaves the target untouched.
    // AmpImageDownloader and Factory are handled the same way further down.
    MembersInjectors.<WebViewManager>noOp().injectMembers(target);
  }

  @Override
  public void inject(AbstractLoadingService target) {  
    // Sets ServiceToTableMap and HostProvider from shared instances, but takes SyncCallableService
    // from the unscoped provider on each call.
    abstractLoadingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SyncCallableService target) {  
    syncCallableServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoadingService target) {  
    // Runs the AbstractLoadingService injection first through the injector chain, then sets the
    // LoadingService-specific members.
    loadingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SendLocationService target) {  
    sendLocationServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AmpImageDownloader target) {  
    MembersInjectors.<AmpImageDownloader>noOp().injectMembers(target);
  }

  @Override
  public void inject(SubmitFormTask target) {  
    submitFormTaskMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LibraryApplication target) {  
    libraryApplicationMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiver target) {  
    messageReceiverMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Factory target) {  
    MembersInjectors.<Factory>noOp().injectMembers(target);
  }

  @Override
  public void inject(FriendFinderService target) {  
    friendFinderServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AmpLocationManager target) {  
    // Uses the same injector that GoogleLocationManager and PbnLocationManager delegate to, so all
    // three receive the same shared HostProvider.
    ampLocationManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CheckRevisionTask target) {  
    checkRevisionTaskMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ParkingService target) {  
    parkingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CustomMapSource target) {  
    customMapSourceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AdapterFormatter target) {  
    adapterFormatterMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AbstractContentSyncer target) {  
    abstractContentSyncerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NavigationManagerImpl target) {  
    navigationManagerImplMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SponsorService target) {  
    sponsorServiceMembersInjector.injectMembers(target);
  }

  @Override
  public PbnLocationManager pbnLocationManager() {  
    // Not cached by this component: two calls each go through PbnLocationManager_Factory with the
    // scoped Context and the delegating injector.
    return pbnLocationManagerProvider.get();
  }

  @Override
  public void inject(GeoLocationUserService target) {  
    geoLocationUserServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TrackService target) {  
    trackServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GpsSharingService target) {  
    gpsSharingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LocationUpdateService target) {  
    locationUpdateServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ShareEmailService target) {  
    shareEmailServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SidebarPlugin target) {  
    // Each call obtains a FriendFinderManager through the unscoped provider, so two plugins
    // injected separately are not handed one shared manager by this component.
    sidebarPluginMembersInjector.injectMembers(target);
  }

  /**
   * Collects the single required module. Calling build() twice yields two components with separate
   * ScopedProvider caches, although both read from the same AmpModule object.
   */
  public static final class Builder {
    private AmpModule ampModule;
    
    private Builder() {  
    }
    
    public PbnApplicationComponent build() {  
      // Checked here rather than in initialize(), so a forgotten module fails at build time
      // instead of reaching the factory create() calls as null.
      if (ampModule == null) {
        throw new IllegalStateException("ampModule must be set");
      }
      return new DaggerPbnApplicationComponent(this);
    }
    
    public Builder ampModule(AmpModule ampModule) {  
      // Rejects null immediately, so build() can only see null when this setter was never called.
      // A second call replaces the earlier module, and returning this allows chained calls.
      if (ampModule == null) {
        throw new NullPointerException("ampModule");
      }
      this.ampModule = ampModule;
      return this;
    }
  }
}
