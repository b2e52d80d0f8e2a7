/*
 * Shows a location's menu as action bar tabs over a ViewPager. Creating the view starts
 * DownloadMenuItems, which loads the location's items off the main thread. When the load finishes,
 * a leading header item and a trailing footer item are split off, the footer is shown in a
 * WebView, and up to four qualifying items each get a tab and a pager page. The adapter is set on
 * the pager only after the tabs exist, and the pager and tab listeners keep the two selections in
 * step. The task is cancelled on destroy, on view destruction or on detach.
 */
package com.zenvevia.amp.lib.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the menu items of a location as action bar tabs, each backed by a page of a ViewPager.
 */
public class ToggleMenuLocationFragment extends AmpFragment implements
        ActionBar.TabListener {
    private static final String TAG = "ToggleMenuFragment";

    private Bundle arguments;

    /**
     * The running load task, or null once it has finished or been cancelled; setupUIElements
     * starts a new one only when this is null.
     */
    private DownloadMenuItems downloadMenuItemsTask;

    private AppSectionsPagerAdapter mAppSectionsPagerAdapter;

    /**
     * Caps both the number of tabs and the pager's off-screen page limit.
     */
    private static final int TABS_MAX_ALLOWED = 4;

    /**
     * The {@link android.support.v4.view.ViewPager} that will display the object collection.
     */
    private ViewPager mViewPager;
    /**
     * Items that got a tab, in tab order; the adapter's pages index into this list.
     */
    private List<Item> menuItems = new ArrayList<>();

    private Item header;
    private Item footer;

    private boolean fromLocation;

    private ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setupUIElements starts the load before the adapter, action bar and pager below exist;
        // onPostExecute runs later on the main thread, after this method returns, so they are
        // ready when it uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.toggle_menu);

        setupUIElements(view);
        setupBackground(view.findViewById(R.id.main_layout));

        arguments = getArguments();

        // fromLocation defaults to false when the key is missing.
        fromLocation = getArguments().getBoolean("fromLocation", false);

        if (getArguments() == null || getArguments().toString().trim().equalsIgnoreCase("") || !fromLocation) {
            Toast.makeText(getActivity(), "null", Toast.LENGTH_SHORT).show();
        }

        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getActivity()
                .getSupportFragmentManager());

        // The host must be an AppCompatActivity; the tabs use the support action bar's tab
        // navigation mode.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mViewPager = (ViewPager) view.findViewById(R.id.toggle_pager);
        // With a limit of four and at most four tabs, every page stays in memory once it has been
        // created.
        mViewPager.setOffscreenPageLimit(TABS_MAX_ALLOWED);
        mViewPager
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        actionBar.setSelectedNavigationItem(position);
                    }
                });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling from onDestroyView, onDestroy and onDetach is harmless, because the first
        // call clears the field.
        cancelDownloadMenuTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelDownloadMenuTask();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelDownloadMenuTask();
    }


    /**
     * cancel(true) may interrupt the task's thread, and a cancelled AsyncTask skips onPostExecute,
     * so no tabs are added afterwards.
     */
    private void cancelDownloadMenuTask() {
        if (downloadMenuItemsTask != null) {
            downloadMenuItemsTask.cancel(true);
            downloadMenuItemsTask = null;
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Tab positions equal page positions because both are filled in the same loop.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and reuses them,
     * so getItem normally runs once per position.
     */
    public class AppSectionsPagerAdapter extends FragmentPagerAdapter {

        public AppSectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The i-th page matches the i-th tab because both are added together in onPostExecute.
            // "IsTopLevel" is added before the fragment is built, so it reaches its arguments.
            Intent intent = navManager.getIntentForItem(menuItems.get(i));
            intent.putExtra("IsTopLevel", true);
            Fragment fragment = navManager.getFragment(intent);
            // Every page's fragment contributes to the options menu.
            fragment.setHasOptionsMenu(true);
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero until onPostExecute fills menuItems; the adapter is attached only after that.
            return menuItems.size();
        }
    }

    /**
     * Sets up the different app fields
     */
    public void setupUIElements(View view) {
        // Shows the info bar and starts the menu load; a second call while a task is still pending
        // does not start another one.
        setupInfoBar(view);

        // Load Menu items for this Location via another AsyncTask
        if (this.downloadMenuItemsTask == null) {
            downloadMenuItemsTask = new DownloadMenuItems();
            downloadMenuItemsTask.execute();
        }
    }


    /**
     * Sets up the webview for this state
     *
     * @param item Item to load within the webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebview(Item item, WebView webview) {
        // The item's content is reformatted by WebViewManager and loaded with a base URL in the
        // app's drawable resources, so relative image names resolve to drawables; background
        // colour 0 makes the WebView transparent.
        String content = item.getContent();

        WebViewManager wvMan = new WebViewManager(-1);
        String html = wvMan.reformatHtml(content, item.getItemType());

        String webviewBaseUrl = "file:///android_res/drawable/";

        webview.loadDataWithBaseURL(webviewBaseUrl, html, "text/html", "UTF8", null);
        webview.setVisibility(View.VISIBLE);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(0);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("internal")) {
                    String rowId = url.replaceFirst("internal://", "");
                    if (rowId.endsWith("/")) {
                        rowId = rowId.substring(0, rowId.length() - 1); // remove the trailing /
                    }
                    int itemSubId = Integer.parseInt(rowId);
                    int itemId = ItemManager.getItemIdForItemSubItem(itemSubId);
                    Item item = ItemManager.getItemForId(itemId);
                    navManager.handleItemClickAndLoadActivity(getActivity(), 0, item);
                } else if (url.startsWith("http")) {
                    // http and https links open in UrlActivity, titled "Info - " plus the host
                    // activity's Name extra, or titled with the information string when that extra
                    // is absent.
                    Intent intent = new Intent(getActivity(), UrlActivity.class);

                    String title = getActivity().getIntent().getStringExtra("Name");
                    if (title != null) {
                        title = "Info - " + title;
                    } else {
                        title = getString(R.string.information);
                    }
                    intent.putExtra("Name", title);
                    intent.putExtra("Content", url);

                    startActivity(intent);
                }
                // Returning true keeps every link, including schemes neither branch handles, from
                // loading inside the WebView.
                return true;
            }
        });

    }

    /**
     * Loads the location's menu items in the background and builds the tabs from them on the main
     * thread.
     */
    class DownloadMenuItems extends AsyncTask<Void, Void, Void>  {

        List<Item> tempItems;

        @Override
        protected Void doInBackground(Void... arg0) {

            // rootId is mapped to the location's item id, whose menu items become the candidate
            // tabs.
            int locationId = LocationInfoManager.getItemIdForLocation(rootId);
            tempItems = ItemManager.getMenuItemsNoHeaders(locationId);

            return null;
        }

        // when the background job is finished
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The fragment's view may be gone by the time loading ends; then nothing is built.
            if (getView() == null) // if the view doesn't exist, don't do anything
                return;

            // check if menu items have header and if so, set them

            if (tempItems.size() > 0
                    && tempItems.get(0).getItemType().equalsIgnoreCase("header")) {
                // Set header
                header = tempItems.remove(0);
                // The header is shown only if main_layout exists in the view.
                ViewGroup mainLayout = (ViewGroup) getView().findViewById(R.id.main_layout);

                if (mainLayout != null) {
                    setupStaticHeader(mainLayout, header);
                }
            }

            // The footer check runs after the header is removed, so one item can't be taken as
            // both. Example: header, A, footer leaves just A as a candidate.
            if (tempItems.size() > 0
                    && tempItems.get(tempItems.size() - 1).getItemType()
                    .equalsIgnoreCase("footer")) {
                // Remove Footer and put it into footer
                footer = tempItems.remove(tempItems.size() - 1);
                setupWebview(footer, (WebView) getView().findViewById(R.id.footer));
            }

            // Cleared here so a later setupUIElements call may start a new load.
            downloadMenuItemsTask = null;

            // loop through all items and create a tab for each
            int count = 0;
            // Walks the items until four tabs exist, counting an item only if checkMenuType
            // accepts it. Example: with menutype "list", items of types page, video and rssfeed
            // give tabs for page and rssfeed.
            for (int i = 0; i < tempItems.size(); i++) {
                // build item intent/idex bundle
                Intent intent = navManager.getIntentForItem(tempItems.get(i));
                if (count < TABS_MAX_ALLOWED) { // don't show more than 4
                    String menutype = intent.getStringExtra("menutype");
                    String itemType = tempItems.get(i).getItemType();
                    if(checkMenuType(menutype, itemType)){
                        count++;
                        menuItems.add(tempItems.get(i));

                        actionBar.addTab(actionBar.newTab().setText(tempItems.get(i).getName())
                                .setTabListener(ToggleMenuLocationFragment.this));
                    }
                } else {
                    break;
                }
            }
            // Attaching the adapter only now means getCount first sees the final tab count.
            mViewPager.setAdapter(mAppSectionsPagerAdapter);
        }

        /**
         * An item qualifies only when its intent has a menutype extra; then a gallery menutype, or
         * an item type of rssfeed or page, allows a tab. Example: menutype "list" with type "page"
         * gives true, while a null menutype gives false for any type.
         */
        private boolean checkMenuType(String menuType, String itemType) {
            boolean canShow = false;
            if(menuType != null){
                if(menuType.equalsIgnoreCase("gallery")){
                    canShow = true;
                }
                if(itemType.equalsIgnoreCase("rssfeed") || itemType.equalsIgnoreCase("page")){
                    canShow = true;
                }
            }

            return canShow;
        }

    }

}
