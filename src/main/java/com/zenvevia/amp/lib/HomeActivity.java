/*
 * Home screen that applies title bar colours from app domain settings, opens a pending launch
 * item, drives beacon scanning and runs a launch-count rating prompt. Dependencies are injected
 * from the application component at the start of onCreate, so later steps can use navManager and
 * ampBeaconManager. Beacon flow: initBeacons checks Bluetooth, and if it had to ask the user to
 * enable it, onActivityResult calls initBeacons again on success. Binding leads to
 * onBeaconServiceConnect, which forwards ranged beacons to the shared ampBeaconManager, and that
 * manager can call back into showInTheAppMessage. The rating prompt keeps its counter and flags in
 * one SharedPreferences file opened in onCreate.
 */
package com.zenvevia.amp.lib;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import java.util.Collection;

import javax.inject.Inject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.RegionBootstrap;

public class HomeActivity extends AppCompatActivity implements
		PostLaunchTask.PostLaunchCompletedListener, BeaconConsumer, HasActivityComponent {
	private static final String INTELLIGENT_RATING_PROMPT_FEEDBACK_ADDRESS_ADS = "IntelligentRatingPromptFeedbackAddress";
	private static final String INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_ADS = "IntelligentRatingRepeatLaunchInterval";
	private static final String INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_ADS = "IntelligentRatingInitialPromptLaunchInterval";
	private static final int INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_DEFAULT = 5;
	private static final int INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_DEFAULT = 10;
	private static final String TITLEBAR_BACKGROUND_COLOR_ADS = "TitleBarBackgroundColor";
	public static final String TITLEBAR_FONT_COLOR_ADS = "TitleBarFontColor";
	
	private static String TAG = "BCN-HomeActivity";
	/**
	 * Built in onCreate and handed out by getComponent, so it is null until onCreate has run.
	 */
	protected ActivityComponent component;

	@Inject
	protected NavigationManager navManager;

	@Inject
	AmpBeaconManager ampBeaconManager;
	
	/**
	 * Created when the activity object is constructed, before onCreate, using this activity as the
	 * context.
	 */
	protected BeaconManager beaconManager = BeaconManager.getInstanceForApplication(this);
    private RegionBootstrap regionBootstrap;
    private BackgroundPowerSaver backgroundPowerSaver;
    
    static int REQUEST_ENABLE_BT = 4325; //request code for the Bluetooth enable prompt
			
    /**
     * Name of the preferences file that holds the launch counter, the initial-shown flag and the
     * do-not-show flag, stored under the three keys below.
     */
    private String INTELLIGENT_RATING_PREFERENCES = "IntelligentRatingPrompt";
	private String NUMBER_LAUNCHES_PREF = "NUMBER_LAUNCHES";
	private String RATING_INITIAL_SHOW_PREF = "RATING_INITIAL_SHOW";
	private String PROMPT_NOTSHOW_PREF = "PROMPT_NOTSHOW_PREF";
	private SharedPreferences intelligentRatingPromptPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so the injected fields are already set when the
		// rest of onCreate uses navManager.
		component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);
		component.inject(this);
		super.onCreate(savedInstanceState);
		String titleBarBackgroundColor = LibraryApplication.getAppDomainSetting(TITLEBAR_BACKGROUND_COLOR_ADS);
	    // A null or blank setting leaves the default action bar background unchanged.
	    if (titleBarBackgroundColor != null && titleBarBackgroundColor.trim().length() > 0) {
			int bgColor = ColorService.getColorInt(titleBarBackgroundColor);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bgColor));
		}
		String titleBarFontColor = LibraryApplication.getAppDomainSetting(TITLEBAR_FONT_COLOR_ADS);
		if (titleBarFontColor != null && titleBarFontColor.trim().length() > 0) {
			Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.action_bar);
			// The toolbar lookup can return null, in which case the font colour setting is
			// ignored.
			if (actionBarToolbar != null) {
				int textColor = ColorService.getColorInt(titleBarFontColor);
				actionBarToolbar.setTitleTextColor(textColor);
			}
		}
		
		intelligentRatingPromptPrefs = getSharedPreferences(INTELLIGENT_RATING_PREFERENCES, 0);
		
		// Open Sub Launch Item if it is set and show is set
				LoadingActivity.gpsBehaviorParams mLaunchItem = LoadingActivity.getLaunchItem();
				if (mLaunchItem != null) {
					// The item opens only when both showItem and fromSubscribe are true, and
					// setLaunchItem(false) is called before its activity starts.
					if (mLaunchItem.showItem && mLaunchItem.fromSubscribe) {
						LoadingActivity.setLaunchItem(false);
						Intent intent = navManager.getIntentForItemId(mLaunchItem.gpsBehaviorItemId);
						startActivity(intent);
					}
				}
	}

	@Override
    protected void onPause() {
    	super.onPause();
    	Log.d(TAG, "onPause() called");
    	// Paired with onResume so isInsideTheApp is true only while this activity is in the
    	// foreground.
    	ampBeaconManager.isInsideTheApp = false;
    }

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume() called");
		ampBeaconManager.isInsideTheApp = true;
	}

	@Override
	public void onPostLaunchCompleted() {
		Log.d(TAG +"-onPostLaunchCompleted():", "Entered");
	}

	public void initBeacons() {
		Context context = getApplicationContext();
		// If Bluetooth is off, verifyBluetooth returns false and starts the enable request, so
		// this method is re-entered from onActivityResult once the user agrees.
		if(LibraryApplication.isBeaconManagementEnabled() && verifyBluetooth()) {
			ampBeaconManager.init(context, this);
			String delay = LibraryApplication.getAppDomainSetting("minimumtimebetweenbeaconevents");
			int minimumTime = 0;
			// Read minimumTime and set it as Delay between each beacon for ampBeaconManager
			if(delay != null) {
				// The setting is in seconds and is turned into milliseconds, e.g. "30" becomes
				// 30000. A value that is not an integer makes parseInt throw. When the setting is
				// absent, minimumTime stays 0 and neither delay is applied.
				minimumTime = Integer.parseInt(delay) * 1000;
				Log.d(TAG +"-initBeacons():", "minimumtimebetweenbeaconevents=" + delay);
				ampBeaconManager.setDelayBetweenEachBeacon(minimumTime);
			}

			// Binding leads to the onBeaconServiceConnect callback, where the range notifier and
			// region are set up.
			beaconManager.bind(this);
			// Background scans last 1100 ms, with the configured minimum time as the pause between
			// them.
			beaconManager.setBackgroundScanPeriod(1100);
			//pause between background scans uses the configured minimum time (in milliseconds)
			if(delay != null) {
				beaconManager.setBackgroundBetweenScanPeriod(minimumTime);
			}
		}
	}

	@Override
	public void onBeaconServiceConnect() {
		Log.d(TAG +"-onBeaconServiceConnect():", "ENTERED");
        // Every ranging result is passed as-is to ampBeaconManager, which decides what to do with
        // it.
        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
            	Log.d(TAG +"-didRangeBeaconsInRegion():", "region=" + region.getUniqueId() + " beacons.size()=" + beacons.size());
				//call ampBeaconManager to handle the list of beacons
            	ampBeaconManager.handleDetectedBeacons(beacons, region);
            }
        });
        try {
            //region without identifiers, matching every beacon
            Region region = new Region(AmpBeaconManager.REGION, null, null, null);
            // Both monitoring and ranging are started on the same catch-all region. A
            // RemoteException from the beacon service is only printed, so scanning silently does
            // not start.
            beaconManager.startMonitoringBeaconsInRegion(region);
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {   
        	e.printStackTrace();
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the bind made in initBeacons.
		beaconManager.unbind(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG +"-onActivityResult():", "requestCode=" + requestCode + " resultCode=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ENABLE_BT) {
		}
		// Beacons are set up again only when the user accepted the Bluetooth enable prompt. A
		// cancel leaves them off.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			initBeacons();
		}
	}
	
	
	/**
	 * Returns true only when the beacon manager reports Bluetooth available. When it is
	 * unavailable, the enable request is started and false is returned. A RuntimeException from
	 * the check shows a not-supported dialog and also returns false.
	 */
	private boolean verifyBluetooth() {
		boolean ret = false;
		try {
			BeaconManager bm = BeaconManager.getInstanceForApplication(this);
			
		    if (!bm.checkAvailability()) {
		    	Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		    }
		    else {
		    	ret = true;
		    }
		}
		catch (RuntimeException e) {
		    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("Bluetooth LE not available");
		    builder.setMessage("Sorry, this device does not support Bluetooth LE.");
		    builder.setPositiveButton(android.R.string.ok, null);
		    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		        @Override
		        public void onCancel(DialogInterface dialog) {
		        }
		    });
		    builder.show();
		}
		
		Log.d(TAG +"-verifyBluetooth():", "ret=" + ret);
		return ret;
	}

	@Override
	public void onSponsorsLoaded() {
	}
	
	private void setIntelligentRatingPromptPrefs(int numberOfLaunches, boolean ratingInitialShow) {
		SharedPreferences.Editor editor = intelligentRatingPromptPrefs.edit();
		editor.putInt(NUMBER_LAUNCHES_PREF, numberOfLaunches);
		editor.putBoolean(RATING_INITIAL_SHOW_PREF, ratingInitialShow);
		// commit writes synchronously, so the stored values are in place before the checks that
		// follow.
		editor.commit();
	}
	
	private void setIntelligentRatingPromptNotShowAgainPrefs() {
		SharedPreferences.Editor editor = intelligentRatingPromptPrefs.edit();
		editor.putBoolean(PROMPT_NOTSHOW_PREF, true);
		editor.commit();
	}
	
	public void showIntelligentRatingPrompt() {
		int intelligentRatingInitialPromptLaunchInterval = LibraryApplication.getAppDomainSettingInt(INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_ADS, INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_DEFAULT);
		int intelligentRatingRepeatLaunchInterval = LibraryApplication.getAppDomainSettingInt(INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_ADS, INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_DEFAULT);
		// The counter defaults to -1, so the first call stores 0 and the counter counts calls
		// since the last reset.
		int numberOfLaunches = intelligentRatingPromptPrefs.getInt(NUMBER_LAUNCHES_PREF, -1);
		boolean ratingInitialShow = intelligentRatingPromptPrefs.getBoolean(RATING_INITIAL_SHOW_PREF, false);
		boolean notShowPromptAgain = intelligentRatingPromptPrefs.getBoolean(PROMPT_NOTSHOW_PREF, false);
		
		numberOfLaunches++;
		// The incremented count is saved even when the prompt is disabled or not due.
		setIntelligentRatingPromptPrefs(numberOfLaunches, ratingInitialShow);
		
		Log.d(TAG, "intelligentRatingInitialPromptLaunchInterval=" + intelligentRatingInitialPromptLaunchInterval);
		Log.d(TAG, "intelligentRatingRepeatLaunchInterval=" + intelligentRatingRepeatLaunchInterval);
		Log.d(TAG, "notShowPromptAgain="+notShowPromptAgain);
		Log.d(TAG, "numberOfLaunches=" + numberOfLaunches);
			
		if (!notShowPromptAgain) {
			if (ratingInitialShow == false) {
				// With the default interval of 5, calls store counts 0 to 5, so the sixth call
				// shows the first prompt. The match is exact equality. Afterwards the counter
				// resets to -1 and the initial-shown flag is set, so later prompts use the repeat
				// interval instead.
				if (numberOfLaunches == intelligentRatingInitialPromptLaunchInterval) {
					setIntelligentRatingPromptPrefs(-1, true);				
					showIntelligentRatingDialog();				
				}
			}
			else if (ratingInitialShow == true && numberOfLaunches == intelligentRatingRepeatLaunchInterval) {
				setIntelligentRatingPromptPrefs(-1, true);				
				showIntelligentRatingDialog();
			}
		}
	}
	
	private void showIntelligentRatingDialog() { 
		
		String appName = getResources().getString(R.string.app_name);
		String title	= "Thanks for using " + appName;
		String message = "Is the app working well for you?";
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		// Not cancelable, so the user must answer yes or no to reach the follow-up dialog.
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showIntelligentRatingConfirmDialog(false);
			}	
		});
		
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showIntelligentRatingConfirmDialog(true);
			}
		});
		
		// Skipped while the activity is finishing, since a dialog cannot be shown for it then.
		if (!isFinishing()) {
			builder.show();
		}
	}
	
	private void showIntelligentRatingConfirmDialog(final boolean launchMarket) {
		
		String message = null;
		
		if (launchMarket == true) {
			message="Please rate the app now";
		}
		else {
			message="Please send us your feedback";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}	
		});
		
		builder.setPositiveButton(R.string.ok, new  DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only the rating path sets the do-not-show flag. Sending feedback or pressing
				// cancel leaves the prompt able to come back at the next repeat interval.
				if (launchMarket == true) {
					setIntelligentRatingPromptNotShowAgainPrefs();
					launchMarket();
				}
				else {
					launchEmail();
				}
			}
		});
		builder.show();
	}
	
	private void launchMarket() {

		// Uses the market: scheme with this app's package name. If no app handles it,
		// startActivity throws ActivityNotFoundException and a toast is shown instead.
		final Uri uri = Uri.parse("market://details?id=" + getPackageName());
		final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(myAppLinkToMarket);
		} catch (final ActivityNotFoundException anfe) {
		    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		}   
	}
	
	private void launchEmail() {
		
		String release = Build.VERSION.RELEASE;
		String[] tem = LibraryApplication.getAppVersionName().split(" ");
		// Keeps only the text before the first space of the version name, e.g. "2.3 beta" gives
		// "2.3".
		String mVersion = tem[0];
		String appName = getResources().getString(R.string.app_name);
		String subject = getResources().getString(R.string.intelligent_rating_prompt_feddback_on_text) + " " + appName; 
		String adding10EmptyLines = "\n\n\n\n\n\n\n\n\n\n";
		String addDashLines = "---------------------------";
		// The body starts with ten blank lines for the user's text, then a dashed separator and
		// the device, OS, app version and app name.
		String message = adding10EmptyLines + addDashLines+"\n" + "Device: " + Build.MANUFACTURER+" "+Build.MODEL+"\n" + "OS Version: " + release+"\n" + "App Version: " + mVersion+"\n" + "App: " + appName;
		
		// Falls back to the given address when the domain setting is absent.
		String intelligentRatingPromptFeedbackAddress = LibraryApplication.getAppDomainSetting(INTELLIGENT_RATING_PROMPT_FEEDBACK_ADDRESS_ADS, "feedback@mail.example");
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setType("vnd.android.cursor.item/email");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { intelligentRatingPromptFeedbackAddress });
		// Wrapped in a chooser with no title, so the user picks the mail app.
		Intent mailer = Intent.createChooser(intent, null);
		startActivity(mailer);
	}


	/***
	 * Used to show the in the app message for a detected beacon
	 * @param abn the notification of the detected beacon
	 */
	public void showInTheAppMessage(final AmpBeaconManager.AmpBeaconNotification abn) {
		// Skipped once the activity is destroyed, since a dialog cannot be attached to it.
		if(!isDestroyed()) {
			//run the dialog logic on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG + "-handleDetectedBeacons():", "***showInTheAppMessage called");
					// Marks a dialog as open, sets the reading delay and pauses the manager before
					// showing it. Each button below sets the flag back to true.
					ampBeaconManager.beaconsDialogDismissed = false;
			    	ampBeaconManager.setDelayInReadingNextBeacon();
					ampBeaconManager.pause();

					String message = abn.getMessageContent();
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
					builder.setMessage(message);
					builder.setCancelable(false);
					builder.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ampBeaconManager.beaconsDialogDismissed = true;
							dialog.dismiss();
							Log.d(TAG, "stopRangingMinTimeBtnBeacons=" + ampBeaconManager.stopRangingMinTimeBtnBeacons);
							// The manager is resumed only when stopRangingMinTimeBtnBeacons is
							// set. Otherwise it stays paused after the dialog closes.
							if(ampBeaconManager.stopRangingMinTimeBtnBeacons) {
								ampBeaconManager.resume();
							}
						}
					});

					builder.setPositiveButton(R.string.view, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ampBeaconManager.beaconsDialogDismissed = true;
							dialog.dismiss();
							if(ampBeaconManager.stopRangingMinTimeBtnBeacons) {
								ampBeaconManager.resume();
							}
							// The target path of the notification is turned into an intent by the
							// manager and opened after resuming.
							startActivity(ampBeaconManager.getMessageIntent(abn.getTargetPath()));
						}
					});
					builder.show();
				}
			});
		}
	}

	@Override
	public ActivityComponent getComponent() {
		return component;
	}
}
