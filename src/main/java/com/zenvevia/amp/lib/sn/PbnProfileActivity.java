package com.zenvevia.amp.lib.sn;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * The social profile screen: instructions, Facebook and Twitter sign-in, and the Post button.
 */
public class PbnProfileActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole screen lives in PbnProfileFragment; this activity only hosts it.
		super.onCreate(savedInstanceState, new PbnProfileFragment());
	}
}
