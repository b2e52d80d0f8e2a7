/*
 * A menu fragment that receives a TourAdapter by field injection. Dagger builds the adapter with
 * the host Activity, then gives it a location manager and a navigation manager.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.MenuAdapter;

import javax.inject.Inject;

public class TourFragment extends AbstractMenuFragment {
	@Inject TourAdapter tourAdapter;

	public static class TourAdapter extends MenuAdapter {
		@Inject AmpLocationManager locationManager;
		@Inject NavigationManager navManager;

		@Inject
		public TourAdapter(Activity activity) {
			super(activity);
		}
	}
}
