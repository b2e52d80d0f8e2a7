/*
 * Sets up process-wide state when the app starts and exposes it through static members. onCreate
 * stores the application context, builds the Dagger application component and injects into itself,
 * records the package version, starts BugSense crash reporting with app details, and starts
 * AltBeacon background region monitoring plus battery saving. App domain settings are read from
 * the main database into a static map on first use, then served by string, boolean, int and double
 * getters that fall back to defaults. getHomeActivity combines the navigation style setting, the
 * root items and a resource flag to choose the first screen's Intent.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.ApplicationComponent;
import com.zenvevia.amp.lib.di.DaggerActivityComponent;
import com.zenvevia.amp.lib.di.DaggerApplicationComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.Utils;
import com.bugsense.trace.BugSenseHandler;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public class LibraryApplication extends Application  implements BootstrapNotifier, HasApplicationComponent{
    private static final String TAG = "AMPApplication";
    /**
     * Set at the start of onCreate, so it is null before that; getHomeActivity and the BugSense
     * calls build on it.
     */
    public static Context context;
    public static Boolean IS_FIRST_LAUNCH = false;
    public static Boolean IS_TOPIC_APP = false;
    public static Boolean IS_LAUNCH_SYNC = true;
    /**
     * Stays 0, and versionName stays null, if the package lookup in onCreate fails.
     */
    public static int version;
    public static String versionName;

    /**
     * MultiDex.install runs after super.attachBaseContext because it needs the base context, and
     * before onCreate so classes in secondary dex files load from then on.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // DAGGER STUFF
    @Inject protected static NavigationManager navManager;
    /**
     * Null until onCreate calls buildApplicationComponent; getComponent and
     * provideActivityComponent depend on it being built.
     */
    protected ApplicationComponent component;
    @Override
    public ApplicationComponent getComponent() {
        return component;
    }
    public static NavigationManager getNavigationManager(){
        return navManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The component must exist before inject(this) on the next line and before any activity
        // asks for an ActivityComponent.
        buildApplicationComponent();
        component.inject(this);
        // If the package cannot be found, the stack trace is printed and startup continues without
        // the version crash data.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
            versionName = pInfo.versionName;
            //set bugsense version code
            BugSenseHandler.addCrashExtraData("Version Code", Integer.toString(version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Log.d(TAG, "initiating Bugsense Handler");
        BugSenseHandler.initAndStartSession(context, "YOUR_BUGSENSE_API_KEY");
        // add extra app related data to crash reports
        BugSenseHandler.addCrashExtraData("App Domain Id", AppDomain.getAppDomainID());
        BugSenseHandler.addCrashExtraData("App Name", context.getString(R.string.app_name));

        Log.d(TAG, "setting up background monitoring for beacons and power saving");
        // The three null identifiers make the region match any beacon, so monitoring is not
        // limited to one UUID, major or minor.
        Region region = new Region(AmpBeaconManager.REGION, null, null, null);
        // Keeping the bootstrap in a field keeps background monitoring alive; region events arrive
        // in the didEnterRegion, didExitRegion and didDetermineStateForRegion callbacks below.
        regionBootstrap = new RegionBootstrap(this, region);

        // simply constructing this class and holding a reference to it in your custom Application
        // class will automatically cause the BeaconLibrary to save battery whenever the application
        // is not visible.
        backgroundPowerSaver = new BackgroundPowerSaver(this);

    }


    /**
     * Sets screen dimensions
     *
     * @param parentActivity
     */
    public static void setScreenInfo(Activity parentActivity) {
        // The values land in static fields; their getters return 0 until some activity has called
        // setScreenInfo.
        int mScreenHeight = DeviceInfo.getScreenHeight(parentActivity);
        int mScreenWidth = DeviceInfo.getScreenWidth();
        float mScreenDensity = DeviceInfo.getScaledDensity(parentActivity);
        setScreenWidth(mScreenWidth);
        setScreenHeight(mScreenHeight);
        setScreenDensity(mScreenDensity);
    }
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int sWidth) {
        LibraryApplication.screenWidth = sWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int sHeight) {
        LibraryApplication.screenHeight = sHeight;
    }

    public static float getScreenDensity() {
        return screenDensity;
    }

    public static void setScreenDensity(float sDensity) {
        LibraryApplication.screenDensity = sDensity;
    }

    private static int screenHeight;
    private static int screenWidth;
    private static float screenDensity;



    /**
     * Loads lazily: the database is read only while the cached map is still null, and later calls
     * return the same map.
     */
    public static Map<String, String> getAppDomainSettings() {
        if (appDomainSettings == null) {
            populateAppDomainSettings();
        }
        return appDomainSettings;
    }

    private static Map<String, String> appDomainSettings;

    /**
     * Reloads unconditionally, so calling it directly refreshes the cache.
     */
    public static void populateAppDomainSettings() {
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            // unlock runs in finally, so the database lock is released even if reading the
            // settings throws.
            database.lock();
            appDomainSettings = database.getAppDomainSettings();
        } finally {
            database.unlock();
        }

    }

    public static String getAppDomainSetting(String keyName) {

        if (appDomainSettings == null) {
            populateAppDomainSettings();
        }

        // Keys are lowercased before lookup, so "appNavigationStyle" and "appnavigationstyle" find
        // the same entry; a null keyName throws.
        String returnValue = appDomainSettings.get(keyName.toLowerCase());

        return returnValue;
    }
    public static String getAppDomainSetting(String keyName, String default_value) {

        if (appDomainSettings == null) {
            populateAppDomainSettings();
        }

        String returnValue = appDomainSettings.get(keyName.toLowerCase());
        // Only a missing key gives the default; a value that is present but empty is returned as
        // is.
        if(returnValue == null)
            returnValue = default_value;
        return returnValue;
    }

    public static boolean getAppDomainSettingBoolean(String name, boolean defaultValue) {
        String value = getAppDomainSetting(name);
        boolean rv = defaultValue;
        if(value != null) {
            // parseBoolean yields true only for "true" in any case, so a present value such as
            // "yes" gives false rather than defaultValue.
            rv = Boolean.parseBoolean(value);
        }
        return rv;
    }

    /**
     * Returns appDomainSetting identified by the the given name. Returns the given defaultValue
     * if value is invalid or not found.
     * @param name
     * @param defaultValue
     */
    public static int getAppDomainSettingInt(String name, int defaultValue) {
        String value = getAppDomainSetting(name);
        int rv = defaultValue;
        if(value != null) {
            try {
                // For example "12" gives 12, while "abc" or "1.5" throw NumberFormatException and
                // leave defaultValue.
                rv = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {}
        }
        return rv;
    }
    /**
     * Returns appDomainSetting identified by the the given name. Returns the given defaultValue
     * if value is invalid or not found.
     * @param name
     * @param defaultValue
     */
    public static double getAppDomainSettingDouble(String name, double defaultValue) {
        String value = getAppDomainSetting(name);
        double rv = defaultValue;
        if(value != null) {
            try {
                rv = Double.parseDouble(value);
            } catch (NumberFormatException ignored) {}
        }
        return rv;
    }

    /**
     * Returns if the app uses the slider navigation style.
     */
    public static boolean isSliderNavigation(){
        // A missing setting counts as not slider; the match ignores case.
        final String navStyle = getAppDomainSetting("appNavigationStyle");
        return navStyle != null && getAppDomainSetting("appNavigationStyle").equalsIgnoreCase("slider");
    }

    public static boolean isBeaconManagementEnabled(){
        // A missing setting turns beacon management off.
        final boolean isB = getAppDomainSettingBoolean("enablebeaconmanagement", false);
        return isB;
    }

    public static String getAppVersionName(){
        return versionName;
    }

    /// SET UP BACKGROUND MONITORING OF BEACONS AND POWER SAVING ///////////
    private BackgroundPowerSaver backgroundPowerSaver;
    private RegionBootstrap regionBootstrap;

    @Override
    public void didEnterRegion(Region region) {
        // These three callbacks only log; no navigation or state change follows a region event.
        Log.d(TAG, "didEnterRegion");
    }

    @Override
    public void didExitRegion(Region region) {
        Log.d(TAG, "didExitRegion");
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
        Log.d(TAG, "didDetermineStateForRegion");
    }

    /**
     * Determines which "home" activity to load based on the app's navigation style.
     */
    public Intent getHomeActivity(){
        // Example: no navigation style and three root items leads to the resource-flag branch,
        // giving MainActivity or MainLegacyTabsActivity.
        Intent intent;
        // get the app's navigation style
        final String navStyle = getAppDomainSetting("appnavigationstyle");
        // The "sublevel" style skips the root item lookup and always opens HomeActivity.
        if(navStyle != null && navStyle.equalsIgnoreCase("sublevel")){
            intent = new Intent(context, com.zenvevia.amp.lib.home.HomeActivity.class);
        }else{

            navManager.getIdForSN();
            List<Item> items = ItemManager.getRootItems();

            // If exactly 1 root item or if the nav style is 'slider'.
            if (items.size() == 1 || (navStyle != null && navStyle.equalsIgnoreCase("slider"))) {
                // Slider style with no root items reaches here with an empty list, which falls
                // back to MainActivity.
                if (items.size() > 0) {
                    intent = navManager.getIntentForItem(items.get(0));
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", items.get(0));
                    String isToggle = items.get(0).getItemExtraProperty("menutype");
                    // setClass replaces the target class but keeps the extras just added, so every
                    // first item whose menutype is not "toggle" opens in AmpFragmentActivity.
                    if (Utils.isNullOrEmpty(isToggle) || !isToggle.equalsIgnoreCase("toggle")){
                        intent.setClass(context, AmpFragmentActivity.class);
                    }

                } else {
                    intent = new Intent(context, MainActivity.class);
                }

            } else {
                // Zero root items without slider style also lands here, since the size check above
                // needs exactly one.
                if (context.getResources().getBoolean(R.bool.use_action_bar)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("IsTopLevel", true);
                } else {
                    intent = new Intent(context, MainLegacyTabsActivity.class);
                }
            }
        }

        return intent;
    }

    /**
     * An instance method, so a subclass can override it to name a different loading screen.
     */
    public Class getLoadingActivityClass(){
        return LoadingActivity.class;
    }



    @Override
    public void buildApplicationComponent() {
        // AmpModule receives this Application, so bindings in the graph can reach the application
        // instance.
        component = DaggerApplicationComponent.builder()
                .ampModule(new AmpModule(this))
                .build();
    }

    @Override
    public ActivityComponent provideActivityComponent(Activity activity) {
        // Each call builds a fresh ActivityComponent for the given activity on top of the
        // application component, which must already be built in onCreate.
        return DaggerActivityComponent.builder()
                .applicationComponent(getComponent())
                .activityModule(new ActivityModule(activity))
                .build();
    }

}
