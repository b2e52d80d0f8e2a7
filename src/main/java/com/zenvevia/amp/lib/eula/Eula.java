/*
 * Shows the licence dialog unless acceptance is already stored in private preferences, and calls
 * the listener once the user has agreed. Accepting stores the flag, so later calls skip the
 * dialog. Refusing or cancelling finishes the activity without calling the listener.
 */
package com.zenvevia.amp.lib.eula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.R;

/**
 * The licence agreement shown before the first use: accepting it is remembered, refusing it
 * closes the app.
 */
public class Eula {
	public static final String PREFERENCES_EULA = "eula";
	public static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	public interface OnEulaAgreedTo {
		void onEulaAgreedTo();
	}

	public static boolean show(final Activity activity, final OnEulaAgreedTo listener) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		// When the licence is already accepted, the listener runs synchronously before true is
		// returned.
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
			listener.onEulaAgreedTo();
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.eula_title);
		builder.setMessage(R.string.eula_text);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// commit writes synchronously, so the flag is stored before the listener runs.
				preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
				listener.onEulaAgreedTo();
			}
		});
		builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		// The dialog is cancelable, so dismissing it with back counts as a refusal.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
		builder.show();
		// False means the listener waits until the user accepts.
		return false;
	}
}
