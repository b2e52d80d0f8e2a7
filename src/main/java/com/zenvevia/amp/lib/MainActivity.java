/*
 * Builds the home screen: after injection it shows the root-item menu fragment, starts the
 * post-launch work on a fresh launch, keeps a Flurry session open while visible, and adds a
 * refresh action when the app-domain settings turn sync-now on. Menu handling goes to the injected
 * activity helper first.
 */
package com.zenvevia.amp.lib;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Home screen of an app with several root items: the root items as a menu, with the sync-now
 * button when the settings include it.
 */
public class MainActivity extends HomeActivity {
	/**
	 * Menu.FIRST is 1, so the refresh item's id is 101.
	 */
	public static final int REFRESH_ID = Menu.FIRST + 100;

	@Inject
	ServiceManager serviceManager;

	@Inject
	SponsorService sponsorService;

	@Inject
	CheckRevisionTask checkRevisionTask;

	@Inject
	PostLaunchTask postLaunchTask;

	@Inject
	BaseActivityHelper helper;

	@Inject
	SyncCallableService callableSvc;

	@Inject
	DownloadMessagesCallable downloadMessageCallable;

	@Inject
	HostProvider hostProvider;

	@Inject
	BillingManager billingManager;

	@Inject
	Provider<ImageLoader> providerForImageLoader;

	@Inject
	NavigationManager navManager;

	@Inject
	Factory factory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before helper and postLaunchTask are used below, since both are null until
		// injected.
		getComponent().inject(this);
		setContentView(R.layout.activity_menu);
		setTitle(R.string.app_name);
		helper.onCreate(getString(R.string.app_name));
		// On recreation the fragment manager restores the existing menu fragment, so adding
		// another here would stack a duplicate.
		if (savedInstanceState == null) {
			MenuFragment menu = new MenuFragment();
			menu.setArguments(new Bundle());
			getSupportFragmentManager().beginTransaction().add(R.id.layout, menu).commit();
		}
		if (getIntent().getBooleanExtra("JustLaunched", false)) {
			// The activity itself is the listener the task calls back when done; only intents
			// carrying a true JustLaunched extra start it.
			postLaunchTask.execute(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Same key as Constants.ADS_INCLUDE_SYNC_NOW; off when the setting is missing.
		boolean showSyncNow = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncNow", false);
		if (showSyncNow) {
			MenuItemCompat.setShowAsAction(menu.add(0, REFRESH_ID, 0, "Refresh").setIcon(R.drawable.navigation_refresh),
					MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}
		// The menu is shown when the helper wants it or the refresh item was added; the helper is
		// called first, so it runs either way.
		return helper.onCreateOptionsMenu(menu) || showSyncNow;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return helper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
