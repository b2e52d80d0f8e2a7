package com.zenvevia.amp.lib.subscriptions;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Shows the topic subscriptions and settings of the topic root item.
 */
public class SubscribeActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A launch without "Id" opens the topic root; the extra is added before the fragment is
		// created.
		if (!getIntent().hasExtra("Id")) {
			getIntent().putExtra("Id", Topic.ROOT_ID);
		}
		super.onCreate(savedInstanceState, new SubscribeFragment());
	}
}
