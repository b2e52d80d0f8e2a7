/*
 * An activity whose one member is the injected sponsor service.
 */
package com.zenvevia.amp.lib.sponsor;

import android.app.Activity;

import javax.inject.Inject;

/**
 * A sponsor's full-screen ad.
 */
public class FullScreenSponsorActivity extends Activity {

	@Inject
	SponsorService sponsorService;
}
