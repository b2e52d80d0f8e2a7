package com.zenvevia.amp.lib;

/**
 * Names of app-domain settings read in several places.
 */
public class Constants {
    /**
     * These are used as setting keys, so the spelling must stay exact.
     */
    public static final String ADS_INCLUDE_SYNC_NOW = "IncludeSyncNow";
    public static final String ADS_APP_SETTINGS_FUNCTIONS = "AppSettingsFunctions";
}
