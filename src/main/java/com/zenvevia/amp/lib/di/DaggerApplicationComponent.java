/*
 * Implements ApplicationComponent by turning AmpModule's binding factories into providers and
 * members injectors once, at construction. Every accessor and inject call then delegates to those
 * prebuilt objects. A component can only be obtained through builder(), which requires an
 * AmpModule before build() succeeds. initialize wraps most factories in ScopedProvider, so each
 * module method runs on the first get() and its result is cached for the life of this component.
 * Some injectors receive another injector for the superclass and fill those inherited fields
 * first, then their own. No application object is created until some provider's get() is first
 * called.
 */
package com.zenvevia.amp.lib.di;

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
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.ff.FriendFinderService_MembersInjector;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager_MembersInjector;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Providers for every binding the component uses. They are assigned only in initialize and never
   * replaced, so all accessors and injectors share the same provider objects and therefore the
   * same cached instances.
   */
  private Provider<Factory> provideFactoryProvider;
  private Provider<LoadingService> provideLoadingServiceProvider;
  private Provider<HostProvider> provideHostProvider;
  private Provider<FacebookHelper> provideFacebookHelperProvider;
  private Provider<AbstractContentSyncer> provideAbstractContentSyncerProvider;
  private Provider<AmpWebViewClient> ampWebViewClientProvider;
  private Provider<ContentSyncer> provideContentSyncerProvider;
  private Provider<DownloadMessagesCallable> provideDownloadMessagesCallableProvider;
  private Provider<ServiceToTableMap> provideServiceToTableMapProvider;
  private Provider<SubmitStartupValues> provideSubmitStartupValuesProvider;
  private Provider<BillingManager> provideBillingManagerProvider;
  private Provider<AmpLocationManager> provideAmpLocationManagerProvider;
  private Provider<NavigationManager> provideNavigationManagerProvider;
  private Provider<MessageManager> provideMessageManagerProvider;
  private Provider<ImageLoader> ImageLoaderProvider;
  private Provider<SyncCallableService> provideSyncCallableServiceProvider;
  private Provider<SponsorService> provideSponsorServiceProvider;
  private Provider<EventService> provideEventServiceProvider;
  /**
   * One members injector per injectable type. Each sets that type's injected fields from the
   * providers it was built with, at the moment injectMembers is called.
   */
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;
  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;
  private MembersInjector<FullScreenSponsorActivity> fullScreenSponsorActivityMembersInjector;
  private MembersInjector<AmpWebViewClient> ampWebViewClientMembersInjector;
  private MembersInjector<HeaderFactory> headerFactoryMembersInjector;
  private MembersInjector<RegisterUser> registerUserMembersInjector;
  private MembersInjector<MessageManager> messageManagerMembersInjector;
  private MembersInjector<EventManager> eventManagerMembersInjector;
  private MembersInjector<DownloadMessagesCallable> downloadMessagesCallableMembersInjector;
  private MembersInjector<StaticHeaderManager> staticHeaderManagerMembersInjector;
  private MembersInjector<FriendMarkers> friendMarkersMembersInjector;
  private MembersInjector<AbstractLoadingService> abstractLoadingServiceMembersInjector;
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

  /**
   * Private, so builder().ampModule(...).build() is the only path to an instance.
   */
  private DaggerApplicationComponent(Builder builder) {  
    // Java evaluates this assert only when assertions are enabled. In any case build() passes its
    // own non-null Builder.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no module set, so build() on it fails until ampModule
   * is supplied.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order matters here. Any field read as an argument must already be assigned above
   * its use, otherwise the injector or factory being built captures null. This is why providers
   * precede their consumers and one injector precedes another that wraps it.
   */
  private void initialize(final Builder builder) {  
    // ScopedProvider.create wraps the module factory so that the first get() calls into AmpModule
    // and every later get() returns that same object. These first five back the provision methods.
    this.provideAbstractContentSyncerProvider = ScopedProvider.create(AmpModule_ProvideAbstractContentSyncerFactory.create(builder.ampModule));
    this.provideNavigationManagerProvider = ScopedProvider.create(AmpModule_ProvideNavigationManagerFactory.create(builder.ampModule));
    this.ImageLoaderProvider = ScopedProvider.create(AmpModule_ImageLoaderFactory.create(builder.ampModule));
    this.provideAmpLocationManagerProvider = ScopedProvider.create(AmpModule_ProvideAmpLocationManagerFactory.create(builder.ampModule));
    this.provideEventServiceProvider = ScopedProvider.create(AmpModule_ProvideEventServiceFactory.create(builder.ampModule));
    this.provideLoadingServiceProvider = ScopedProvider.create(AmpModule_ProvideLoadingServiceFactory.create(builder.ampModule));
    this.provideHostProvider = ScopedProvider.create(AmpModule_ProvideHostProviderFactory.create(builder.ampModule));
    this.provideBillingManagerProvider = ScopedProvider.create(AmpModule_ProvideBillingManagerFactory.create(builder.ampModule));
    // Unlike their neighbours, these two are not wrapped in ScopedProvider. Each get() calls the
    // module binding again, and nothing is cached at this level.
    this.provideSyncCallableServiceProvider = AmpModule_ProvideSyncCallableServiceFactory.create(builder.ampModule);
    this.provideDownloadMessagesCallableProvider = AmpModule_ProvideDownloadMessagesCallableFactory.create(builder.ampModule);
    this.provideSubmitStartupValuesProvider = ScopedProvider.create(AmpModule_ProvideSubmitStartupValuesFactory.create(builder.ampModule));
    // MembersInjectors.noOp() stands as the superclass injector, so no inherited fields are
    // filled. The nine providers include the two unscoped ones, and those are asked again on each
    // injection.
    this.loadingActivityMembersInjector = LoadingActivity_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideNavigationManagerProvider, provideLoadingServiceProvider, provideHostProvider, provideBillingManagerProvider, provideSyncCallableServiceProvider, provideDownloadMessagesCallableProvider, ImageLoaderProvider, provideSubmitStartupValuesProvider);
    // Assigned here because the NotificationActivity injector on the next line reads it. The same
    // scoped MessageManager also reaches DownloadMessagesCallable and MessageReceiver.
    this.provideMessageManagerProvider = ScopedProvider.create(AmpModule_ProvideMessageManagerFactory.create(builder.ampModule));
    this.notificationActivityMembersInjector = NotificationActivity_MembersInjector.create(MembersInjectors.noOp(), provideMessageManagerProvider);
    this.provideSponsorServiceProvider = ScopedProvider.create(AmpModule_ProvideSponsorServiceFactory.create(builder.ampModule));
    this.fullScreenSponsorActivityMembersInjector = FullScreenSponsorActivity_MembersInjector.create(MembersInjectors.noOp(), provideSponsorServiceProvider);
    // Must come before the factory below. AmpWebViewClient_Factory receives this injector, so each
    // AmpWebViewClient it builds gets the shared location and navigation managers.
    this.ampWebViewClientMembersInjector = AmpWebViewClient_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideNavigationManagerProvider);
    // Not scoped, so each get() builds a new AmpWebViewClient. Each HeaderFactory injection
    // therefore receives its own client rather than a shared one.
    this.ampWebViewClientProvider = AmpWebViewClient_Factory.create(ampWebViewClientMembersInjector);
    this.headerFactoryMembersInjector = HeaderFactory_MembersInjector.create(ampWebViewClientProvider, ImageLoaderProvider, provideNavigationManagerProvider);
    this.provideFacebookHelperProvider = ScopedProvider.create(AmpModule_ProvideFacebookHelperFactory.create(builder.ampModule));
    // RegisterUser gets the shared HostProvider and the scoped FacebookHelper. FacebookHelper is
    // used by no other injector in this component.
    this.registerUserMembersInjector = RegisterUser_MembersInjector.create(provideHostProvider, provideFacebookHelperProvider);
    this.messageManagerMembersInjector = MessageManager_MembersInjector.create(provideNavigationManagerProvider);
    // The Factory and ContentSyncer providers are created just before the EventManager injector,
    // which is their only consumer here. ContentSyncer has its own scoped provider, separate from
    // the AbstractContentSyncer one, so each caches its own result.
    this.provideFactoryProvider = ScopedProvider.create(AmpModule_ProvideFactoryFactory.create(builder.ampModule));
    this.provideContentSyncerProvider = ScopedProvider.create(AmpModule_ProvideContentSyncerFactory.create(builder.ampModule));
    this.eventManagerMembersInjector = EventManager_MembersInjector.create(provideHostProvider, provideFactoryProvider, provideContentSyncerProvider);
    this.downloadMessagesCallableMembersInjector = DownloadMessagesCallable_MembersInjector.create(MembersInjectors.noOp(), provideHostProvider, provideMessageManagerProvider);
    this.staticHeaderManagerMembersInjector = StaticHeaderManager_MembersInjector.create(ImageLoaderProvider, provideNavigationManagerProvider);
    this.friendMarkersMembersInjector = FriendMarkers_MembersInjector.create(MembersInjectors.noOp(), ImageLoaderProvider);
    // Shared by the AbstractLoadingService and AbstractContentSyncer injectors, so both see the
    // same cached map.
    this.provideServiceToTableMapProvider = ScopedProvider.create(AmpModule_ProvideServiceToTableMapFactory.create(builder.ampModule));
    // Must be assigned before the LoadingService injector, which takes it as its superclass
    // injector. Injecting a LoadingService first sets the table map, host provider and
    // sync-service provider here, then the LoadingService's own fields.
    this.abstractLoadingServiceMembersInjector = AbstractLoadingService_MembersInjector.create(provideServiceToTableMapProvider, provideHostProvider, provideSyncCallableServiceProvider);
    // SyncCallableService receives the scoped AbstractContentSyncer, which is the same object that
    // contentSyncer() returns.
    this.syncCallableServiceMembersInjector = SyncCallableService_MembersInjector.create(provideAbstractContentSyncerProvider);
    // Chains the AbstractLoadingService injector ahead of setting the EventService and
    // HostProvider, so a LoadingService ends up with both sets of fields.
    this.loadingServiceMembersInjector = LoadingService_MembersInjector.create(abstractLoadingServiceMembersInjector, provideEventServiceProvider, provideHostProvider);
    this.sendLocationServiceMembersInjector = SendLocationService_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider);
    this.submitFormTaskMembersInjector = SubmitFormTask_MembersInjector.create(MembersInjectors.noOp(), provideHostProvider);
    this.libraryApplicationMembersInjector = LibraryApplication_MembersInjector.create(MembersInjectors.noOp(), provideNavigationManagerProvider);
    this.messageReceiverMembersInjector = MessageReceiver_MembersInjector.create(MembersInjectors.noOp(), provideHostProvider, provideMessageManagerProvider);
    this.friendFinderServiceMembersInjector = FriendFinderService_MembersInjector.create(MembersInjectors.noOp(), provideAmpLocationManagerProvider, provideHostProvider);
    this.ampLocationManagerMembersInjector = AmpLocationManager_MembersInjector.create(provideHostProvider);
    this.checkRevisionTaskMembersInjector = CheckRevisionTask_MembersInjector.create(MembersInjectors.noOp(), provideLoadingServiceProvider);
    this.parkingServiceMembersInjector = ParkingService_MembersInjector.create(provideHostProvider, provideNavigationManagerProvider);
    this.customMapSourceMembersInjector = CustomMapSource_MembersInjector.create(provideAmpLocationManagerProvider);
    this.adapterFormatterMembersInjector = AdapterFormatter_MembersInjector.create(ImageLoaderProvider, provideBillingManagerProvider);
    this.abstractContentSyncerMembersInjector = AbstractContentSyncer_MembersInjector.create(provideServiceToTableMapProvider);
    // NavigationManagerImpl draws the EventService, BillingManager and HostProvider singletons,
    // the same objects LoadingActivity and the provision methods see.
    this.navigationManagerImplMembersInjector = NavigationManagerImpl_MembersInjector.create(MembersInjectors.noOp(), provideEventServiceProvider, provideBillingManagerProvider, provideHostProvider);
    this.sponsorServiceMembersInjector = SponsorService_MembersInjector.create(ImageLoaderProvider, provideHostProvider);
  }

  /**
   * Returns the cached AbstractContentSyncer. The first call anywhere triggers AmpModule's method.
   */
  @Override
  public AbstractContentSyncer contentSyncer() {  
    return provideAbstractContentSyncerProvider.get();
  }

  @Override
  public NavigationManager navigationManager() {  
    return provideNavigationManagerProvider.get();
  }

  /**
   * ImageLoaderProvider is scoped, so LoadingActivity, HeaderFactory, StaticHeaderManager,
   * FriendMarkers, AdapterFormatter and SponsorService all share this same ImageLoader.
   */
  @Override
  public ImageLoader imageLoader() {  
    return ImageLoaderProvider.get();
  }

  /**
   * The same scoped object is injected into LoadingActivity, AmpWebViewClient,
   * SendLocationService, FriendFinderService and CustomMapSource.
   */
  @Override
  public AmpLocationManager locationManager() {  
    return provideAmpLocationManagerProvider.get();
  }

  @Override
  public EventService eventService() {  
    // The cached EventService, shared with the LoadingService and NavigationManagerImpl injectors.
    return provideEventServiceProvider.get();
  }

  @Override
  public void inject(LoadingActivity loadingActivity) {  
    // Sets all nine LoadingActivity fields. The SyncCallableService and DownloadMessagesCallable
    // values come from fresh module calls on each invocation.
    loadingActivityMembersInjector.injectMembers(loadingActivity);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {  
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }

  @Override
  public void inject(FullScreenSponsorActivity fullScreenSponsorActivity) {  
    fullScreenSponsorActivityMembersInjector.injectMembers(fullScreenSponsorActivity);
  }

  @Override
  public void inject(HeaderFactory headerFactory) {  
    // Each call pulls a new AmpWebViewClient through its unscoped factory, alongside the shared
    // ImageLoader and NavigationManager.
    headerFactoryMembersInjector.injectMembers(headerFactory);
  }

  @Override
  public void inject(RegisterUser registerUser) {  
    registerUserMembersInjector.injectMembers(registerUser);
  }

  @Override
  public void inject(MessageManager notificationManager) {  
    messageManagerMembersInjector.injectMembers(notificationManager);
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
  public void inject(StaticHeaderManager staticHeaderManager) {  
    staticHeaderManagerMembersInjector.injectMembers(staticHeaderManager);
  }

  @Override
  public void inject(FriendMarkers friendMarkers) {  
    friendMarkersMembersInjector.injectMembers(friendMarkers);
  }

  @Override
  public void inject(WebViewManager webViewManager) {  
    // The no-op injector sets nothing, so this call leaves the WebViewManager unchanged.
    MembersInjectors.<WebViewManager>noOp().injectMembers(webViewManager);
  }

  @Override
  public void inject(AbstractLoadingService abstractLoadingService) {  
    // Sets only the fields declared by AbstractLoadingService, even when the object is actually a
    // LoadingService.
    abstractLoadingServiceMembersInjector.injectMembers(abstractLoadingService);
  }

  @Override
  public void inject(SyncCallableService syncCallableService) {  
    syncCallableServiceMembersInjector.injectMembers(syncCallableService);
  }

  @Override
  public void inject(LoadingService loadingService) {  
    // Uses the LoadingService injector, which runs the AbstractLoadingService injector first, so
    // the inherited fields are set as well.
    loadingServiceMembersInjector.injectMembers(loadingService);
  }

  @Override
  public void inject(SendLocationService sendLocationService) {  
    sendLocationServiceMembersInjector.injectMembers(sendLocationService);
  }

  @Override
  public void inject(AmpImageDownloader ampImageDownloader) {  
    // As with WebViewManager, the no-op injector leaves the downloader untouched.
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
  public void inject(Factory factory) {  
    // No fields are set. The Factory bound in the module is unaffected by this call.
    MembersInjectors.<Factory>noOp().injectMembers(factory);
  }

  @Override
  public void inject(FriendFinderService friendFinderService) {  
    friendFinderServiceMembersInjector.injectMembers(friendFinderService);
  }

  @Override
  public void inject(AmpLocationManager ampLocationManager) {  
    // Only the HostProvider field is set on the given AmpLocationManager.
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

  @Override
  public void inject(AbstractContentSyncer abstractContentSyncer) {  
    // Sets only the ServiceToTableMap, the same cached map the loading services receive.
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
   * Holds the one required module until build(). The same Builder can call build() again,
   * producing a separate component with its own cached singletons over the same module object.
   */
  public static final class Builder {
    private AmpModule ampModule;
  
    private Builder() {  
    }
  
    public ApplicationComponent build() {  
      // Reached when ampModule(...) was never called on this Builder.
      if (ampModule == null) {
        throw new IllegalStateException("ampModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  
    public Builder ampModule(AmpModule ampModule) {  
      // Rejects null immediately, so once this call succeeds build() always finds a module.
      // Returns this so calls can be chained.
      if (ampModule == null) {
        throw new NullPointerException("ampModule");
      }
      this.ampModule = ampModule;
      return this;
    }
  }
}
