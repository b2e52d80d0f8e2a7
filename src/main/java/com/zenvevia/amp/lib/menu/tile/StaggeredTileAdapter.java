package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;

import javax.inject.Inject;

/**
 * Tile adapter of the staggered tile menu.
 */
public class StaggeredTileAdapter extends AbstractTileAdapter {

	/**
	 * The injector builds this from the provided Activity.
	 */
	@Inject
	public StaggeredTileAdapter(Activity activity) {
		super(activity);
	}
}
