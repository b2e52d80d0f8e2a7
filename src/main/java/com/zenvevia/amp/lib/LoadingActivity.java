/*
 * Runs app startup. It shows a splash screen with an optional spinning asset image and either an
 * inline progress bar or a loading dialog, and on Android M and later it requests runtime
 * permissions first. It then uses stored last-sync times and sync-interval preferences to decide
 * whether to sync from the web service in LoadingTask, which reports back through the
 * LoadingDelegate callbacks updateWebservice, handleError and finishedLoading. finishedLoading
 * does its work once per activity instance: it loads favorite icons, sets up billing, optionally
 * caches a background image, and then showMainActivity picks the next screen. That screen is a
 * tutorial item, a first-launch subscription screen, a GPS-triggered launch item or the home
 * activity. State is shared through the LAUNCH_PREFS, PREVIEW_PREFERENCES and sync-interval
 * preference files and through the static mLaunchItem.
 */
package com.zenvevia.amp.lib;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.eula.Eula;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.subscriptions.TaskPushRegistration;
import com.zenvevia.amp.lib.subscriptions.Topic;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.tutorial.TutorialManager;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.bugsense.trace.BugSenseHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Implements the loading, location and webview delegate interfaces so the loading service,
 * AmpLocationManager and webview manager can call back into this screen while startup is in
 * progress.
 */
public class LoadingActivity extends Activity implements LoadingDelegate, AmpLocationListener, AbstractWebviewManager.WebviewManagerDelegate {
    /**
     * Side padding in dp for the inline progress bar, scaled by display density in
     * setupProgressBar; at density 3.0 it becomes (20 * 3) + 0.5, truncated to 60 px.
     */
    public static final int HORIZONTAL_BAR_PADDING = 20;
	/**
	 * Used as both the total time and the tick interval of the timer in startTimer, so the timer
	 * finishes 60 seconds after a sync begins.
	 */
	private static final int COUNT_DOWN_TIME = 60000;
	final private static String TAG = "Cal-LoadingActivity";

    public static final String PREVIEW_PREFERENCES = "PreviewPrefs";
    public static final String SPLASH_PREF = "SplashPath";
    public static final String SHARE_LOCATION_PREF = "SendLocationData";
    public static final String LAUNCH_PREFS = "LaunchPrefs";
    public static final String MOBILE_SYNC_INTERVAL_SETTINGS_PREF = "MobileSyncIntervalSettings";
    /**
     * Read by settingSyncIntervals, which compares it ignoring case; an unrecognized value causes
     * a sync on every launch.
     */
    public static final String MOBILE_SYNC_INTERVAL = "MobileSyncInterval";			//POSSIBLE VALUES EveryTime, Default, Every Hour, Every 6 Hours, Once Per Day
    public static final String SYNC_LAUNCH_PREF = "SyncLaunch";
    /**
     * Intent extra that makes settingSyncIntervals sync regardless of interval, and that runs
     * ResetDatabaseTask when the splash path is not taken.
     */
    public static final String RESET_DB_EXTRA = "ResetDatabase";
    /**
     * Intent extra that forces the splash path, bypasses the interval checks, and overrides a
     * false SYNC_LAUNCH_PREF in launchLoadingThread.
     */
    public static final String FORCE_SYNC_EXTRA = "ForceSync";
    /**
     * Preview app domain id stored in PREVIEW_PREFERENCES; onCreate applies it before any app
     * domain setting is read.
     */
    public static final String APP_DOMAIN_PREF = "AppDomainId";
    /**
     * Epoch milliseconds written by LoadingTask after each run, successful or not; 0 (absent) is
     * treated as a first install.
     */
    public static final String LAST_SYNC_TIME = "LastSync";
    
    /**
     * App domain setting holding the sync interval in minutes; the values 60, 360 and 1440 are
     * turned into the named intervals "Every Hour", "Every 6 Hours" and "Once Per Day".
     */
    public static final String SYNC_INTERVAL_ADS = "SyncInterval";
    /**
     * App domain setting that selects the loading dialog instead of the inline splash progress
     * bar; the resource boolean show_startup_loading_dialog is the fallback.
     */
    public static final String ADS_SHOW_STARTUP_LOADING_DIALOG = "showStartupLoadingDialog";
	/**
	 * Base offset in dp added to the configured SyncProgressBarOffset when a determinate bar is
	 * padded from the top or bottom.
	 */
	private static final int DEFAULT_PROGRESS_BAR_PADDING = 50;
    /**
     * App domain setting naming a tutorial item that showMainActivity opens before anything else
     * until TutorialManager records it as seen.
     */
    private static final String TUTORIAL_ITEM_ID_ARG = "StartupTutorialItemId";
    
  	/**
  	 * Result of gpsBehavior, set in showMainActivity and read by other screens through the static
  	 * accessors below; it stays null until showMainActivity has run once.
  	 */
  	public static gpsBehaviorParams mLaunchItem;

    /**
     * Taken from the is_pbn resource in onCreate; when no preview splash path exists it selects
     * the splash_pro drawable.
     */
    private boolean isPbn = false;
    /**
     * Set by setupProgressBar; updateWebservice reads it to decide whether progress goes to the
     * inline bar or to the dialog's bar.
     */
    private boolean showStartupLoadingDialog = false;
    /**
     * Static so the static setMobileSyncSettingsPrefs can write it; assigned in onCreate, so it is
     * null until a LoadingActivity has been created.
     */
    public static SharedPreferences mobileSyncIntervalSettingsPrefs;
    /**
     * Passed as the progress maximum by skipLaunch.
     */
    private int numServicesUpdating;
    
 	@Inject public BillingManager billingManager;
 	@Inject public DownloadMessagesCallable downloadMessageCallable;
 	@Inject public SyncCallableService callableSvc;
 	@Inject public HostProvider hostProvider;
    @Inject NavigationManager navManager;
 	@Inject public LoadingService loadingService;
 	@Inject ImageLoader imageLoader;
 	@Inject public SubmitStartupValues submitValues;
 	/**
 	 * setupSplash and downloadDefaultBackground obtain their image loader through this provider
 	 * rather than through the imageLoader field.
 	 */
 	@Inject public Provider<ImageLoader> providerForImageLoader;
 	SharedPreferences previewPrefs;
 	/**
 	 * Created only in dialog mode by setupProgressBar; it is non-cancelable, and the online path
 	 * of finishedLoading dismisses it.
 	 */
 	private Dialog progressDialog;
 	private LoadingTask loadingTask;				// Our AsyncTask to do the WebService Calls
    
    @Inject public AmpLocationManager mLocationManager;
    private AmpLocation mLoc;
    
	/**
	 * Set by handleError and reported back to the loading service through hadError; nothing here
	 * resets it.
	 */
	private boolean loadingError;

    /**
     * Shared analytics singleton; showMainActivity calls setup on it before logging the splash
     * page view.
     */
    public AnalyticsManager analyticsManager = AnalyticsManager.sharedInstance;

    /**
     * Guard for finishedLoading. Once true, later calls from the loading service, LoadingTask,
     * settingSyncIntervals or ResetDatabaseTask do nothing.
     */
    private boolean finishedSync = false;

    
	/**
	 * Leaves a BugSense breadcrumb so crash reports show the app was on the loading screen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		BugSenseHandler.leaveBreadcrumb("Loading");
		Log.d(TAG, "application started:" + System.currentTimeMillis());
	}

	/**
	 * Stops location updates and ends the Flurry session that showMainActivity starts.
	 */
	@Override
	public void onStop() {
		super.onStop();
       mLocationManager.removeUpdates(this);
       FlurryAgent.onEndSession(this);
    }

	/**
	 * Inflates the splash layout and fills in its two images. One is an optional spinning asset
	 * image drawn in a WebView. The other is the splash picture, taken from a stored preview path
	 * if there is one and otherwise from a drawable resource. It must run before setupProgressBar,
	 * which looks up views in this layout.
	 */
	public void setupSplash() {
		setContentView(R.layout.splash);
		// Sub-loading launches use the default splash drawable even when a preview splash path
		// exists (see the end of this method).
		boolean isSub = this.getIntent().getBooleanExtra("is_sub_loading", false);
		// The rotating image in the middle of the screen
		// Detect if rotating image exists. If its not specified default is null
		String fileGif = getResources().getString(R.string.rotating_splash_icon);
		// The rotating images position on the screen
		// Detect if gif position exists. If its not specified default is center
		String gifPosition = getResources().getString(R.string.rotating_splash_icon_position);
		// Stays false when the asset listing throws or no top-level asset has exactly the
		// configured name, and then the WebView stays hidden.
		boolean spinnerAvailable = false;
		if(fileGif != "null") {
			try {
				// list("") returns only the names at the top level of the assets folder, so the
				// configured name must be a bare file name.
				spinnerAvailable = Arrays.asList(getResources().getAssets().list("")).contains(fileGif);
			} catch (Exception e) {
				Log.d("No Spinner", "spinner gif missing");
			}
		}
		if (spinnerAvailable) {
			WebView spinningLogo = (WebView)findViewById(R.id.spinning_logo);
			// A transparent WebView background lets the splash image show around the spinning
			// image.
			spinningLogo.setBackgroundColor(0x00000000);
			
			int sWidth = LibraryApplication.getScreenWidth();
			float margin = convertDpToPixel(40);
			float m100 = convertDpToPixel(100);
			// The logo is treated as 100 dp wide: centered is half the width minus 50 dp. At 480
			// dpi (factor 3) on a 1080 px wide screen, centered is 540 - 150 = 390, left is 40 dp
			// = 120, and right is 1080 - 120 - 300 = 660.
			float logoPos = (sWidth/2)-convertDpToPixel(50);
			if(gifPosition.equalsIgnoreCase("left")) {
				logoPos = margin;
			}
			if(gifPosition.equalsIgnoreCase("right")) {
				logoPos = (sWidth-margin)-m100;
			}
			spinningLogo.setX(logoPos);
			String mHtml = "<img src=\""+fileGif+"\" style=\"width:80px;height:80px;\">";
			spinningLogo.loadDataWithBaseURL("file:///android_asset/", mHtml, "text/html", "utf-8", null);
			spinningLogo.setVisibility(View.VISIBLE);
		}
        ImageView splash = (ImageView)findViewById(R.id.splash_image_view);
        if (splash != null) {
            String splashPath = null;
            previewPrefs = getSharedPreferences(PREVIEW_PREFERENCES, MODE_PRIVATE);
            if (previewPrefs != null) {
                splashPath = previewPrefs.getString(SPLASH_PREF, null);
            }

            // A non-blank preview splash path wins over the bundled drawable and is loaded
            // asynchronously by the image loader.
            if (splashPath != null && splashPath.trim().length() > 0) {
                providerForImageLoader.get().displayImage(splashPath, splash);
            } else {
                if (isPbn) {
                    splash.setImageResource(R.drawable.splash_pro);
                } else {
                	// The drawable is looked up by the name held in the splash_image_default
                	// string resource.
                	splash.setImageResource(AppDomain.getResID(getApplicationContext(), getApplicationContext().getResources()
                        .getString(R.string.splash_image_default), "drawable"));
                }
            }
        }
        // Applied after the branch above, so it replaces a preview image on sub-loading launches.
        if(isSub) {
        	splash.setImageResource(AppDomain.getResID(getApplicationContext(), getApplicationContext().getResources()
                    .getString(R.string.splash_image_default), "drawable"));
        }
	}
	
	/**
	 * Scales by densityDpi / 160 using the application context's metrics; for example, 40 dp at
	 * 320 dpi gives 80 px.
	 */
	public float convertDpToPixel(float dp){
	    Resources resources = LibraryApplication.context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	/**
	 * Collects five permissions and requests only those not yet granted, with request code 1. When
	 * all are granted it goes straight to loadingScreenInit; otherwise onRequestPermissionsResult
	 * continues startup once the user has answered.
	 */
	@TargetApi(Build.VERSION_CODES.M) 
	private void checkPermissions(){
		requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		requiredPermissions.add(Manifest.permission.CAMERA);
		List<String> forRequest = new ArrayList<String>();
		for(String permission : requiredPermissions){
			// checkSelfPermission exists only from API 23, which is why onCreate calls this method
			// only on M and later.
			boolean granted = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
			if(!granted){
				forRequest.add(permission);
			}
		}
		if (forRequest.isEmpty()){
			loadingScreenInit();
		} else {
			String[] arr = new String[forRequest.size()];
			String[] permissions = forRequest.toArray(arr);
			requestPermissions(permissions, 1);
		}
	}
	
	/**
	 * Startup continues with loadingScreenInit whatever the user granted or denied; the individual
	 * grant results do not change the flow.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int i=0; i< grantResults.length; i++){
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
			}
		}
		loadingScreenInit();
	}
	
	/**
	 * Filled by checkPermissions and then filtered down to the permissions that still need
	 * requesting.
	 */
	List<String> requiredPermissions = new ArrayList<String>();
	
	/**
	 * The injection call has to come first because every later step uses injected fields. The
	 * preview app domain id is applied before any app domain setting is read.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);
    	previewPrefs = getSharedPreferences(PREVIEW_PREFERENCES, MODE_PRIVATE);
        mobileSyncIntervalSettingsPrefs = getSharedPreferences(LoadingActivity.MOBILE_SYNC_INTERVAL_SETTINGS_PREF, MODE_PRIVATE);
        String appDomainId = previewPrefs.getString(APP_DOMAIN_PREF, null);
        // A non-blank preview domain id stored by a preview build replaces the app domain for this
        // run.
        if (appDomainId != null && appDomainId.trim().length() > 0) {
            AppDomain.setAppDomainID(appDomainId);
            Log.d(TAG, "PREVIEW APP AppDomainId is " + appDomainId);
        }
		registerC2dm();
        isPbn = getResources().getBoolean(R.bool.is_pbn);
        boolean isSub = this.getIntent().getBooleanExtra("is_sub_loading", false);
        boolean isPreview = this.getIntent().getBooleanExtra("isPreview", false);
        boolean forceSync = this.getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false);
        LibraryApplication.setScreenInfo(this);
		// On M and later the splash and progress bar are set up before the permission dialog so
		// they show behind it. loadingScreenInit later repeats both calls, and setupProgressBar
		// dismisses any earlier dialog first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (this.needStartApp() || isSub || isPreview || forceSync) {
				setupSplash();
				setupProgressBar();
			}
			checkPermissions();
		} else {
			loadingScreenInit();
		}
	}
	
	/**
	 * Registers for GCM push only when the accept_c2dm resource is true and a network is
	 * available; otherwise nothing is registered on this launch.
	 */
	public void registerC2dm() {
		if (getResources().getBoolean(R.bool.accept_c2dm) && ConnectivityService.networkAvailable()) {
            Log.d(TAG, "register gcm");
            Messaging.registerGCM(this);
		}
	}

    /**
     * Loads the favorited and unfavorited icon URLs from app domain settings into square bitmaps
     * one row height on a side. Each is written to a PNG in a background task that then installs
     * it in CustomFavorites. If either setting is missing or empty, neither icon is loaded.
     */
    public void loadFavoritesIcons() {
        String favoriteIcon = LibraryApplication.getAppDomainSetting("FavoritedItemIcon");
        if (favoriteIcon == null || favoriteIcon.isEmpty())
        	return;
        String unFavoriteIcon = LibraryApplication.getAppDomainSetting("UnfavoritedItemIcon");
        if (unFavoriteIcon == null || unFavoriteIcon.isEmpty()) 
        	return;

        // Row height in dp from the "rowheight" setting, 60 when unset, converted to pixels by
        // PxConverter for the bitmap size.
        int rowHt = LibraryApplication.getAppDomainSettingInt("rowheight", 60);
        final int rHt = (int) PxConverter.convertDpToPixel(rowHt);

        Glide.with(LibraryApplication.context)
                .load(favoriteIcon)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(rHt,rHt) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        if (bitmap != null) {
                            // createScaledBitmap is called with filtering off, which gives
                            // nearest-neighbour scaling.
                            Bitmap b = Bitmap.createScaledBitmap(bitmap, rHt, rHt, false);
                            // The source bitmap is recycled right after scaling, unless
                            // createScaledBitmap returned the same instance.
                            if (b != bitmap) bitmap.recycle();

                            // The PNG is written and the drawable set inside the AsyncTask so file
                            // I/O stays off the UI thread.
                            new writeFavorites().execute(b);
                        }
                    }
                });

        Glide.with(LibraryApplication.context)
                .load(unFavoriteIcon)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(rHt,rHt) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        if (bitmap != null) {
                            Bitmap b = Bitmap.createScaledBitmap(bitmap, rHt, rHt, false);
                            if (b != bitmap) bitmap.recycle();

                            new writeUnFavorites().execute(b);
                        }
                    }
                });
    }

    /**
     * Called from writeFavorites' background thread after the PNG has been written; it also flags
     * that a custom favorite icon is in use.
     */
    public void setFavoriteDrawable(Bitmap bitmap) {
        CustomFavorites.getInstance().setFav(new BitmapDrawable(getResources(), bitmap));
        CustomFavorites.getInstance().setFavIcon(true);
    }

    /**
     * Called from writeUnFavorites' background thread; it mirrors setFavoriteDrawable for the
     * unfavorited state.
     */
    public void setUnFavoriteDrawable(Bitmap bitmap) {
        CustomFavorites.getInstance().setUnFav(new BitmapDrawable(getResources(), bitmap));
        CustomFavorites.getInstance().setUnFavIcon(true);
    }

	/**
	 * Chooses the startup path. The splash path is taken when this is a fresh start (needStartApp)
	 * or when the intent asks for sub-loading, preview or force sync. Otherwise the app already
	 * has activities on its task, so this screen either resets the database in the background or
	 * finishes at once.
	 */
	protected void loadingScreenInit() {
		// Set up the view.
		boolean isSub = this.getIntent().getBooleanExtra("is_sub_loading", false);
        boolean isPreview = this.getIntent().getBooleanExtra("isPreview", false);
        boolean forceSync = this.getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false);

        LibraryApplication.setScreenInfo(this);
        // check whether to use the splash screen
        if (this.needStartApp() || isSub || isPreview || forceSync) {
            setupSplash();
            setupProgressBar();

            // The show_eula string resource is parsed with Boolean.parseBoolean, so only "true" in
            // any case enables the EULA.
            boolean showEula = Boolean.parseBoolean(getResources().getString(R.string.show_eula));
            boolean hasMultipleDomains = getResources().getBoolean(R.bool.has_multiple_domains);

            // Multi-domain apps go to StartMenuActivity through skipLaunch, after the EULA when
            // configured, and do not sync here.
            if (hasMultipleDomains && !isSub) {
            	if (showEula) {
	                Eula.show(this, new Eula.OnEulaAgreedTo() {
	                    @Override
	                    public void onEulaAgreedTo() {
	                    	skipLaunch();
	                    }
	                });
            	}
            	else {
            		skipLaunch();
            	}
            }
            else if (!isSub && showEula) {
                Eula.show(this, new Eula.OnEulaAgreedTo() {
                    @Override
                    public void onEulaAgreedTo() {
                    	doLaunch();
                    }
                });
            } else {
                doLaunch();
            }
            // Requested whether or not the EULA is still pending; the first fix reaches
            // onLocationChanged, which logs it and stops the updates.
            mLocationManager.requestLocationUpdates(this, 1000, 0, 20000);
        } else {
            // With no splash needed, a reset request still rebuilds the database through
            // ResetDatabaseTask, which then goes on to the main activity.
            boolean foreReset = this.getIntent().getBooleanExtra(RESET_DB_EXTRA, false);
            if (foreReset) {
                ResetDatabaseTask task = new ResetDatabaseTask();
                task.execute();
            } else {
                if (mLocationManager != null)
                    mLocationManager.removeUpdates(this);
            	finish();
            }
        }
    }

    /**
     * Sets the progress bar to 0 of numServicesUpdating, finishes this activity and opens
     * StartMenuActivity with no web sync.
     */
    private void skipLaunch() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), StartMenuActivity.class);
		updateWebservice(0, numServicesUpdating);
		finish();
		startActivity(intent);
	}

	/**
     * Stores the selected mobile sync interval setting.
     */
    public static void setMobileSyncSettingsPrefs(String mobileSyncSettings) {

        // mobileSyncIntervalSettingsPrefs is assigned in onCreate, so this static method needs a
        // LoadingActivity to have been created first; commit writes synchronously.
        Editor editor = mobileSyncIntervalSettingsPrefs.edit();
        editor.putString(LoadingActivity.MOBILE_SYNC_INTERVAL, mobileSyncSettings);
        editor.commit();
    }
    /**
     * When the time-since-last-launch alert is enabled and shown, alreadyLaunched is true and
     * settingSyncIntervals skips all sync logic, leaving control to the alert's buttons.
     */
    private void doLaunch() {
        boolean alreadyLaunched = false;

        if (getResources().getBoolean(R.bool.show_time_since_last_launch_message)) {
        	 alreadyLaunched = handleLaunchMessage();
        }        
        settingSyncIntervals(alreadyLaunched);
    }
    
    /**
     * Per-instance flag set when a custom-minute interval is checked while offline; a later check
     * on the same instance while online then forces a sync.
     */
    private boolean isOfflineCheckForSyncInterval = false;
    /**
     * Decides whether this launch syncs. A missing last-sync time, a reset or force-sync extra, or
     * the EveryTime or an unknown interval syncs at once. The named intervals compare the elapsed
     * time since LAST_SYNC_TIME, and Default reads the minutes from the app domain setting. Each
     * path ends in either resetServiceAndLaunchThread or finishedLoading, except when
     * alreadyLaunched is true, where nothing happens.
     */
    private void settingSyncIntervals(boolean alreadyLaunched) {
        // The connection mode is refreshed first so that getCurrentMode here and in
        // launchLoadingThread reflects the current network.
        ConnectionModeService.determineConnectionMode();
    	SharedPreferences settings = this.getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE);
		
		long lastSyncTime = settings.getLong(LAST_SYNC_TIME, 0);
	    long now = new Date().getTime();
		if (lastSyncTime != 0) {
			// diffMinutes is total minutes and diffHours is total hours. For a gap of 2h30m,
			// diffMinutes is 150 and diffHours is 2; for 25h, diffHours is 25 and diffDays is 1.
			long diffMinutes = (now - lastSyncTime) / (60 * 1000);
			long diffHours = (now - lastSyncTime) / (60 * 60 * 1000);
			long diffDays = (now - lastSyncTime) / (24 * 60 * 60 * 1000);
			Log.d("Cal-LoadingActivity-doLaunch()", "diffMinutes=" + diffMinutes);
			if (!alreadyLaunched) {
				// A missing preference reads as "Default", which defers to the app domain
				// SyncInterval setting.
				String mobileSyncInterval = mobileSyncIntervalSettingsPrefs.getString(LoadingActivity.MOBILE_SYNC_INTERVAL, "Default");
				Log.d("Cal-LoadingActivity-doLaunch()", "mobileSyncInterval=" + mobileSyncInterval);
				if (this.getIntent().getBooleanExtra(RESET_DB_EXTRA, false)) {               // the user has requested a reset db. this takes priority
					resetServiceAndLaunchThread();
				} else if (this.getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false)) {
					//this is set to force all checks to pass
					resetServiceAndLaunchThread();
				} else {
					if (mobileSyncInterval.equalsIgnoreCase("Default")) {
						//Ideally we would handle the exception
						String syncInterval = LibraryApplication.getAppDomainSetting(LoadingActivity.SYNC_INTERVAL_ADS);
						if (syncInterval != null && syncInterval.trim().length() > 0) {
							// A non-numeric SyncInterval setting makes parseInt throw
							// NumberFormatException out of this method.
							int syncIntervalInMinutes = Integer.parseInt(syncInterval);
							Log.d("Cal-LoadingActivity-doLaunch()", "syncInterval InMinutesADS=" + syncIntervalInMinutes);
							// A standard minute value is stored as the matching named interval and
							// this launch skips the sync. For example, 360 stores "Every 6 Hours",
							// and the next launch syncs once diffHours reaches 6.
							if(syncIntervalInMinutes == 60) {
								setMobileSyncSettingsPrefs("Every Hour");
								finishedLoading();
							} else if(syncIntervalInMinutes == 360) {
								setMobileSyncSettingsPrefs("Every 6 Hours");
								finishedLoading();
							} else if(syncIntervalInMinutes == 1440) {
								setMobileSyncSettingsPrefs("Once Per Day");
								finishedLoading();
							} else {
								// Other minute values compare total elapsed minutes; being offline
								// on an earlier check of this instance forces a sync once the mode
								// is online.
								if (isOfflineCheckForSyncInterval && ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_ONLINE) {
									isOfflineCheckForSyncInterval = false;
									resetServiceAndLaunchThread();
								} else {
									if(ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_OFFLINE) {
										isOfflineCheckForSyncInterval = true;
									}
									// diffMinutes is the total elapsed minutes. For example, an
									// interval of 120 syncs once two hours have passed.
									if (diffMinutes >= syncIntervalInMinutes) {
										resetServiceAndLaunchThread();
									} else {
										//DO NOT UPDATE NOT READY TO DO A SYNC
										finishedLoading();
									}
								}
							}
						} else {
							//ATTEMPT TO FIX A NULL VALUE ALTHOUGH IT IS VERY POSSIBLE THAT THE ISSUE WILL STILL REMAIN
							setMobileSyncSettingsPrefs("Every Hour");
							finishedLoading();
						}
					} else if (mobileSyncInterval.equalsIgnoreCase("EveryTime")) {
						// EveryTime syncs on every launch, regardless of elapsed time.
						resetServiceAndLaunchThread();
					} else if (mobileSyncInterval.equalsIgnoreCase("Every Hour")) {
						// diffHours is the total elapsed hours, so any gap of an hour or more
						// triggers a sync.
						if (diffHours > 0) {
							resetServiceAndLaunchThread();
						} else {
							//Do NOT UPDATE NOT READY TO DO A SYNC
							finishedLoading();
						}
					} else if (mobileSyncInterval.equalsIgnoreCase("Every 6 Hours")) {
						// diffHours is the total elapsed hours, so any gap of 6 hours or more
						// triggers a sync.
						if (diffHours >= 6) {
							resetServiceAndLaunchThread();
						} else {
							//DO NOT UPDATE NOT READY TO DO A SYNC
							finishedLoading();
						}
					} else if (mobileSyncInterval.equalsIgnoreCase("Once Per Day")) {
						// diffDays counts whole 24-hour spans, not calendar days: a sync at 23:00
						// followed by a launch at 08:00 gives 9 hours, so diffDays is 0 and no
						// sync happens.
						if (diffDays > 0) {
							resetServiceAndLaunchThread();
						} else {
							//DO NOT UPDATE NOT READY TO DO A SYNC
							finishedLoading();
						}
					} else {
						// An unrecognized interval string falls through to a sync.
						resetServiceAndLaunchThread();
					}
				} // end else
			}
		} else {  //The app was installed for the first time
			// LAST_SYNC_TIME is written only by LoadingTask, so this branch repeats on every
			// launch until a sync task has run.
			resetServiceAndLaunchThread();
		}
    }
    
    /**
     * reset loading service and launch the sync thread.
     */
    private void resetServiceAndLaunchThread() {
		loadingService.reset();
    	// Called after reset so the sync thread starts from a freshly reset loading service.
    	launchLoadingThread();
	}

	/**
     * starts a countdown timer for synchronizing the store from the web service
     * in the background.
     */
    private void startTimer() {
    	// onFinish only checks finishedSync and takes no action in either case.
    	new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_TIME) {
		     public void onTick(long millisUntilFinished) {}
	
		     public void onFinish() {
		    	 if (!finishedSync) {
		    	 }
		     }
		}.start();
	}

    /**
     * Creates and begins the AsyncTask to do our web service calls in a separate thread.
     */
    private void launchLoadingThread() {
		// Offline, the local database is loaded and the offline alert leads to the main activity
		// without a web sync.
		if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_OFFLINE) {
			
			//ensure we're up-to-date.
			loadingService.loadDatabase();
			
			Log.e(TAG, "no internet connection");
			// Offline launches skip the web services. After the local database is loaded,
			// showStartupAlert either shows the offline dialog or goes straight to the main
			// activity.
			showStartupAlert();
		} else {
			// Pending startup values are submitted before the sync starts.
			submitValues.submitAll();

			SharedPreferences settings = getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE);
			// SYNC_LAUNCH_PREF defaults to true. When it is false and force sync is not requested,
			// the main activity opens after 500 ms without any sync.
			boolean sync = settings.getBoolean(SYNC_LAUNCH_PREF, true);
			if (sync || this.getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false)) {
				// Begin our AsyncTask
				loadingTask = new LoadingTask();
				loadingTask.execute();
				//start the countdown timer
				startTimer();
			} else { //BEGIN NOWAIT FUNCTIONALITY
				// The Handler is created on the UI thread, so showMainActivity runs there after
				// the delay.
				Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
				@Override
					public void run() {
						showMainActivity();
					}
			    }, 500);
			}
		}
	}

	/**
     * Handles displaying the dialog prompting users for downloading the list
     * database if it's been a particularly long time since they've last updated it.
     */
    private boolean handleLaunchMessage() {
		// Returns true when the long-absence alert was shown. In that case LastLaunch is not
		// updated: "Local Mode" leaves the old time so the alert shows again next launch, and
		// "Download" stores the current time itself. For example, with
		// max_num_days_since_last_launch set to 14 and a last launch 20 days ago, days is 20 and
		// the alert appears.
		boolean retVal = false;
    	SharedPreferences settings = getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE);
	    long lastLaunch = settings.getLong("LastLaunch", 0);
	    Log.d(TAG, "last launch:" + lastLaunch);
	    long now = new Date().getTime();
	    Log.d(TAG, "now:" + now);

	    // On the very first run LastLaunch is 0, so no days are computed and this launch's time is
	    // the first one stored.
	    if (lastLaunch != 0) {
	        // Whole 24-hour periods since the stored launch time, truncated; 47 hours counts as 1
	        // day.
	        long days = (now - lastLaunch) / (24 * 60 * 60 * 1000);
	        Log.d(TAG, "days since last launch:" + days);
		    if (days >= getResources().getInteger(R.integer.max_num_days_since_last_launch)) {
		    	showLocalModeAlert();
		    	retVal = true;
		    }
	    }
	    if (!retVal) {
	    	setLastLaunch(now);
	    }
	    return retVal;
	}

	/**
     * Stores the last launch time as an epoch value in milliseconds.
     * @see java.util.Date
     */
    private void setLastLaunch(long time) {
	    //update the last launch time
	    SharedPreferences settings = getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE);
	    // commit writes synchronously, so the new time is stored before the alert or sync
	    // continues.
	    Editor editor = settings.edit();
	    editor.putLong("LastLaunch", time);
	    editor.commit();
	}

	/**
     * Displays the dialog prompting users for downloading the list
     * database if it's been a particularly long time since they've last updated it.
     * @see #handleLaunchMessage()
     */
    private void showLocalModeAlert() {
		//give the user the option to download
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // "Local Mode" opens the main activity without syncing. "Download" records the launch time
	    // and calls launchLoadingThread directly, skipping both the interval checks and
	    // loadingService.reset.
	    builder.setTitle(R.string.time_since_last_launch_title);
	    builder.setMessage(R.string.time_since_last_launch_message);
	    builder.setNegativeButton("Local Mode", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	           showMainActivity();
	        }
	    });
	    builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
                setLastLaunch(new Date().getTime());
            	launchLoadingThread();
	        }
	    });
    	builder.show();
	}

	/**
     * Sets up the ProgressBar and displays the appropriate text if defined
     * in the ADS view. This can be one of two progress bars.
     *
     * p1. the standard {@link android.widget.ProgressBar}
     * @see com.zenvevia.amp.lib.R.layout#splash
     * p2. A {@link android.app.Dialog Dialog} with one progress bar
     * included in the loading dialog layout
     * @see com.zenvevia.amp.lib.R.layout#loading_dialog
     */
    public void setupProgressBar() {

    	// The bar is looked up in the splash layout, so setupSplash must have set the content view
    	// first.
    	ProgressBar bar = (ProgressBar)this.findViewById(R.id.progressBar);
    	boolean showBar = getResources().getBoolean(R.bool.show_loading_bar);
    	showStartupLoadingDialog = (LibraryApplication.getAppDomainSettingBoolean(ADS_SHOW_STARTUP_LOADING_DIALOG,
    			getResources().getBoolean(R.bool.show_startup_loading_dialog)));
    	int initialPadding = (int)PxConverter.convertDpToPixel(DEFAULT_PROGRESS_BAR_PADDING);
    	// In dialog mode, or when show_loading_bar is false, the inline bar is hidden but the
    	// dialog branch below may still run.
    	if (!showBar || showStartupLoadingDialog) {
	 		 bar.setVisibility(View.GONE);
	 	}
    	if (!showStartupLoadingDialog) {

    		// SyncProgressBarOffset is in dp and SyncProgressBarLocation is "bottom" unless set to
    		// "top" (compared ignoring case).
    		float splashPadding = LibraryApplication.getAppDomainSettingInt("SyncProgressBarOffset", 0);
    		String progressBarLocation = LibraryApplication.getAppDomainSetting("SyncProgressBarLocation", "bottom");
    		boolean padFromBottom = true;
    		if (progressBarLocation.equalsIgnoreCase("top")) {
    			padFromBottom = false;
    		}

    		float scale = getResources().getDisplayMetrics().density;
    		int paddingSides = (int) ((HORIZONTAL_BAR_PADDING * scale) + 0.5f);
    		int paddingTop = 0;
    		int paddingBottom = 0;

    		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) bar.getLayoutParams();
    		// Only determinate bars are offset. An offset of 10 at density 2 gives (10 * 2) + 0.5,
    		// truncated to 20 px, plus the base DEFAULT_PROGRESS_BAR_PADDING converted to pixels.
    		if (padFromBottom && !bar.isIndeterminate()) {
    			paddingBottom = (int) ((splashPadding * scale) + 0.5f);
    			paddingBottom += initialPadding;
    		} else if (!bar.isIndeterminate()) {
    			paddingTop = (int) ((splashPadding * scale) + 0.5f);
    			paddingTop += initialPadding;
    			// For top placement the bar is aligned to the parent top, and its bottom alignment
    			// is cleared by setting that rule to 0.
    			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
    		}
    		bar.setPadding(paddingSides, paddingTop, paddingSides, paddingBottom);


    		String syncText = LibraryApplication.getAppDomainSetting("SyncText");
    		TextView loadingText = (TextView)findViewById(R.id.loadingText);
    		// The loading text is shown only when the layout has the view and SyncText is
    		// non-blank; the color and size settings apply only in that case.
    		if (loadingText != null && syncText != null && syncText.trim().length() > 0) {
    			loadingText.setVisibility(View.VISIBLE);
    		    loadingText.setText(syncText);

    		    String syncColor = LibraryApplication.getAppDomainSetting("SyncTextFontColor");
    		    if (syncColor != null && syncColor.trim().length() > 0) {
    		    	int textColor = ColorService.getColorInt(syncColor);
    		    	loadingText.setTextColor(textColor);
    		    }

    		    int fontSize = LibraryApplication.getAppDomainSettingInt("SyncTextFontSize", 0);
    		    if (fontSize > 0) {
    		    	DisplayMetrics metrics = getResources().getDisplayMetrics();
    		    	// The font size is taken as points: size / 72 inches times density * 160 dpi.
    		    	// For example, 18 at density 2 gives 0.25 * 320 = 80 px.
    		    	float fontPx = ((fontSize / 72F) * (metrics.density * 160F));
    		    	loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPx);
    		    }
    		}
    	}
    	else {
    		// Any dialog left from an earlier call is dismissed, since this method can run twice
    		// (from onCreate and from loadingScreenInit).
    		if (progressDialog != null) progressDialog.dismiss();
    		progressDialog = new Dialog(this, R.style.Dialog_Transparent_NoDim);
    		progressDialog.setContentView(R.layout.loading_dialog);

    		String syncText = LibraryApplication.getAppDomainSetting("SyncText");
    		if (syncText != null && syncText.trim().length() > 0) {
    			TextView textView = (TextView) progressDialog.findViewById(R.id.loading_text);
    			textView.setText(syncText);
    		}
    		// The dialog cannot be cancelled by the user; it is dismissed in the online branch of
    		// finishedLoading.
    		progressDialog.setCancelable(false);
    		progressDialog.show();
    	}
	}

    /**
     * Location updates stop when the screen pauses; onStop and onDestroy repeat the call.
     */
    @Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "destroy");

        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);
	}
    
	/**
	 * Picks the screen to open and finishes this one. The order is: an unseen tutorial item first;
	 * then, on a first launch of a subscription app, the subscription screen (which returns early
	 * and resumes in onActivityResult); then a GPS-triggered launch item; and otherwise the home
	 * activity. The Flurry session started here is ended in onStop.
	 */
	protected void showMainActivity() {
        // init analytics
        analyticsManager.setup();
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
        analyticsManager.logPageView("Loading", "SplashScreen");

		// Show the Main activity
        LibraryApplication.getAppDomainSettings();
        // The placeholder is replaced at once by gpsBehavior's result, which reads the database
        // and the last known location.
        mLaunchItem = new gpsBehaviorParams(false, 0);
        mLaunchItem = gpsBehavior();
        Intent intent = null;

        int tutorialItemId = LibraryApplication.getAppDomainSettingInt(TUTORIAL_ITEM_ID_ARG, 0);
        // A tutorial item id of 0 or less, or one already seen, falls through to the subscription
        // and GPS checks.
        if (tutorialItemId > 0 && !TutorialManager.haveSeenTutorial(tutorialItemId)) {
        	intent = navManager.getIntentForItemId(tutorialItemId);

        } else {
            int subsId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
            int firstLaunch = Utils.getPrefInt(this, LoadingActivity.LAUNCH_PREFS, "FirstLaunch", -1);
            Log.d("Cal-LoadingActivity-showMainActivity():", "firstLaunch=" + firstLaunch);
            Log.d("Cal-LoadingActivity-showMainActivity():", "LibraryApplication.IS_FIRST_LAUNCH=" + LibraryApplication.IS_FIRST_LAUNCH);

            // On the first launch of a subscription app, a started subscription screen comes
            // first, and this screen waits for its result (onActivityResult); without one the
            // main screen follows at once.
            if (subsId > 0 && LibraryApplication.IS_FIRST_LAUNCH && handleSubscriptions(subsId)) {
                Log.i(TAG, "started Subscription");
                return;
            } else {        	
            	// showItem is cleared before navigating so later readers of mLaunchItem do not
            	// open the same item again.
            	if (mLaunchItem.showItem) {
            		mLaunchItem.showItem = false;
					intent = navManager.getIntentForItemId(mLaunchItem.gpsBehaviorItemId);
            	} else {
                    intent = ((LibraryApplication)LibraryApplication.context).getHomeActivity();
                }
            }
        }
        // A null intent starts nothing, but this activity still finishes.
        if (intent != null) {
            // ItemIdToLoad from this intent, 0 when absent, is forwarded along with JustLaunched =
            // true so the next screen knows it follows startup.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int startId = this.getIntent().getIntExtra("ItemIdToLoad", 0);
            intent.putExtra("ItemIdToLoad", startId);
            intent.putExtra("JustLaunched", true);

            Log.i(TAG, "intent.getComponent()=" + intent.getComponent());
            startActivity(intent);
            analyticsManager.logEndPageView("Loading");
        }
		// Reached on every path except the early return for the subscription screen, where this
		// activity waits for its result.
		finish();
    }

    /*
     *LAUNCH THE ITEM BASED ON THE GPS LOCATION CHECKS
     */
	public gpsBehaviorParams gpsBehavior() {
		
		List<GPSBehaviorItems> locationEnabledItems = new ArrayList<GPSBehaviorItems>();
		DatabaseService database = DatabaseManager.getMainDatabase(); 
		Cursor cursor; 
		try {
	        // The database is locked while reading and unlocked in the finally block, so an
	        // exception during a query does not leave it locked.
	        database.lock();

	        //This loop first fills up locationenableditems with the IDs of all the items we have stored
	    	cursor = database.query("ItemExtraProperties", new String[]{"ItemId","Value"},"PropertyName = ?", "showitemonlaunch");
	    	
		    while( cursor.moveToNext() ){
	    		int itemId = cursor.getInt(0);
	    		String value = cursor.getString(1);
	    		boolean showOnLaunch = Boolean.valueOf(value);
	    		if (showOnLaunch) {
	            	// Defaults for each item are radius 0, coordinates 0,0, inside, and frequency
	            	// "everytime", until the queries below override them.
	            	GPSBehaviorItems gpsItems = new GPSBehaviorItems(itemId, showOnLaunch, 0, 0, 0, true, "everytime");
	            	locationEnabledItems.add(gpsItems);
	            }
	    		Log.d(TAG, "putting value:" + value + " at itemId:" + itemId);
	    	}
	    	
	    	//This loop populates radius, lat, lon, inside and frequency for each id we found in the previous loop 
	        for( int i=0 ; i<locationEnabledItems.size() ; i++ ){
		    	// Radius is read from the Value column as an int and taken as meters when compared
		    	// with distanceTo below.
		    	cursor = database.query("ItemExtraProperties", new String[]{"ItemId", "PropertyName","Value"},"ItemId = ? AND PropertyName = ?", Integer.toString(locationEnabledItems.get(i).itemId), "locationbehaviorgpsradius");

		    	while(cursor.moveToNext()) {
		    		int itemId = cursor.getInt(0);
					String propName = cursor.getString(1);
		    		int radius = cursor.getInt(2);
		    		locationEnabledItems.get(i).radius = radius;
		    	}
		    	cursor = database.query("ItemExtraProperties", new String[]{"ItemId", "PropertyName","Value"},"ItemId = ? AND PropertyName = ?", Integer.toString(locationEnabledItems.get(i).itemId), "locationbehaviorgps");
		    	while(cursor.moveToNext()) {
		    		int itemId = cursor.getInt(0);
					String propName = cursor.getString(1);
		    		String value = cursor.getString(2);
		    		// The stored value is "lat,lon"; "40.7,-74.0" gives lat 40.7 and lon -74.0. A
		    		// value without a comma throws ArrayIndexOutOfBoundsException.
		    		String[] latlon = value.split(",");
		    		float lat = Float.parseFloat(latlon[0]);
		    		float lon = Float.parseFloat(latlon[1]);
		    		locationEnabledItems.get(i).lat = lat;
		    		locationEnabledItems.get(i).lon = lon;
		    	}
		    	cursor = database.query("ItemExtraProperties", new String[]{"ItemId", "PropertyName","Value"},"ItemId = ? AND PropertyName = ?", Integer.toString(locationEnabledItems.get(i).itemId), "launchproximity");
		    	while(cursor.moveToNext()) {
		    		int itemId = cursor.getInt(0);
					String propName = cursor.getString(1);
		    		String value = cursor.getString(2);
		    		// Only "outside" (any case) flips the rule; any other launchproximity value
		    		// keeps the inside test.
		    		if (value.equalsIgnoreCase("outside")) {
		    			locationEnabledItems.get(i).inside = false;
		    		}
		    	}
		    	cursor = database.query("ItemExtraProperties", new String[]{"ItemId", "PropertyName","Value"},"ItemId = ? AND PropertyName = ?", Integer.toString(locationEnabledItems.get(i).itemId), "launchfrequency");
		    	while(cursor.moveToNext()) {
		    		int itemId = cursor.getInt(0);
					String propName = cursor.getString(1);
		    		String value = cursor.getString(2);
		    		// Stored as-is; below it is compared ignoring case with "everytime" and
		    		// "once", and anything else is handled as daily.
		    		locationEnabledItems.get(i).frequency = value;
		    	}		    	
		    }
		    
		    cursor.close();
		}
		finally {
	        database.unlock();
		}
	        //This loop checks if the onceID and onceDate are set.
		    for( int x=0 ; x<locationEnabledItems.size() ; x++ ){	
		    	if(locationEnabledItems.get(x).showOnLaunch) {
		    		int locationBehaviorItemId = locationEnabledItems.get(x).itemId;
		    		// A Location with an empty provider name carries the item's stored coordinates
		    		// for the distance check.
		    		Location eLocation = new Location("");
		    		eLocation.setLatitude(locationEnabledItems.get(x).lat);
		    		eLocation.setLongitude(locationEnabledItems.get(x).lon);
		    		mLocationManager.getLastLocation();
		    		// distanceTo gives meters between the item point and the last known device
		    		// location; inside matches when the distance is at most the radius, outside
		    		// when it is greater.
		    		double distance = eLocation.distanceTo(mLocationManager.getLastLocation());
		    		if(locationEnabledItems.get(x).frequency.equalsIgnoreCase("everytime")) {
		    			if(locationEnabledItems.get(x).inside) {
			    			if(distance <= locationEnabledItems.get(x).radius) {
			    				return new gpsBehaviorParams(true, locationBehaviorItemId);
			    			}
			    		} else {
			    			if(distance > locationEnabledItems.get(x).radius) {
			    				return new gpsBehaviorParams(true, locationBehaviorItemId);
			    			}
			    		}
		    		} else if(locationEnabledItems.get(x).frequency.equalsIgnoreCase("once")) {
		    			SharedPreferences mPrefs = getSharedPreferences(LoadingActivity.LAUNCH_PREFS, MODE_PRIVATE);
		    			// The once key is "locationenabledonce_" plus the item id. Its presence
		    			// alone marks the item as already shown, so the value written is empty.
		    			if(mPrefs.contains(locationEnabledItems.get(x).once)) {
		    				break;
		    			} else {
		    				if(locationEnabledItems.get(x).inside) {
				    			if(distance <= locationEnabledItems.get(x).radius) {
				    				putPrefs(locationEnabledItems.get(x).once ,"",mPrefs);
				    				return new gpsBehaviorParams(true, locationBehaviorItemId);
				    			}
				    		} else {
				    			if(distance > locationEnabledItems.get(x).radius) {
				    				putPrefs(locationEnabledItems.get(x).once ,"",mPrefs);
				    				return new gpsBehaviorParams(true, locationBehaviorItemId);
				    			}
				    		}
		    			}
		    		} else {
		    			// Calendar.MONTH is zero-based, so the key for the fifth of March starts
		    			// with "5_2_" followed by the year.
		    			Calendar mCalendar = Calendar.getInstance();
		    			int date=mCalendar.get(Calendar.DATE);
		    			int month=mCalendar.get(Calendar.MONTH);
		    			int year = mCalendar.get(Calendar.YEAR);
		    			String dateString = Integer.toString(date)+"_"+Integer.toString(month)+"_"+Integer.toString(year);
		    			SharedPreferences mPrefs = getSharedPreferences(LoadingActivity.LAUNCH_PREFS, MODE_PRIVATE);
		    			// A stored date equal to today's string means the item already fired
		    			// today, and break ends the scan.
		    			if(mPrefs.contains(locationEnabledItems.get(x).lastDate)) {
		    				String lastDate = mPrefs.getString(locationEnabledItems.get(x).lastDate, "");
		    				if(lastDate.equals(dateString)) {
			    				break;
			    			}
		    			}
		    			if(locationEnabledItems.get(x).inside) {
			    			if(distance <= locationEnabledItems.get(x).radius) {
			    				putPrefs(locationEnabledItems.get(x).lastDate ,dateString,mPrefs);
			    				return new gpsBehaviorParams(true, locationBehaviorItemId);
			    			}
			    		} else {
			    			if(distance > locationEnabledItems.get(x).radius) {
			    				putPrefs(locationEnabledItems.get(x).lastDate ,dateString,mPrefs);
			    				return new gpsBehaviorParams(true, locationBehaviorItemId);
			    			}
			    		}
		    		}
		    	}
		    }

		// No item matched, or the scan was stopped by a once or daily record.
		return new gpsBehaviorParams(false, 0);
	}
	
	/**
	 * Stores one string in the given preferences; commit writes it before the method returns.
	 */
	private void putPrefs(String putItem, String putValue, SharedPreferences prefs) {
		SharedPreferences.Editor mPrefEditor = prefs.edit();
		mPrefEditor.putString(putItem, putValue);
		mPrefEditor.commit();
	}
	
	/**
	 * Inner (non-static) class holding whether a GPS-triggered item should open and its id.
	 * fromSubscribe is set through setSubscribe and is not read in this class.
	 */
	public class gpsBehaviorParams {
		public boolean showItem = false;
		public int gpsBehaviorItemId = 0;
		public boolean fromSubscribe = false;
		
		public gpsBehaviorParams(boolean show, int id) {
			showItem = show;
			gpsBehaviorItemId = id;
		}
	}
	
	/**
	 * Returns null before showMainActivity has run once.
	 */
	public static gpsBehaviorParams getLaunchItem() {
		return mLaunchItem;
	}
	
	/**
	 * Dereferences mLaunchItem, so showMainActivity must have run first.
	 */
	public static void setLaunchItem(boolean show) {
		mLaunchItem.showItem = show;
	}
	
	/**
	 * Same precondition as setLaunchItem: mLaunchItem must already be set.
	 */
	public static void setSubscribe(boolean subscribe) {
		mLaunchItem.fromSubscribe = subscribe;
	}
	
	/**
	 * Request code 888 is the first-launch subscription screen started by handleSubscriptions. For
	 * request code 3676, a result code of 102 closes this activity.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Cal-LoadingActivity-onActivityResult():", "requestCode=" + requestCode +" resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
            // the subscription screen of the first launch is done: the main screen follows
            case 888: {
                // The first-launch flag is cleared first so that showMainActivity does not call
                // handleSubscriptions again and reopen the subscription screen.
                LibraryApplication.IS_FIRST_LAUNCH = false;
                showMainActivity();
                break;
            }
            // This request code is not started from this class; only a result code of 102 has an
            // effect.
            case 3676: {
                if (resultCode == 102) {
                    finish();
                }
                break;
            }
        }
    }
	
	/**
	 * @return true when the subscription screen was started
	 */
	private boolean handleSubscriptions(int _subsId) {
	    // The id actually used is re-read from the primarysubscriptionmanagementitemid setting;
	    // _subsId is only logged.
	    Log.d("Cal-LoadingActivity-handleSubscriptions():", "_subsId=" + _subsId);
        Log.d(TAG, "handleSubscriptions() FIRST=" + LibraryApplication.IS_FIRST_LAUNCH);

        int subsId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
        if (subsId > 0) {
            Log.d(TAG, "subsId=" + subsId);
            // Marks the app as topic-based and roots the topic tree at the subscription item, both
            // through static state.
            LibraryApplication.IS_TOPIC_APP = true;
            Topic.ROOT_ID = subsId;

            int firstLaunch = Utils.getPrefInt(this, LoadingActivity.LAUNCH_PREFS, "FirstLaunch", -1);
            Log.d(TAG, "firstLaunch=" + firstLaunch);
            Log.d(TAG, "LibraryApplication.IS_FIRST_LAUNCH=" + LibraryApplication.IS_FIRST_LAUNCH);

            if (LibraryApplication.IS_FIRST_LAUNCH) {
                // FirstLaunch is stored as 0 so finishedLoading on later runs no longer treats the
                // app as newly installed.
                Utils.setPrefInt(this, LoadingActivity.LAUNCH_PREFS, "FirstLaunch", 0);
                List<Item> l_raas = TopicUtils.getRequiredAndAutoSubscribed();

                Log.i(TAG, "l_raas=" + l_raas);

                // Each required or auto-subscribed item gets a push registration task, and its RSS
                // and event filters are switched on.
                if (l_raas != null && l_raas.size() > 0) {
                    for (Item ii : l_raas) {
                        Topic topic = new Topic(ii);
                        Log.d(TAG, "req/auto t=" + topic);
                        new TaskPushRegistration(this, hostProvider, downloadMessageCallable, callableSvc).execute(topic, true);

                        TopicUtils.setFilteredRSS(topic, true);
                        TopicUtils.setFilteredEvents(topic, true);
                    }
                }

                Log.d(TAG, "TopicUtils.getFilteredEvents()=" + TopicUtils.getFilteredEvents());
                // The screen opens only when TopicUtils asks for it. Request code 888 routes its
                // result to onActivityResult, and returning true makes showMainActivity stop and
                // wait.
                if (TopicUtils.shouldShowSubScreen()) {
                    Log.d(TAG, "start Subscriptions intent");
                    Intent intent = navManager.getIntentForItemId(subsId);
                    intent.putExtra("ShowSettings", false);
                    startActivityForResult(intent, 888);
                    return true;
                }
            }
        }
        return false;
	}
	
	/**
	 * Logs the first fix to analytics and stops updates, so each request yields at most one logged
	 * launch location.
	 */
	@Override
    public void onLocationChanged(Location location) {
         // Called when a new location is found.
    	Log.d(TAG,"have location " + location.getLatitude() + "," + location.getLongitude());
        analyticsManager.logLaunchLocation(location.getLatitude(), location.getLongitude());

        mLocationManager.removeUpdates(this);

    }

    /**
     * Returns false when this package already has a task with more than one activity and the
     * intent carries no ItemIdToLoad; loadingScreenInit then skips the splash. For example, a
     * relaunch while the main screen is on the stack gives numActivities 2 and false; with no
     * matching task the result is true.
     */
    private boolean needStartApp() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = manager.getRunningTasks(1024);
        if (!tasksInfo.isEmpty()) {
            String ourAppPackageName = getPackageName();
            for (int i = 0, size = tasksInfo.size(); i < size; ++i) {
                ActivityManager.RunningTaskInfo taskInfo = tasksInfo.get(i);
                if (ourAppPackageName.equals(taskInfo.baseActivity.getPackageName())) {
                	int start = this.getIntent().getIntExtra("ItemIdToLoad", -1);
                	if (start == -1) {
                		// The first task whose base activity belongs to this package decides the
                		// result; with ItemIdToLoad present the loop goes on and the method ends
                		// with true.
                		return taskInfo.numActivities == 1;
                	}
                }
            }
        }
        return true;
    }

	@Override
	public void reloadWebview(String object) {
		
	}

	/**
	 * Progress callback from the loading service: with current 3 and max 8 the target bar is set
	 * to 3 of 8. The target is the inline bar unless dialog mode is on, in which case it is the
	 * dialog's bar, and nothing happens if no dialog exists.
	 */
	@Override
	public void updateWebservice(int current, int max) {
		if (!showStartupLoadingDialog) {
			ProgressBar bar = (ProgressBar)this.findViewById(R.id.progressBar);
			bar.setMax(max);
			bar.setProgress(current);
			Log.d("Cal-LoadingActivity", "set progress bar: " + current + " max is " + max);
		}
		else {
			if (progressDialog != null) {
				ProgressBar pb = (ProgressBar) progressDialog.getWindow().findViewById(
						R.id.loading_dialog_progress_bar);
				pb.setMax(max);
				pb.setProgress(current);
			}
		}
	}

	/**
	 * Records a loading failure for hadError; it does not stop the sync or change navigation here.
	 */
	@Override
	public void handleError() {
		loadingError = true;
	}

	@Override
	public boolean hadError() {
		return loadingError;
	}

	@Override
	public void onLocationSourceUnavailable() {
	}

	/**
	 * Reads the cached default background folder and
	 * download the image only if it doesn't exist in the cache. 
	 * @param backgroundImagePath the path of the background image
	 */
	private void downloadDefaultBackground(String backgroundImagePath) {
		// The screen size is used both for the cache lookup and for the download options, so a
		// background cached at a different size is downloaded again.
		int width = LibraryApplication.getScreenWidth();
		int height = LibraryApplication.getScreenHeight();
		
		// A background that is already cached at screen size goes straight to the main activity.
		// Otherwise navigation waits for the download, and a failed or cancelled load also moves
		// on.
		if (ImageFinder.isFileCached(backgroundImagePath,width,height, true)) {
			showMainActivity();
		} else {
			Log.d("Cal-LoadingActivity-downloadDefaultBackground():", "NOT Cached backgroundImagePath=" + backgroundImagePath);
			DisplayImageOptions options = new ImageParams(width, height, true).createNewOptions();
			ImageLoader loader = providerForImageLoader.get();
			loader.loadImage(backgroundImagePath, options, new ImageLoadingListener() {
				View progressBar;
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The secondary progress bar is shown while the background downloads and
					// hidden when it completes.
					progressBar = findViewById(R.id.progress_bar_secondary);
					if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					showMainActivity();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					progressBar = findViewById(R.id.progress_bar_secondary);
					if (progressBar != null) progressBar.setVisibility(View.GONE);
					showMainActivity();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					showMainActivity();
				}
			});
		}
	}
	
	/**
	 * Completes startup once: it populates app domain settings (which the icon and background
	 * steps read), then goes offline to showStartupAlert or, when online, starts optional location
	 * sharing, dismisses the dialog, marks a first launch, sets up billing and opens the main
	 * activity after any background download. Callers include the loading service, LoadingTask on
	 * failure, settingSyncIntervals when no sync is due and ResetDatabaseTask.
	 */
	@Override
	public void finishedLoading() {
        // these calls should happen only once
        if (!finishedSync) {
            finishedSync = true;

            LibraryApplication.populateAppDomainSettings();
            loadFavoritesIcons();


            String host = hostProvider.getDataServiceUrl();
            // Non-production hosts are named in a toast so test builds show which server they use.
            if (!hostProvider.isProduction()) {
                Toast.makeText(this, "Connecting to " + host, Toast.LENGTH_LONG).show();
            }
            // Any mode other than online shows the startup alert; billing, first-launch marking
            // and the background download are skipped in that case.
            if (ConnectionModeService.getCurrentMode() != ConnectionModeService.MODE_ONLINE) {
                showStartupAlert();
            } else {
                // Location is sent only when the user's SendLocationData preference (default true)
                // and the SendLocationAtStartup setting (default false) are both true.
                boolean shareLocationSetting = getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE).getBoolean(SHARE_LOCATION_PREF, true);
                if (shareLocationSetting && LibraryApplication.getAppDomainSettingBoolean("SendLocationAtStartup", false)) {
                    mLocationManager.requestLocationUpdates(this);
                    mLocationManager.scheduleSendLocationToServer();
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                final SharedPreferences settings = getSharedPreferences(LoadingActivity.LAUNCH_PREFS, MODE_PRIVATE);
                final Editor editor = settings.edit();

                int firstLaunch = Utils.getPrefInt(this, LoadingActivity.LAUNCH_PREFS, "FirstLaunch", -1);
                // A FirstLaunch value of -1 (absent) marks the first launch; this must happen
                // before showMainActivity, which checks IS_FIRST_LAUNCH for the subscription
                // screen.
                if (firstLaunch == -1) {
                    LibraryApplication.IS_FIRST_LAUNCH = true;
                    Utils.setPrefInt(this, LoadingActivity.LAUNCH_PREFS, "FirstLaunch", 0);
                }

                setupInAppBilling();

                String backgroundImagePath = LibraryApplication.getAppDomainSetting("bgimagepath");
                Log.d("Cal-LoadingActivity-finishedLoading():", "backgroundImagePath=" + backgroundImagePath);
                // A non-blank bgimagepath makes navigation wait for the background image cache;
                // otherwise the main activity opens immediately.
                if (backgroundImagePath != null && backgroundImagePath.trim().length() > 0) {
                    downloadDefaultBackground(backgroundImagePath);
                } else {
                    showMainActivity();
                }
            }
        }
	}

    private void setupInAppBilling() {
        billingManager.setupBilling();
    }

    /**
	 * Shows a message to the user when the application is unable to connect
	 * to the web host. Allows the user to continue offline
	 */
	public void showStartupAlert() {
		// show message that user is in offline mode
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Title and message come from ConnectionModeService; the OK button continues to the main
		// activity.
		builder.setTitle(ConnectionModeService.getStartupMessageTitle());
		builder.setMessage(ConnectionModeService.getStartupMessage());
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showMainActivity();
			}
		});
		
		// The dialog shows only when the setting_donotshow_offline_alert string is "false" (any
		// case); any other value goes straight to the main activity.
		if (getResources().getString(R.string.setting_donotshow_offline_alert).equalsIgnoreCase("false")) {
			builder.show();
		} else {
			showMainActivity();
		}
	}	


	@Override
	public void onStartImageDownload() {
	}


	@Override
	public void onCompleteImageDownload() {}
	
	/**
     * The {@link android.os.AsyncTask AsyncTask} used to do everything pertaining to the various
     * web services used by the AVAI library. These are all done in a separate thread so to not
     * block the main UI thread.
     * @see com.zenvevia.amp.lib.sync.LoadingDelegate
     */
    private class LoadingTask extends AsyncTask<Void, Void, Boolean> {
    	/**
    	 * Created in onPreExecute, which runs on the UI thread, so launchWebServices can post work
    	 * back to the UI through it.
    	 */
    	Handler uiHandler;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			uiHandler = new Handler();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
		    // Runs the web service calls on the background thread, with this activity as the
		    // LoadingDelegate that receives progress, errors and completion.
		    boolean success = loadingService.launchWebServices(LoadingActivity.this, uiHandler);

            // record the sync time
            SharedPreferences settings = getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE);
            Editor editor = settings.edit();
            // The sync time is recorded whether or not the sync succeeded, so a failed sync also
            // restarts the interval clock.
            editor.putLong(LAST_SYNC_TIME, System.currentTimeMillis());
            editor.commit();
			return success;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// On failure finishedLoading runs here so startup still reaches the main activity; on
			// success this method does not call it.
			if (!result) {
				Log.d(TAG, "Error launching app");
				finishedLoading();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Resets the loading service and reloads the database off the UI thread, then on the UI thread
	 * calls finishedLoading followed by showMainActivity.
	 */
	private class ResetDatabaseTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			Log.d(TAG, "RESETTING DATABASE");
			loadingService.reset();
			loadingService.loadDatabase();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			Log.d(TAG,"FINISH LOADING ACTIVITY");
            finishedLoading();
            showMainActivity();
		}
	}

    /**
	 * This class is used to store the item specific settings for GPS-related launch options.
	 *
	 * showOnLaunch - is "ShowItemOnLaunch" set to true for this item?
	 * radius - the radius in meters setup in the CMS
	 * lat - the item's latitude
	 * lon - the item's longitude
	 * inside - is "LaunchProximity" set inside or outside
	 * frequency - launch frequency. Either : Once, EveryTime or Daily
	 * once - preference for setting if the item should only launch once.
	 * lastDate - preference for setting when the item was shown. (used for "once a day" logic)
	 */
	private class GPSBehaviorItems {
        /**
         * Fields keep their defaults until the constructor assigns them; gpsBehavior overwrites
         * radius, coordinates, inside and frequency from the database.
         */
        int itemId = 0;
        boolean showOnLaunch = false;
        int radius = 0;
        float lat = 0;
        float lon = 0;
        boolean inside = true;
        String frequency = "everytime";
        String once = "";
        String lastDate = "";
		
        /**
         * As a constructor, setup once and lastDate as unique instance attributes based off of the id
         * @param id GPS items unique identifier
         * @param show showOnLaunchBoolean
         * @param rad radius for them to be found in (meters)
         * @param latitude items latitude
         * @param longitude items longitude
         * @param isInside Inside = true, Outside = false
         * @param freq either "once, everyTime, daily"
         */
		public GPSBehaviorItems(int id, boolean show, int rad, float latitude, float longitude, boolean isInside, String freq) {
			// The preference keys derive from the id: item 42 uses "locationenabledonce_42" and
			// "locationenableddate_42", so each item's once and daily records are kept apart.
			itemId = id;
			showOnLaunch = show;
			radius = rad;
			lat = latitude;
			lon = longitude;
			inside = isInside;
			frequency = freq;
			once = "locationenabledonce_" + Integer.toString(id);
			lastDate = "locationenableddate_" + Integer.toString(id);
		}
	}
	
	/**
	 * Writes the scaled favorite icon as a PNG in the app's files directory, named by the
	 * favoriteditemiconfile resource plus ".png", and then installs it through
	 * setFavoriteDrawable. On IOException the error is logged and the drawable is not set; the
	 * returned value is always 0.
	 */
	private class writeFavorites extends AsyncTask<Bitmap,Integer,Long> {
        @Override
        protected Long doInBackground(Bitmap... params) {
            long result = 0;
            Bitmap b = params[0];
            String favUrl = getResources().getString(R.string.favoriteditemiconfile);
            File favFile = new File(LibraryApplication.context.getFilesDir(), favUrl +".png");
            try {
                FileOutputStream fos = new FileOutputStream(favFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                setFavoriteDrawable(b);
            } catch (IOException e) {
                Log.d(TAG, "Error accessing favorites icon file");
            }

            return result;
        }
    }

    /**
     * Same steps as writeFavorites for the unfavorited icon, using the unfavoriteditemiconfile
     * resource name and setUnFavoriteDrawable.
     */
    private class writeUnFavorites extends AsyncTask<Bitmap,Integer,Long> {
        @Override
        protected Long doInBackground(Bitmap... params) {
            long result = 0;
            Bitmap b = params[0];
            String favUrl = getResources().getString(R.string.unfavoriteditemiconfile);
            File favFile = new File(LibraryApplication.context.getFilesDir(), favUrl +".png");
            try {
                FileOutputStream fos = new FileOutputStream(favFile);
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                setUnFavoriteDrawable(b);
            } catch (IOException e) {
                Log.d(TAG, "Error accessing favorites icon file");
            }

            return result;
        }
    }




}
