/*
 * Hosts one menu item's content fragment inside a drawer layout. It also runs the launch-time work
 * around that content: analytics sessions, weather alerts, sponsor and DFP ads, the revision
 * check, the data collection form, beacons and topic subscriptions. Every onCreate overload
 * funnels into one private method. That method resolves the item and the fragment, picks a layout,
 * and wires the action bar and drawer. When the intent carries JustLaunched, it starts the
 * post-launch task, which calls back into onPostLaunchCompleted. Navigation from the slider
 * arrives through handleItemSelected, which either swaps the hosted fragment in place or starts a
 * new activity.
 */
package com.zenvevia.amp.lib.base;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.Constants;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.qrcode.QrCaptureActivity;
import com.zenvevia.amp.lib.slider.DrawerHandledListener;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.subscriptions.TaskPushRegistration;
import com.zenvevia.amp.lib.subscriptions.Topic;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.AsyncPreferenceUtil;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.List;

import javax.inject.Inject;

/**
 * Base Fragment-based Activity for showing menu item detail
 */
public class AmpFragmentActivity extends HomeActivity implements DrawerHandledListener,
   PostLaunchTask.PostLaunchCompletedListener {

   @Inject
   BillingManager billingManager;

   @Inject
   BaseActivityHelper helper;

   @Inject
   SyncCallableService callableSvc;

   @Inject
   DownloadMessagesCallable downloadMessageCallable;

   @Inject
   CheckRevisionTask checkRevisionTask;

   @Inject
   ServiceManager serviceManager;

   @Inject
   Factory factory;

   @Inject
   PostLaunchTask postTask;

   @Inject
   SponsorService sponsorService;

   @Inject
   HostProvider hostProvider;

   /**
    * Name of the private preferences file that remembers whether the drawer should open
    * automatically on launch.
    */
   public static final String DRAWER_PREFS = "DrawerPrefs";
   /**
    * Key in DRAWER_PREFS, read with a default of true in onCreate and written as false once the
    * drawer is first opened.
    */
   public static final String SHOW_DRAWER = "ShowDrawerOnLaunch";
   private final static String TAG = "DFP-AmpFragmentActivity";

   /**
    * Fragment currently hosted in R.id.layout; it is replaced in handleItemSelected and saved in
    * onSaveInstanceState.
    */
   private Fragment fragment;
   /**
    * Set when the fragment came from saved state, which stops onCreate from adding it to the
    * layout a second time.
    */
   private boolean alreadyAdded;
   /**
    * Ad container found in updateDFP; it stays null until updateDFP runs for a positive item id
    * under DFP sponsorship.
    */
   LinearLayout ll_pass; //enclosing LinearLayout
   public View mView;

   private View sponsorButton;

   private DrawerLayout drawerLayout;
   private ActionBarDrawerToggle drawerToggle;
   private SlideMenuFragment sliderFragment;

   /**
    * Result of the background revision check; onCreateOptionsMenu uses it to pick the alert or the
    * plain refresh icon.
    */
   private boolean updatesAvailable;
   private boolean isTopLevel = false;
   /**
    * True when the launching item is a menu whose menutype is toggle; such items use the toggle
    * layout and their fragment is neither added nor saved.
    */
   private boolean isToggle = false;
   /**
    * Once set, it makes handleItemSelected start a new activity instead of swapping fragments in
    * this one.
    */
   private boolean priorToggle =false;
   /**
    * Set true in onActivityResult and cleared in onPause, so a resume that follows an activity
    * result skips the sponsor bar check.
    */
   private boolean showSponsorAd = false;
   /**
    * Item id taken from the Id extra; it is used for the second DFP update and for the sponsor
    * bar.
    */
   private int itemId;

   /** Title shown in the action bar while the drawer is closed. */
   private String titleToShow;

   /**
    * Called when the activity is starting
    */
@Override
public void onStart() {
// Starts a Flurry session and, unless the is_pbn flag is set, starts weather alerts; onStop undoes
// both under the same flag.
super.onStart();
FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
if (!getResources().getBoolean(R.bool.is_pbn)) {
	helper.startWeatherAlerts(); } }

   /**
    * Called when the activity is ending
    */
   @Override
   public void onStop() {
      super.onStop();

      FlurryAgent.onEndSession(this);
      if(!getResources().getBoolean(R.bool.is_pbn)) {
         helper.stopWeatherAlerts();
      }
   }



   /**
    * Called when the activity is first created
    */
   @Override
   public void onCreate(Bundle onSaveInstanceState)
   {
      // Passes no fragment and no class name, so the content comes from the item in the intent, if
      // there is one.
      onCreate(onSaveInstanceState, (Fragment)null, null);
   }

   public void onCreate(Bundle onSaveInstanceState, Fragment frag) {
      onCreate(onSaveInstanceState, frag, null);
   }

   public void onCreate(Bundle onSaveInstanceState, String fragment2load)
   {
      onCreate(onSaveInstanceState, null, fragment2load);
   }

   /**
    * Resolves the fragment in priority order: first a class name (restored from saved state, or
    * created by reflection with the intent extras as arguments), then an explicit fragment, then
    * the item routed through navManager.
    */
   private void onCreate(Bundle onSaveInstanceState, Fragment frag, String fragment2load) {
      super.onCreate(onSaveInstanceState);
      getComponent().inject(this);

      showSponsorAd = false;
      isToggle = false;
      // A nonzero ItemIdToLoad wins; the item is then looked up by id, and the serialized Item
      // extra is ignored.
      int itemIdToLoad = this.getIntent().getIntExtra("ItemIdToLoad", 0);
      Item mItem;
      if (itemIdToLoad == 0) {
         mItem = (Item) this.getIntent().getSerializableExtra("Item");
      } else {
         mItem = ItemManager.getItemForId(itemIdToLoad);
      }

      // check if it is a toggle menu layout view
      String itemType = "";
      if(mItem != null) {
         itemType = mItem.getItemType();
      }
      // Both comparisons ignore case; for example, item type Menu with menutype TOGGLE sets
      // isToggle and selects toggle_menu_new.
      if (!Utils.isNullOrEmpty(itemType) && (itemType.equalsIgnoreCase("menu"))) {
      	String menuType = mItem.getItemExtraProperty("menutype");
      	if (!Utils.isNullOrEmpty(menuType)) {
            isToggle = menuType.equalsIgnoreCase("toggle"); }
      }

      int viewSelector;
      if(isToggle)
      {
         viewSelector = R.layout.toggle_menu_new;
      } else
      {
         viewSelector = R.layout.activity_menu;
      }
      // The layout must be set before any findViewById call below; both layouts are expected to
      // contain drawer_layout.
      setContentView(viewSelector);
      mView = findViewById(R.id.drawer_layout);

      String tle = getIntent().getStringExtra("Name");
      this.helper.onCreate(tle);

      // First DFP pass, using ItemIdToLoad; a second pass later uses the Id extra, so a launch may
      // request ads twice.
      updateDFP(itemIdToLoad);


      if (fragment2load != null) {
         Log.d(TAG, "looking for fragment with key:" + fragment2load);
         if (onSaveInstanceState != null) {
         // The saved fragment is looked up by the key stored under savedFragmentName in
         // onSaveInstanceState.
         fragment = this.getSupportFragmentManager().getFragment(onSaveInstanceState, onSaveInstanceState.getString("savedFragmentName"));
         alreadyAdded = true;
      } else {
         try {
            // Reflection needs a public no-argument constructor; if it fails, the stack trace is
            // printed and fragment stays null, so nothing is added.
            fragment = (Fragment)Class.forName(fragment2load).newInstance();
            fragment.setArguments(this.getIntent().getExtras());
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         } catch (InstantiationException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         }
      }
      } else if (frag != null) {
         this.fragment = frag;
         // A fresh Bundle is used when the intent has no extras, so the fragment never gets null
         // arguments.
         Bundle bundle = this.getIntent().getExtras();
         if(bundle == null) {
            bundle = new Bundle();
         }
         this.fragment.setArguments(bundle);
      } else if (mItem != null) {
         // go thru the nav manager to get the intent
         Intent intent = this.navManager.getIntentForItem(mItem);
         // The current extras are merged into the navigation intent, and the merged extras are
         // written back so the activity intent also holds what navManager added.
         intent.putExtras(this.getIntent());
         fragment = this.navManager.getFragment(intent);
         this.getIntent().putExtras(intent.getExtras());

      }

      // Fallback restore for the frag and item paths: a recreated activity reuses the saved
      // fragment instead of the new one built above.
      if (!alreadyAdded && onSaveInstanceState != null && onSaveInstanceState.getString("savedFragmentName") != null) {
         fragment = this.getSupportFragmentManager().getFragment(onSaveInstanceState, onSaveInstanceState.getString("savedFragmentName"));
         alreadyAdded = true;
      }

      titleToShow = this.getIntent().getStringExtra("Name");
      setTitle(titleToShow);

      if(fragment!=null)
      {
         // only add to layout if we haven't already (i.e., saved instance state)
         // and if we aren't using a toggle
         if (!alreadyAdded) {
            // In the toggle layout the fragment is built but never attached here.
            if (!isToggle) {
               fragment.setHasOptionsMenu(true);
               FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
               ft.add(R.id.layout, fragment);
               ft.commit();
            }
         }
      }
      isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);

      if (!isTopLevel) {
         // show back button with up arrow
         if (getSupportActionBar() != null) {
            AppStyler.setDisplayHomeAsUpEnabled(this, true);
         }
      }
      drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
      // set up updates available icon if this activity was just launched from outside
      if (this.getIntent().getBooleanExtra("JustLaunched", false) && LibraryApplication.getAppDomainSettingBoolean(Constants.ADS_INCLUDE_SYNC_NOW, false)) {
         // setup listener so we can refresh once a revision check is complete
         checkRevisionTask.setRevisionCheckListener(new CheckRevisionTask.RevisionCheckListener() {
            @Override
            public void revisionCheckComplete(boolean updatesAvailable) {
               AmpFragmentActivity.this.updatesAvailable = updatesAvailable;
               AmpFragmentActivity.this.supportInvalidateOptionsMenu();
            }
         });
         // run revision check in background
         checkRevisionTask.execute();
      }

      if (LibraryApplication.isSliderNavigation()) {
         // get reference to our slider
         sliderFragment = (SlideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.drawer);
         // The slider fragment is looked up from the layout and reports item choices and close
         // requests back through DrawerHandledListener.
         sliderFragment.setDrawerListener(this);
         setupDrawerMenu(onSaveInstanceState);
         // Automatic opening applies only when no ItemIdToLoad was given, the intent says
         // JustLaunched, and the stored preference is still true.
         if (itemIdToLoad == 0) {
         // if just launched show slide out menu if last preference was to show it
            SharedPreferences prefs = getSharedPreferences(DRAWER_PREFS, Context.MODE_PRIVATE);
            boolean shouldShow = prefs.getBoolean(SHOW_DRAWER, true);
            if (shouldShow && (this.getIntent().getBooleanExtra("JustLaunched", false))) {
               drawerLayout.openDrawer(Gravity.LEFT);
            }
         }
      } else {
         // Without slider navigation the drawer is locked closed, so it cannot be swiped open.
         drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
      if (this.getIntent().getBooleanExtra("JustLaunched", false)) {
         // Passes this activity as the completion listener; onPostLaunchCompleted runs when the
         // task finishes.
         postTask.execute(this);
      }
      // Read after the first DFP pass, so a nonzero Id extra refreshes the ads for this item.
      itemId = this.getIntent().getIntExtra("Id", 0);
      updateDFP(itemId);

      String url = LibraryApplication.getAppDomainSetting("navbartitleimage");
      // A custom logo bar replaces the text title only when the navbartitleimage setting is
      // present and non-empty.
      if (url != null && !url.isEmpty()) {
         setupActionBar();
      }

      if (isTopLevel) {
         // Top-level screens show the drawer icon in place of the up arrow, tinted with the
         // configured back button color; the default is white.
         Drawable threeBarIcon = getResources().getDrawable(R.drawable.ic_drawer);

         int color = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
         threeBarIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
         getSupportActionBar().setHomeAsUpIndicator(threeBarIcon);
      }
   }

    /**
     * Turns the action bar into a black bar that shows the configured logo in the center and hides
     * the text title.
     */
    private void setupActionBar() {
        ActionBar toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        View viewtoolbar = getLayoutInflater().inflate(R.layout.toolbar, null);
        viewtoolbar.setBackgroundColor(Color.BLACK);

        String url = LibraryApplication.getAppDomainSetting("navbartitleimage");
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        ImageView logo = (ImageView)viewtoolbar.findViewById(R.id.toolbar_logo);

        // Glide loads the logo from the navbartitleimage URL asynchronously.
        Glide.with(this).load(url).into(logo);

        toolbar.setCustomView(viewtoolbar, params);
        toolbar.setDisplayShowCustomEnabled(true);
        toolbar.setDisplayShowTitleEnabled(false);

        AppStyler.setDisplayHomeAsUpEnabled(this, true);

        // Uses a transparent color resource as the icon, so no app icon shows beside the logo.
        toolbar.setIcon(R.color.transparent);
        toolbar.setHomeButtonEnabled(true);

    }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      if (LibraryApplication.isSliderNavigation()) {
         // drawerToggle exists only for top-level screens in slider mode, hence the null checks
         // here and in onConfigurationChanged.
         if (drawerToggle != null) {
            drawerToggle.syncState();
         }
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if (LibraryApplication.isSliderNavigation()) {
         if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
         }
      }
   }

   /**
    * Rebuilds the menu, which onCreateOptionsMenu suppresses while the drawer is open, and
    * restores the item title.
    */
   private void onDrawerClosed() {
      supportInvalidateOptionsMenu(); // ActionBar options menu
      setTitle(titleToShow);
   }

   private void onDrawerOpened() {
      supportInvalidateOptionsMenu(); // ActionBar options menu
      setTitle(getString(R.string.app_name));
      AsyncPreferenceUtil util = new AsyncPreferenceUtil(DRAWER_PREFS);
      // Once the user has seen the drawer, it stops opening automatically on later launches.
      util.saveValue(SHOW_DRAWER, false);
      Log.d(TAG, "drawer opened!!!!");
   }

   private void setupDrawerMenu(Bundle savedInstanceState) {

      // Top-level screens get an ActionBarDrawerToggle that drives the home icon; other screens
      // get a plain listener with the same open and close handling.
      if (getIntent().getBooleanExtra("IsTopLevel", false)) {
         drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer /* nav drawer image to replace 'Up' caret */,
             R.string.open_drawer /* "open drawer" description for accessibility */,
             R.string.close_drawer /* "close drawer" description for accessibility */) {
            @Override
            public void onDrawerClosed(View view) {
               AmpFragmentActivity.this.onDrawerClosed();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
               AmpFragmentActivity.this.onDrawerOpened();
            }
         };
         drawerLayout.setDrawerListener(drawerToggle);
      } else {
         drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
              AmpFragmentActivity.this.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
               AmpFragmentActivity.this.onDrawerClosed();
            }
         });
      }

      AppStyler.setDisplayHomeAsUpEnabled(this, true);

   }

   /**
    * Called when the activity is resumed
    */
   @Override
   protected void onResume()
   {
      Log.d("DFP-AmpFragmentActivity-onResume():", "Entered");
      super.onResume();
      // Beacon scanning leaves background mode while this activity is visible; onPause switches it
      // back.
      if (this.beaconManager.isBound(this)) {
         this.beaconManager.setBackgroundMode(false);
      }

      this.helper.onResume();

      sponsorButton = findViewById(R.id.sponsor_bar);
      boolean hidesponsor = getIntent().getBooleanExtra("hidesponsor", false);
      // The sponsor bar is shown unless the intent sets hidesponsor or the resume follows an
      // activity result.
      if (sponsorButton != null && !hidesponsor) {
         if(!showSponsorAd) {
            sponsorService.checkSponsorBarAndShow(sponsorButton, this, this.itemId);
         }
      }

   }

   /**
    * Called when the activity is paused
    */
   @Override
   protected void onPause()
   {
      super.onPause();

      this.helper.onPause();
      showSponsorAd = false;
      if (this.beaconManager.isBound(this)) {
         this.beaconManager.setBackgroundMode(true);
      }

      //stop banner refresh timer
      sponsorService.pauseSponsorBar();
   }

   /**
    * Called when the activity is destroyed
    */
   @Override
   protected void onDestroy()
   {
      super.onDestroy();

      // Beacons are unbound on every destroy, including recreation after a configuration change.
      this.beaconManager.unbind(this);
   }

   /**
    * Called to save the fragments state
    */
   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // Writes a fixed entry before the superclass saves its state, so the bundle always holds at
      // least one key.
      outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
      super.onSaveInstanceState(outState);
      // only save off the fragment details if we are in a non toggle
      if (!isToggle && fragment != null){
         Log.d(TAG, "saving fragment with key " + fragment.getClass().getName());
         getSupportFragmentManager().putFragment(outState, fragment.getClass().getName(), fragment);
         outState.putString("savedFragmentName", fragment.getClass().getName());
      }
   }

   /**
    * Called when the back button is pressed
    */
   @Override
   public void onBackPressed()
   {
      // An activity opened with the c2dm extra has no screen of this app beneath it, so back first
      // starts the main screen.
      boolean launchedByC2dm = this.getIntent().hasExtra("c2dm");
      if (!launchedByC2dm)
      {
         finish();
      }
      else
      {
         this.startActivity(this.helper.getMainIntent());
         finish();
      }
   }

   /**
    * Starts the system search with app data: nearMe false and the current map id.
    */
   private void handleSearch()
   {
      Bundle appDataBundle = new Bundle();
      appDataBundle.putBoolean("nearMe", false);
      int mapId = LocationInfoManager.getMapId();
      Log.d(TAG, "have mapId:" + mapId);
      appDataBundle.putInt("mapId", mapId);

      startSearch(null, false, appDataBundle, false);
   }

   @Override
   public boolean onSearchRequested()
   {
      boolean returnValue = true;

      boolean includeSearch = LibraryApplication.getAppDomainSettingBoolean("IncludeSearchButton", false);

      // When search is disabled, an alert is shown and the superclass result is returned instead
      // of true.
      if (includeSearch)
      {
         this.handleSearch();
      }
      else
      {
         AlertService.presentAlert(this, getString(R.string.search_unavailable_title), getString(R.string.search_unavailable_text));
         returnValue = super.onSearchRequested();
      }

      return returnValue;
   }

   /**
    * called by slider fragment
    */
   @Override
   public void closeDrawer() {
      // Called by the slider fragment after it handles a selection.
      drawerLayout.closeDrawers();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      boolean returnValue = false;
      View sliderView = findViewById(R.id.drawer);

      // While the slider drawer is open, no items are added and false is returned, so the action
      // bar shows no options.
      if (!(LibraryApplication.isSliderNavigation() && drawerLayout != null && sliderView != null && drawerLayout.isDrawerOpen(sliderView))) {
         boolean showSyncNow = false;
         if (this.getIntent().getBooleanExtra("IsTopLevel", false)) {
            showSyncNow = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncNow", false);
            Log.d(TAG, "show sync now:" + showSyncNow);
            if (showSyncNow) {
               returnValue = true;
               // The alert icon appears once the revision check has reported updates.
               int drawable = updatesAvailable ? R.drawable.navigation_refresh_alert : R.drawable.navigation_refresh;

               //noinspection deprecation
               MenuItemCompat.setShowAsAction(
                  menu.add(0, MainActivity.REFRESH_ID, 0, "Refresh").setIcon(drawable),
                  MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }
         }
         boolean returnValueOfHelpersMenuProcessing = this.helper.onCreateOptionsMenu(menu);  // the helper tells us if we should display menu
         // The menu is shown when the helper asks for it or the sync item was added.
         returnValue = returnValueOfHelpersMenuProcessing || showSyncNow; // we show menu if either the sync now is there or helper tells us to
      }
      return returnValue;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean returnValue;
      switch (item.getItemId()) {
         case android.R.id.home: {
            // When the conditions do not hold, control falls through to the default branch, so the
            // helper and the superclass handle home instead.
            if (LibraryApplication.isSliderNavigation() && getIntent().getBooleanExtra("IsTopLevel", false)
                && drawerLayout != null) {
               View sliderView = findViewById(R.id.drawer);
               // logo button was pressed, if slider is showing then close, otherwise show slider
               if (sliderView != null && drawerLayout.isDrawerOpen(sliderView)) {
                  drawerLayout.closeDrawer(sliderView);
               } else if (sliderView != null) {
                  drawerLayout.openDrawer(sliderView);
               }
               returnValue = true;
               break;
            }
         }
         default: {
            boolean helperO = this.helper.onOptionsItemSelected(item);
            Log.i(TAG, "helperO=" + helperO);
            // Both handlers always run, even when the helper already handled the item.
            boolean superO = super.onOptionsItemSelected(item);
            Log.i(TAG, "superO=" + superO);
            // The superclass handler is called once; the item counts as handled if either the
            // helper or the superclass handled it.
            returnValue = helperO || superO;
         }
      }
      return returnValue;
   }

   public Intent getMainIntent()
   {
      return this.helper.getMainIntent();
   }

   /**
    * Routes a slider selection to one of five outcomes, checked in order: maps, the QR scanner,
    * toggle menus, an in-place fragment swap on top-level screens, or a new AmpFragmentActivity.
    */
   @Override
   public void handleItemSelected(Item item) {

      // go through nav manager to get the intent
      Intent i = navManager.getIntentForItem(item);

      // check if it is a toggle menu layout view
      boolean isToggleLocal = false;
      // Matching ignores case; for example, menutype Toggle sends the item to ToggleMenuActivity.
      String toggle = item.getItemExtraProperty("menutype");
      if (!Utils.isNullOrEmpty(toggle)) {
         isToggleLocal = toggle.equalsIgnoreCase("toggle");
      }
      // if the prior toggle is the current one, set the flag true
      // so that when we go to the next fragment it knows
      // to start its own activity.
      if(isToggle){
         priorToggle=true;
      }
      String mapType = item.getItemExtraProperty("mapType");
      // Cartesian and Gps maps start the intent from navManager as a top-level screen with
      // CLEAR_TOP.
      if (mapType != null && (mapType.equalsIgnoreCase("cartesian") || mapType.equalsIgnoreCase("Gps"))) {
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         i.putExtra("IsTopLevel", true);
         startActivity(i);
      } else if ( item.getItemType().equalsIgnoreCase("qrcodescanner")) {
          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          i.putExtra("IsTopLevel", true);
          i.putExtra("Item", item);
          i.setClass(this, QrCaptureActivity.class);
          startActivity(i);
      } else if(isToggleLocal){
        // toggle menus get their own activity
         setTitle(titleToShow);
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         i.putExtra("IsTopLevel", true);
         i.putExtra("Item", item);
         i.setClass(this, ToggleMenuActivity.class);
         priorToggle=true;
         startActivity(i);
      } else if ((this.getIntent().getBooleanExtra("IsTopLevel", false)) && !priorToggle) {
         // replace current fragment with the one attached to the nav item that was clicked
         Fragment fragment = navManager.getFragment(i);
         FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
         // The old fragment is removed and the new one added in one transaction; the intent
         // extras, the title and the field are then updated to match the new item.
         trans.remove(this.fragment);
         trans.add(R.id.layout, fragment);
         trans.commit();
         this.getIntent().putExtras(fragment.getArguments());
         this.getIntent().putExtra("Item", item);
         // Reads the title from the new fragment's arguments, so those arguments must be set by
         // navManager.
         titleToShow = fragment.getArguments().getString("Name");
         setTitle(titleToShow);
         this.fragment = fragment;
         priorToggle = false;
       } else {
         // launch the activity!!!
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         i.putExtra("IsTopLevel", true);
         i.putExtra("Item", item);
         // Opens the item in a fresh AmpFragmentActivity marked as top level.
         i.setClass(this, AmpFragmentActivity.class);
         startActivity(i);
      }
   }

   /**
    * Callback for activity result
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data
   ) {
      // Makes the following onResume skip its sponsor bar check.
      showSponsorAd = true;
      boolean handled = false;
      // The billing helper gets the result first; the superclass sees it only when billing did not
      // handle it.
      if (billingManager.getBillingHelper() != null) {
         handled = billingManager.getBillingHelper().handleActivityResult(requestCode, resultCode,
        		 data); }
      if (!handled) {
         super.onActivityResult(requestCode, resultCode, data); }

      // data collection form finished with its close result
      if ((requestCode == 3676)
          && (resultCode == 102)) {
         finish();
      }
   }

   /**
    * Fills the banner container and may show an interstitial for the given item, but only under
    * DFP sponsorship; zero or negative ids do nothing.
    */
   private void updateDFP(int itemId) {
      Log.d(TAG + "-updateDFP():", "_itemId=" + itemId);
      SponsorService.SPONSOR_TYPE s_type = sponsorService.getSponsorType();
      Log.d(TAG + "-updateDFP():", "s_type=" + s_type);
      // Non-DFP sponsor types return here, so the ad logic below runs only for DFP.
      if (s_type != SponsorService.SPONSOR_TYPE.DFP) {
         Log.d(TAG + "-updateDFP():", "NOT DFP - return");
         return;
      }

      String ad;
      if (itemId > 0) {
         // The ad unit comes from ItemManager for this item; a null result clears the container
         // instead of requesting a banner.
         ad = ItemManager.getAdUnit(ItemManager.getItemForId(itemId));
         Log.d(TAG + "-updateDFP():", "ItemManager.getItemForId(itemId).getParentId()=" + ItemManager.getItemForId(itemId).getParentId());
         Log.d(TAG + "-updateDFP():", "ad=" + ad);
         ll_pass = (LinearLayout)findViewById(R.id.ll_adview);

         if (ad == null) {
            ll_pass.removeAllViews();
      } else { //If ad has a value (is not null):
         String _adUnitId = ad;
         Log.d(TAG + "-updateDFP():", "_adUnitId=" + _adUnitId);
         this.sponsorService.checkDFPBarAndShow(ll_pass, this, _adUnitId);
      }

      // An interstitialadunitid property on the item triggers a full-screen ad.
      final String inters = ItemManager.getItemForId(itemId).getItemExtraProperty("interstitialadunitid");
      Log.d(TAG + "-updateDFP():", "inters=" + inters);

      // Create the interstitialAd and request an ad:
      if (inters != null) {
            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd (this);
            interstitialAd.setAdUnitId(inters);
            PublisherAdRequest adRequest2 = new PublisherAdRequest.Builder().build();
            interstitialAd.loadAd(adRequest2);
            // The listener is attached after loadAd is called; the interstitial is shown as soon
            // as it loads.
            interstitialAd.setAdListener(new AdListener() {

               @Override
               public void onAdLoaded() {
                  Log.d(TAG + "-onAdLoaded():", "Entered");
                  interstitialAd.show();
               }

               @Override
               public void onAdFailedToLoad(int errorCode) {
                  super.onAdFailedToLoad(errorCode);
                  Log.d(TAG + "-onAdFailedToLoad():", "errorCode=" + errorCode);
                  // On failure, a message is built from the unit id and the error code; code 3 is
                  // labeled no fill.
                  String err = inters;

                  switch (errorCode) {
                     case 3: // no fill
                        err = err + " ERROR_CODE_NO_FILL";
                        break;
                     default: //ERROR_CODE_INVALID_REQUEST, ERROR_CODE_NETWORK_ERROR, ERROR_CODE_INTERNAL_ERROR
                        err = err + " " + errorCode;
                        break;
                  }
               }
         }); } }

   }

   /**
    * Returns the ad container last found by updateDFP; the result may be null.
    */
   public LinearLayout getLl_pass()
   {
      return ll_pass;
   }

   @Override
   public void onPostLaunchCompleted() {
      Log.d(TAG + "-onPostLaunchCompleted():", "Entered");

      // Runs after the post-launch task finishes, which happens only for launches that carried
      // JustLaunched.
      showIntelligentRatingPrompt();

      SponsorService.SPONSOR_TYPE s_type = sponsorService.getSponsorType();
      if (s_type == SponsorService.SPONSOR_TYPE.DFP) { // Ads have to be DFP ads to work.
         int itemIdToLoad = this.getIntent().getIntExtra("ItemIdToLoad", 0);
         Log.d(TAG + "-onPostLaunchCompleted():", "itemIdToLoad=" + itemIdToLoad);
         int itemId = itemIdToLoad;

         // Repeats the DFP update for ItemIdToLoad once launch work is done; a zero id skips it.
         if (itemId > 0) {
            String ad = ItemManager.getAdUnit(ItemManager.getItemForId(itemId));
            Log.d(TAG + "-onPostLaunchCompleted():", "ad=" + ad);
            updateDFP(itemId);
         }
      }  //End if DFP

      int formId = LibraryApplication.getAppDomainSettingInt("PrimaryUserDataFormId", 0);
      Log.i(TAG, "formId=" + formId);
      // When a primary form is configured and showForm allows it, the form starts for result;
      // otherwise beacons start right away.
      if (formId > 0){
         if(DataCollectionFormManager.showForm(formId)){
            Intent i = navManager.getIntentForItemId(formId);
            Log.i(TAG, "intent.getExtras()=" + i.getExtras());
            startActivityForResult(i, 3676);
         }else{
            initBeacons();
         }
      }else{
         initBeacons();
      }

      // handle subscriptions
      int subsId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
      if(subsId>0){
      	Log.i(TAG, "starting Subscription");
      	handleSubscriptions();
      }

   }

   @Override
   public void onSponsorsLoaded() {
      sponsorButton = findViewById(R.id.sponsor_bar);
      boolean hidesponsor = getIntent().getBooleanExtra("hidesponsor", false);
      if (sponsorButton != null && !hidesponsor) {
         sponsorService.checkSponsorBarAndShow(sponsorButton, this, itemId);
      }
   }

   /**
    * Marks the app as topic-based and sets the root topic id in static fields that other classes
    * share.
    */
   private void handleSubscriptions(){
   	int subsId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
      if (subsId > 0) {
         Log.i(TAG, "subsId=" + subsId);
         LibraryApplication.IS_TOPIC_APP = true;
         Topic.ROOT_ID = subsId;
         int firstLaunch = Utils.getPrefInt(this,
             "LaunchPrefs", "FirstLaunch", -1);
         Log.i(TAG, "firstLaunch=" + firstLaunch);
         Log.i(TAG, "LibraryApplication.IS_FIRST_LAUNCH=" + LibraryApplication.IS_FIRST_LAUNCH);
         // On first launch, the FirstLaunch preference is set to 0; the stored value read above is
         // only logged.
         if (LibraryApplication.IS_FIRST_LAUNCH) {
            Utils.setPrefInt(this,
                "LaunchPrefs", "FirstLaunch", 0);
            List<Item> l_raas = TopicUtils.getRequiredAndAutoSubscribed();
            Log.i(TAG, "l_raas=" + l_raas);
            if(l_raas!=null && l_raas.size()>0) {
               // Each required or auto-subscribed topic is registered for push, and its RSS and
               // event filters are turned on.
               for(Item ii : l_raas){
                  Topic topic = new Topic(ii);
                  Log.i(TAG, "req/auto t=" + topic);
                  new TaskPushRegistration(AmpFragmentActivity.this,
                      hostProvider, downloadMessageCallable, callableSvc).execute(topic, true);
                  TopicUtils.setFilteredRSS(topic, true);
                  TopicUtils.setFilteredEvents(topic, true);
               }
            }
            Log.i(TAG, "TopicUtils.getFilteredEvents()=" + TopicUtils.getFilteredEvents());
            // The subscription management screen opens afterwards only when TopicUtils says it
            // should.
            if (TopicUtils.shouldShowSubScreen()) {
               Intent i = navManager.getIntentForItemId(subsId);
               startActivity(i);
            }
         }
      }
   }

   /**
    * Service unbinding requests on this activity do nothing.
    */
   @Override
   public void unbindService(ServiceConnection serviceConnection) {
   }

   /**
    * Service binding requests on this activity do nothing and report that no binding was made.
    */
   @Override
   public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
      return false;
   }
}
