/*
 * Dagger members injector for PhotoViewerActivity. It first runs the AMPActivity injector on the
 * instance, then sets navManager from its provider. The asserts in the constructor only check
 * their arguments when assertions are enabled.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoViewerActivity_MembersInjector implements MembersInjector<PhotoViewerActivity> {
  private final MembersInjector<AMPActivity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public PhotoViewerActivity_MembersInjector(MembersInjector<AMPActivity> supertypeInjector, Provider<NavigationManager> navManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(PhotoViewerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so that inherited fields are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<PhotoViewerActivity> create(MembersInjector<AMPActivity> supertypeInjector, Provider<NavigationManager> navManagerProvider) {  
      return new PhotoViewerActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
