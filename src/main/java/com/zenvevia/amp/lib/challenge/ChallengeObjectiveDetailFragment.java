/*
 * A fragment with four injected collaborators, including a ChallengeDetailMenuAdapter.
 * Package-private fields let ChallengeObjectiveDetailFragment_MembersInjector set them after
 * AmpFragment's injected members.
 */
package com.zenvevia.amp.lib.challenge;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import javax.inject.Inject;

public class ChallengeObjectiveDetailFragment extends AmpFragment {
	@Inject AmpBeaconManager ampBeaconManager;
	@Inject AmpWebViewClient webClient;
	@Inject ChallengeDetailMenuAdapter adapter;
	@Inject Factory factory;
}
