/*
 * Reads screen size and text scaling. Height and scaled density come from the given activity's
 * display, and width comes from the application's resources.
 */
package com.zenvevia.amp.lib.device;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Screen measures of the device.
 */
public class DeviceInfo {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        // Needs no activity, only LibraryApplication.context.
        return LibraryApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScaledDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // scaledDensity is density times the user's font scale.
        return metrics.scaledDensity;
    }
}
