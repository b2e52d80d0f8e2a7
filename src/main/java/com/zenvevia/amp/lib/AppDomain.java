package com.zenvevia.amp.lib;

import android.content.Context;

/**
 * The app domain this build shows (the content server's id for the app), and resource lookups by
 * name.
 */
public class AppDomain {
    private static String appDomainID;

    public static String getAppDomainID() {
        // Without an override, the build's resource is read on every call. Setting the override
        // back to null restores it.
        if (appDomainID == null) {
            return LibraryApplication.context.getString(R.string.app_domain_id);
        }
        return appDomainID;
    }

    /**
     * Overrides the build's app domain (preview apps).
     */
    public static void setAppDomainID(String id) {
        appDomainID = id;
    }

    /**
     * @return the id of the string resource with this name, 0 if there is none
     */
    public static int getResID(Context context, String name) {
        return getResID(context, name, "string");
    }

    /**
     * Looks the name up in this app's own package. getIdentifier returns 0 when nothing matches.
     */
    public static int getResID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
