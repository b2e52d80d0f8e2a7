/*
 * Holds an ImageLoader that is set by field injection after the empty constructor runs.
 */
package com.zenvevia.amp.lib.postcard;

import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

public class PostcardManager {
	@Inject ImageLoader imageLoader;

	@Inject
	public PostcardManager() {
	}
}
