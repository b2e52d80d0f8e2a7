/*
 * Builds a gallery adapter on each get. The activity from its provider goes to the constructor,
 * then the members injector fills the remaining fields, including the image loader.
 */
package com.zenvevia.amp.lib.gallery;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryAdapter_Factory implements Factory<GalleryAdapter> {
  private final MembersInjector<GalleryAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public GalleryAdapter_Factory(MembersInjector<GalleryAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public GalleryAdapter get() {
    // Constructor injection comes first, so the image loader is still null inside the adapter's
    // constructor.
    GalleryAdapter instance = new GalleryAdapter(activityProvider.get());
    membersInjector.injectMembers(instance);
    // The adapter is returned only after it is fully injected.
    return instance;
  }

  public static Factory<GalleryAdapter> create(MembersInjector<GalleryAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    return new GalleryAdapter_Factory(membersInjector, activityProvider);
  }
}
