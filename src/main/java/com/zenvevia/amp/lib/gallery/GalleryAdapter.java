/*
 * Menu adapter for the gallery, built by constructor injection with an activity and given an image
 * loader afterwards.
 */
package com.zenvevia.amp.lib.gallery;

import android.app.Activity;

import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

public class GalleryAdapter extends MenuAdapter {
	@Inject ImageLoader imageLoader;

	@Inject
	public GalleryAdapter(Activity activity) {
		super(activity);
	}
}
