package com.zenvevia.amp.pbn.map.cached;

import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.KindleMapActivity;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;

/**
 * Lets the user select the region to cache on the non-Google map.
 */
public class KindleSelectMapActivity extends KindleMapActivity
{
	/**
	 * Null until getMapLifecycleHelper first runs; reach it only through that method.
	 */
	SelectMapLifecycleHelper mapLifecycleHelper;

	/**
	 * This activity's component must be a PbnActivityComponent, else the cast throws.
	 */
	@Override
	public MapLifecycleHelper getMapLifecycleHelper() {
		// The helper comes from this activity's component, the first time the map asks for it.
		if (mapLifecycleHelper == null) {
			((PbnActivityComponent) ((HasActivityComponent) this).getComponent()).inject(this);
		}
		return mapLifecycleHelper;
	}
}
