/*
 * A fragment holding four injected collaborators. The fields are package-private so
 * ChallengeInstructionsFragment_MembersInjector, in the same package, can assign them directly
 * after AmpFragment's members.
 */
package com.zenvevia.amp.lib.challenge;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

public class ChallengeInstructionsFragment extends AmpFragment {
	@Inject AmpBeaconManager ampBeaconManager;
	@Inject AmpWebViewClient webClient;
	@Inject ImageLoader imageLoader;
	@Inject Factory factory;
}
