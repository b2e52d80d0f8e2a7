package com.zenvevia.amp.lib.exoplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Utility methods for the player.
 */
public class DemoUtil {

	/**
	 * "<app name>/<version> (Linux;Android <release>)", sent with every stream request.
	 */
	public static String getUserAgent(Context context) {
		String versionName;
		try {
			// Falls back to "?" when the package cannot be looked up.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "?";
		}
		// For label Amp, version 1.0 and release 9 this gives "Amp/1.0 (Linux;Android 9)".
		return context.getApplicationInfo().loadLabel(context.getPackageManager()) + "/" + versionName
				+ " (Linux;Android " + Build.VERSION.RELEASE + ")";
	}
}
