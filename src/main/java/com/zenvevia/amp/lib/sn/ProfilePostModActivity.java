package com.zenvevia.amp.lib.sn;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Writes one comment and posts it, with buttons that open the profile screen to sign in.
 */
public class ProfilePostModActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole screen lives in ProfilePostModFragment; this activity only hosts it.
		super.onCreate(savedInstanceState, new ProfilePostModFragment());
	}
}
