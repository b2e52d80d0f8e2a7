package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.NavigationManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Holds what the static (non-scrolling) menu headers need.
 */
public class StaticHeaderManager {

	@Inject
	ImageLoader imageLoader;

	@Inject
	NavigationManager navManager;

	@Inject
	public StaticHeaderManager() {
	}
}
