package com.zenvevia.amp.lib;

/**
 * Home screen of an app with several root items and no action bar.
 */
public class MainLegacyTabsActivity extends MainActivity {
}
