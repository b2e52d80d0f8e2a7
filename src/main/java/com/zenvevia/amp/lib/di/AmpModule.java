/*
 * Supplies application-wide objects to Dagger. Each @Provides method builds its object, often
 * through an overridable protected hook, and many then call component().inject on it before
 * returning it, so those objects arrive with their own fields filled. The application passed in
 * serves as the Context binding, the source of the component, and the argument for the location
 * manager and image loader setup. Methods marked @Singleton give one instance per component. The
 * two unmarked ones yield a fresh, freshly injected object on every request.
 */
package com.zenvevia.amp.lib.di;

import android.content.Context;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.PostLoadingService;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.GoogleLocationManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application-wide bindings. Apps swap their own classes in by overriding the protected hooks;
 * objects made here get their injected fields from the application component on first use.
 */
@Module
public class AmpModule {
    /**
     * Held for the module's lifetime and read by several providers and hooks below.
     */
    protected LibraryApplication application;

    public AmpModule(LibraryApplication application) {
        this.application = application;
    }

    /**
     * Fetched from the application on each call rather than stored, so injection uses whatever
     * component the application holds when a provider runs.
     */
    private ApplicationComponent component() {
        return application.getComponent();
    }

    /**
     * Default binding for NavigationManager. An override that returns anything other than a
     * NavigationManagerImpl is handed out without field injection.
     */
    protected NavigationManager getNavigationManager() {
        return new NavigationManagerImpl();
    }

    /**
     * Used only by the unscoped provider, so this hook runs once per request.
     */
    protected SyncCallableService getSyncCallableService() {
        return new SyncCallableService();
    }

    protected PostLoadingService getPostLoadingService() {
        return new PostLoadingService();
    }

    protected ServiceToTableMap getServiceToTableMap() {
        return new ServiceToTableMap();
    }

    protected ServiceManager getServiceManager() {
        return new ServiceManager();
    }

    /**
     * Both syncer providers call this hook. provideContentSyncer casts its result, so an override
     * must return a ContentSyncer or that provider throws ClassCastException.
     */
    protected AbstractContentSyncer getAbstractContentSyncer() {
        return new ContentSyncer();
    }

    protected LoadingService getLoadingService() {
        return new LoadingService();
    }

    /**
     * The default passes the application to GoogleLocationManager; the provider injects its fields
     * afterwards.
     */
    protected AmpLocationManager getAmpLocationManager() {
        return new GoogleLocationManager(application);
    }

    protected FacebookHelper getFacebookHelper() {
        return new FacebookHelper();
    }

    @Provides @Singleton
    AbstractContentSyncer provideAbstractContentSyncer() {
        // With the default hook, this is a separate object from the one provideContentSyncer
        // builds, since each provider calls the hook itself.
        AbstractContentSyncer syncer = getAbstractContentSyncer();
        component().inject(syncer);
        return syncer;
    }

    @Provides @Singleton
    NavigationManager provideNavigationManager() {
        NavigationManager navManager = getNavigationManager();
        // Only NavigationManagerImpl goes through inject here, so other implementations, or null
        // from an override, are returned as built.
        if (navManager instanceof NavigationManagerImpl) {
            component().inject((NavigationManagerImpl) navManager);
        }
        return navManager;
    }

    @Provides @Singleton
    ImageLoader imageLoader() {
        // ImageLoader is a process-wide instance. init runs with the default configuration only if
        // nothing has initialised it yet, so an earlier init with custom settings is kept.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(application));
        }
        return imageLoader;
    }

    @Provides @Singleton
    AmpLocationManager provideAmpLocationManager() {
        AmpLocationManager locationManager = getAmpLocationManager();
        component().inject(locationManager);
        return locationManager;
    }

    @Provides @Singleton
    EventService provideEventService() {
        // Built with a plain constructor and no inject call, like the host, billing,
        // startup-values and Factory providers.
        return new EventService();
    }

    @Provides @Singleton
    LoadingService provideLoadingService() {
        LoadingService loadingService = getLoadingService();
        component().inject(loadingService);
        return loadingService;
    }

    @Provides @Singleton
    HostProvider provideHostProvider() {
        return new HostProvider();
    }

    @Provides @Singleton
    BillingManager provideBillingManager() {
        return new BillingManager();
    }

    @Provides
    SyncCallableService provideSyncCallableService() {
        SyncCallableService callableService = getSyncCallableService();
        component().inject(callableService);
        return callableService;
    }

    @Provides
    DownloadMessagesCallable provideDownloadMessagesCallable() {
        DownloadMessagesCallable callable = new DownloadMessagesCallable();
        component().inject(callable);
        return callable;
    }

    @Provides @Singleton
    SubmitStartupValues provideSubmitStartupValues() {
        return new SubmitStartupValues();
    }

    @Provides @Singleton
    MessageManager provideMessageManager() {
        MessageManager messageManager = new MessageManager();
        component().inject(messageManager);
        return messageManager;
    }

    @Provides @Singleton
    SponsorService provideSponsorService() {
        SponsorService sponsorService = new SponsorService();
        component().inject(sponsorService);
        return sponsorService;
    }

    @Provides @Singleton
    FacebookHelper provideFacebookHelper() {
        // Returns the hook's object as is, without injection.
        return getFacebookHelper();
    }

    @Provides @Singleton
    Factory provideFactory() {
        return new Factory();
    }

    @Provides @Singleton
    ContentSyncer provideContentSyncer() {
        // the app's own syncer, which also hands the user's data to the server
        ContentSyncer syncer = (ContentSyncer) getAbstractContentSyncer();
        // Injected on its own, independent of the instance bound as AbstractContentSyncer.
        component().inject(syncer);
        return syncer;
    }

    @Provides @Singleton
    ServiceToTableMap provideServiceToTableMap() {
        // The hook's map is returned directly, without injection.
        return getServiceToTableMap();
    }

    @Provides @Singleton
    Context provideContext() {
        // Anything asking for Context receives the application itself, not an Activity.
        return application;
    }
}
