/*
 * Registers the device for push messages on a background thread and stores the returned
 * registration id in private preferences, which getRegistrationId reads back; the device id comes
 * from the system's ANDROID_ID setting.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registration of this device with the push service (GCM). The registration id is kept in the
 * preferences; it is empty until a registration succeeds.
 */
public class Messaging {
	private static final String TAG = "Messaging";
	private static final String PREFS = "MessagingPrefs";
	private static final String REGISTRATION_ID = "RegistrationId";

	public static void registerGCM(final Context context) {
		// register blocks on the network, so it runs on a thread of its own and registerGCM
		// returns at once; the caller is not told when or whether registration finished.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String registrationId = GoogleCloudMessaging.getInstance(context)
							.register(context.getString(R.string.gcm_sender_id));
					getPrefs().edit().putString(REGISTRATION_ID, registrationId).commit();
				} catch (IOException e) {
					// On failure nothing is written, so any id stored earlier stays in place.
					Log.w(TAG, "push registration failed: " + e.getMessage());
				}
			}
		}).start();
	}

	public static String getRegistrationId() {
		return getPrefs().getString(REGISTRATION_ID, "");
	}

	public static String getGcmDeviceId() {
		return Settings.Secure.getString(LibraryApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static SharedPreferences getPrefs() {
		return LibraryApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
