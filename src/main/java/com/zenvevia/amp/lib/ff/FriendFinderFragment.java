/*
 * List fragment whose location manager, friend finder manager, host provider and navigation
 * manager are set by member injection; they stay null until that runs.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

public class FriendFinderFragment extends AmpListFragment {
	@Inject AmpLocationManager locationManager;
	@Inject FriendFinderManager ffManager;
	@Inject HostProvider hostProvider;
	@Inject NavigationManager navManager;
}
