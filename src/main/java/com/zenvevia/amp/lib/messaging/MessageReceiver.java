/*
 * Declares a broadcast receiver for push messages whose package-private host provider and message
 * manager fields are set by MessageReceiver_MembersInjector, which lives in the same package.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Inject;

/**
 * Receiver of the push messages.
 */
public class MessageReceiver extends BroadcastReceiver {

	@Inject
	HostProvider hostProvider;

	@Inject
	MessageManager messageManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		throw new UnsupportedOperationException();
	}
}
