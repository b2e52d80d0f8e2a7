package com.zenvevia.amp.lib.messaging;

import android.app.Activity;

import javax.inject.Inject;

/**
 * Opened from a push message notification.
 */
public class NotificationActivity extends Activity {

	/**
	 * Null until NotificationActivity_MembersInjector has run on this activity.
	 */
	@Inject
	MessageManager messageManager;
}
