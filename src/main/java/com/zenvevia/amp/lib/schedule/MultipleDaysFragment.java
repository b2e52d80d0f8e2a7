/*
 * Declares a list fragment's injected fields and the adapter type it uses to show multiple days of
 * events.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;

import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import javax.inject.Inject;

public class MultipleDaysFragment extends AmpListFragment {
	@Inject EventService eventSvc;
	@Inject MultipleDaysAdapter adapter;
	@Inject StaticHeaderManager staticHeaderManager;
	@Inject HeaderFactory headerFactory;

	public static class MultipleDaysAdapter extends AbstractScheduleAdapter {
		/**
		 * Marks this constructor for injection; MultipleDaysFragment$MultipleDaysAdapter_Factory
		 * calls it with an Activity.
		 */
		@Inject
		public MultipleDaysAdapter(Activity activity) {
			super(activity);
		}
	}
}
