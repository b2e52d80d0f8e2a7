/*
 * Fills the eight injected fields of a BaseActivityHelper from providers stored at construction.
 * ActivityModule builds the helper with its activity and hands it to the activity component's
 * inject method. No supertype injector is chained here, so only these eight fields are set. The
 * create method and the constructor take the same providers in the same order.
 */
package com.zenvevia.amp.lib.base;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.weather.WeatherHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityHelper_MembersInjector implements MembersInjector<BaseActivityHelper> {
  /**
   * Each field holds a provider rather than an object, so the objects are fetched only when
   * injectMembers runs.
   */
  private final Provider<WeatherHelper> weatherHelperProvider;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<MapController> mapControllerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<NavigationManager> navManagerProvider;
  private final Provider<com.zenvevia.amp.lib.Factory> factoryProvider;

  public BaseActivityHelper_MembersInjector(Provider<WeatherHelper> weatherHelperProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MapController> mapControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<EventService> eventServiceProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored, and calling get() on it throws NullPointerException inside
    // injectMembers.
    assert weatherHelperProvider != null;
    this.weatherHelperProvider = weatherHelperProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert mapControllerProvider != null;
    this.mapControllerProvider = mapControllerProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(BaseActivityHelper instance) {
    // A null target is rejected before any provider is asked, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider anew, so injecting twice may give different objects unless the
    // binding is scoped. The fields are written directly, so they can't be private.
    instance.weatherHelper = weatherHelperProvider.get();
    instance.serviceManager = serviceManagerProvider.get();
    instance.mapController = mapControllerProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.messageManager = messageManagerProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.navManager = navManagerProvider.get();
    instance.factory = factoryProvider.get();
  }

  /**
   * Static entry point equal to the constructor; each call returns a new injector.
   */
  public static MembersInjector<BaseActivityHelper> create(Provider<WeatherHelper> weatherHelperProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MapController> mapControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<EventService> eventServiceProvider,
      Provider<NavigationManager> navManagerProvider,
      Provider<com.zenvevia.amp.lib.Factory> factoryProvider) {
    return new BaseActivityHelper_MembersInjector(weatherHelperProvider, serviceManagerProvider, mapControllerProvider, imageLoaderProvider, messageManagerProvider, eventServiceProvider, navManagerProvider, factoryProvider);
  }
}
