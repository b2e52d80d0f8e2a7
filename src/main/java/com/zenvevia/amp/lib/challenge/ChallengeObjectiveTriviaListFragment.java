/*
 * A fragment needing only an AmpBeaconManager, set by its members injector after AmpFragment's
 * fields.
 */
package com.zenvevia.amp.lib.challenge;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;

import javax.inject.Inject;

public class ChallengeObjectiveTriviaListFragment extends AmpFragment {
	@Inject AmpBeaconManager ampBeaconManager;
}
