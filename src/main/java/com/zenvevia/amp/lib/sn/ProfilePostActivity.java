package com.zenvevia.amp.lib.sn;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Writes one comment and posts it to Twitter and Facebook.
 */
public class ProfilePostActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole screen lives in ProfilePostFragment; this activity only hosts it.
		super.onCreate(savedInstanceState, new ProfilePostFragment());
	}
}
