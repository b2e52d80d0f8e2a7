/*
 * Declares the library's object graph as a component scoped with Singleton, whose bindings all
 * come from AmpModule. It offers two ways in. Five provision methods hand out shared services on
 * request. A set of inject overloads fills the injectable fields of objects that something else
 * has already created, such as activities, services and tasks. Callers build one component and
 * then either pull a service from it or pass an existing object to the matching inject method.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.datacollection.SubmitFormTask;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.image.AmpImageDownloader;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.map.gps_map.CustomMapSource;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendMarkers;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.MessageReceiver;
import com.zenvevia.amp.lib.messaging.NotificationActivity;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.sponsor.FullScreenSponsorActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.AbstractLoadingService;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope caches one object per binding per component instance, not per process. Building
 * a second component gives a second, separate set of those objects.
 */
@Singleton
@Component(modules = { AmpModule.class })
public interface ApplicationComponent {

	// Provision methods return what the module binding yields for each type. Where that binding is
	// scoped, repeated calls return the same object.
	AbstractContentSyncer contentSyncer();
	NavigationManager navigationManager();
	ImageLoader imageLoader();
	AmpLocationManager locationManager();
	EventService eventService();

	// The overload is chosen by the static type of the argument at compile time. Passing a
	// subclass through a variable typed as a listed supertype fills only the fields that supertype
	// declares.
	void inject(LoadingActivity loadingActivity);
	void inject(NotificationActivity notificationActivity);
	void inject(FullScreenSponsorActivity fullScreenSponsorActivity);
	void inject(HeaderFactory headerFactory);
	void inject(RegisterUser registerUser);
	void inject(MessageManager notificationManager);
	void inject(EventManager eventManager);
	void inject(DownloadMessagesCallable downloadMessagesCallable);
	void inject(StaticHeaderManager staticHeaderManager);
	void inject(FriendMarkers friendMarkers);
	void inject(WebViewManager webViewManager);
	// Both AbstractLoadingService and LoadingService have overloads. A variable typed
	// LoadingService selects the more specific method, which also covers the inherited fields.
	void inject(AbstractLoadingService abstractLoadingService);
	void inject(SyncCallableService syncCallableService);
	void inject(LoadingService loadingService);
	void inject(SendLocationService sendLocationService);
	void inject(AmpImageDownloader ampImageDownloader);
	void inject(SubmitFormTask submitFormTask);
	void inject(LibraryApplication libraryApplication);
	void inject(MessageReceiver messageReceiver);
	void inject(Factory factory);
	void inject(FriendFinderService friendFinderService);
	void inject(AmpLocationManager ampLocationManager);
	void inject(CheckRevisionTask checkRevisionTask);
	void inject(ParkingService parkingService);
	void inject(CustomMapSource customMapSource);
	void inject(AdapterFormatter adapterFormatter);
	void inject(AbstractContentSyncer abstractContentSyncer);
	void inject(NavigationManagerImpl navigationManagerImpl);
	void inject(SponsorService sponsorService);

}
