/*
 * Builds a tabbed screen for one menu. onCreate reads the menu id from the launching intent and
 * decides whether any child item involves favorites, then setupTabBar turns each child item into a
 * tab. Each tab's fragment is built once through NavigationManager only to capture its class and
 * arguments, which are stored in a TabInfo attached to the tab. TabsAdapter is both the pager's
 * adapter and the tab listener, and it rebuilds fragments from TabInfo on demand, so the
 * TabLayout's tab list decides page count and order. ShowedFragment and HideFragment let page
 * fragments react when their tab is shown or hidden.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.zenvevia.amp.lib.util.AppStyler;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the items of a menu as tabs. Selecting one of the tabs shows the
 * contents of that item, which can be sub-menus.
 */
public class ToggleMenuActivity extends AmpFragmentActivity{

    public static final String TITLEBAR_FONT_COLOR_ADS = "TitleBarFontColor";
    private static final String TITLEBAR_BACKGROUND_COLOR_ADS = "TitleBarBackgroundColor";
    /**
     * Setting key read in setupTabBar for the divider colour; when it is unset or blank the
     * divider keeps its layout colour.
     */
    public static final String BACKGROUND_COLOR_ADS = "backgroundcolor";

    private static final String TAG = "ToggleMenuActivity";

    /**
     * Extras of the launching intent, kept so setupTabBar can read the button colour settings from
     * them.
     */
    private Bundle extras;

    TabLayout tabLayout;

    /**
     * Child items of the menu, one candidate tab each; filled in setupTabBar, so it is null until
     * onCreate has run.
     */
    public List<Item> tabItems;
    int rootId;
    /**
     * Set in onCreate; when true, every tab selection calls notifyDataSetChanged so the pages are
     * rebuilt.
     */
    public boolean favoritable = false;
    /**
     * Menu id from the intent extra "Id"; 0, the default when the extra is absent, makes
     * setupTabBar show the root items.
     */
    public int itemId = 0;

    /**
     * Fragment of the most recently selected tab, set in onTabSelected.
     */
    public Fragment visibleFragment;

    @Inject
    NavigationManager navManager;

    /**
     * Created in setupTabBar; its constructor links the pager and tabLayout, so tabLayout must
     * already be assigned.
     */
    TabsAdapter mTabsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupTabBar, which uses navManager to build intents and
        // fragments.
        getComponent().inject(this);
        extras = this.getIntent().getExtras();
        this.itemId = getIntent().getIntExtra("Id", 0);

        // An explicit "hasfavoritableitems" value ends the scan only when it is "true"; "false"
        // lets the scan go on, and an item of type myfavorites also makes the screen favoritable.
        // Example: items with values false, none, then a myfavorites item end with favoritable
        // true.
        List<Item> chex = ItemManager.getMenuItems(this.itemId);
        for (Item i : chex) {
            String favStr = i.getItemExtraProperty("hasfavoritableitems");
            if (favStr != null && !favStr.isEmpty()) { // has this property, should be true or false (any other case will just be determined by whether or not it's a myFavorites)
                this.favoritable = favStr.equalsIgnoreCase("true"); //check to see if true or false
                if (favoritable) {
                    break;
                }
            }
            if (i.getItemType().equalsIgnoreCase("myfavorites")) {
                this.favoritable = true;
                break;
            }
        }
        // mView serves as the activity's root view; setupTabBar looks up the divider, pager and
        // tab layout in it.
        setupTabBar(mView);
    }

    /**
     * Fills out and shows the tab bar.
     *
     * @param view The root view for the activity.
     */
    private void setupTabBar(View view) {
        // get items for menu and setup so we can use them.
        if (this.itemId == 0)
            this.tabItems = ItemManager.getRootItems();
        else
            this.tabItems = ItemManager.getMenuItemsNoHeaders(this.itemId);

        // The divider is shown in every case and is tinted only when the backgroundcolor setting
        // is non-blank after trimming.
        ImageView divider = (ImageView) view.findViewById(R.id.divider);
        String backgroundColor = LibraryApplication.getAppDomainSetting(BACKGROUND_COLOR_ADS);

        if (null != backgroundColor && backgroundColor.trim().length() > 0) {
            int bkgColor = ColorService.getColorInt(backgroundColor);
            divider.setBackgroundColor(bkgColor);
        }

        divider.setVisibility(View.VISIBLE);

        // find the pager and show it
        NonSwipeableViewPager pager = (NonSwipeableViewPager) view.findViewById(R.id.pager);
        pager.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setVisibility(view.VISIBLE);

        AppStyler.styleTabLayout(tabLayout);

        // Tab colours come from the launching intent's extras through SettingsManager, and each
        // string is converted by ColorService before use.
        String buttonColorString = SettingsManager.getStringSetting(extras, "ButtonColor");
        String buttonPressedColorString = SettingsManager.getStringSetting(extras, "ButtonPressedColor");
        String buttonTextColorString = SettingsManager.getStringSetting(extras, "ButtonTextColor");
        String buttonPressedTextColorString = SettingsManager.getStringSetting(extras, "ButtonPressedTextColor");

        int buttonColor = ColorService.getColorInt(buttonColorString);
        int buttonPressedColor = ColorService.getColorInt(buttonPressedColorString);
        int buttonTextColor = ColorService.getColorInt(buttonTextColorString);
        int buttonPressedTextColor = ColorService.getColorInt(buttonPressedTextColorString);

        tabLayout.setBackgroundColor(buttonColor);
        tabLayout.setSelectedTabIndicatorColor(buttonPressedColor);
        tabLayout.setTabTextColors(buttonTextColor, buttonPressedColor);

        // ViewPager raises limits below 1 to 1, so one page on each side of the current one is
        // still kept.
        pager.setOffscreenPageLimit(0);

        // Built before any tab exists; addTab then attaches each TabInfo and refreshes the
        // adapter.
        mTabsAdapter = new TabsAdapter(this, pager);

        // iterate over all the tabs in this tab bar
        final int limit = tabItems.size();
        for (int i = 0; i < limit; i++) {
            Item tabItem = tabItems.get(i);
            // When the floating button is enabled, the item whose id matches floatingbuttonitemid
            // gets no tab; both settings are read again for every item.
            if(LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false) && tabItem.getId() == LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid",-1)) { //the floating button item is not shown as a tab
                continue;
            }
            String itemType = tabItem.getItemType();

            // this handles daily tabs
            if (itemType.equalsIgnoreCase("dailytabs")) {
                itemType = tabItem.getItemType();
            }

            // Map items take their type from NavigationManager, so the tab id carries the concrete
            // map type.
            if(itemType.equalsIgnoreCase("Map")){
                itemType = navManager.getMapType(tabItem);
            }

            // Example: item 12 of type page gives the tab id "12_page", which becomes the TabInfo
            // tag.
            String tabId = tabItem.getId() + "_" + itemType;

            // add tab to bar
            TabLayout.Tab tab = tabLayout.newTab();

            // A string resource named tab1, tab2 and so on overrides the item name as the label; i
            // also counts skipped items, so numbering follows the item list, not the visible tabs.
            String tabName = "tab" + (i + 1);

            // getIdentifier returns 0 when no such resource exists, which selects the item name
            // instead.
            int tabNameId = getResources().getIdentifier(tabName, "string", getPackageName());

            if (tabNameId != 0) {
                tab.setText(getString(tabNameId));
            } else {
                tab.setText(tabItem.getName());
            }

            // An item NavigationManager cannot open gets no tab, and the TabLayout.Tab made above
            // is dropped.
            Intent intent = navManager.getIntentForItem(tabItem);
            if (intent == null) { // no intent for this item. Skip.
            	continue;
            }
            // The fragment is built only to find its class and arguments. It is built after the
            // extras below are put into the intent, so they reach that fragment's arguments.
            
            if(getResources().getBoolean(R.bool.is_pbn) && i == 0){
            	// Only the first item of the list, and only when the is_pbn resource flag is true,
            	// is marked as home page with the SOS option.
            	intent.putExtra("showSOS", true);
        		intent.putExtra("IsHomePage", true);
            }
            
            intent.putExtra("isTab", true);
            intent.putExtra("IsTopLevel", true);
            Fragment fragment = navManager.getFragment(intent);

            // Only the class and arguments are kept; this instance is discarded and getItem later
            // builds fresh fragments from them. An item with no fragment gets no tab.
            if (fragment != null) {
                fragment.setHasOptionsMenu(true);
                mTabsAdapter.addTab(tab, fragment.getClass(), fragment.getArguments(), tabId, tabItem.getId());
            }

            // Reserves room at the bottom of the pager equal to the sponsor bar height.
            int sponsorButtonHeight = (int) this.getResources().getDimension(R.dimen.sponsor_bar_height);
            pager.setPadding(0, 0, 0, sponsorButtonHeight);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * This is a helper class that implements the management of tabs and all
     * details of connecting a ViewPager with associated TabLayout.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter implements
            TabLayout.OnTabSelectedListener {
        private final Context mContext;
        private final ViewPager mViewPager;
        private static final int NOT_SET = -1;
        /**
         * Index of the first page reported to pageSelected; it is set once and not changed
         * afterwards.
         */
        private int previousTabIndex = -1;

        /**
         * Registers itself as the pager's adapter and as the tab listener, and adds a
         * TabLayoutOnPageChangeListener so swipes move the tab selection; tabLayout must be
         * assigned before this runs.
         */
        public TabsAdapter(AppCompatActivity activity, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mContext = activity;
            mViewPager = pager;
            mViewPager.setAdapter(this);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout)); // keep the tab and viewpager in sync

            tabLayout.setOnTabSelectedListener(this);

            // A second page listener forwards each selected page to pageSelected.
            ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mViewPager.addOnPageChangeListener(listener);

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Every tab carries the TabInfo tag set in addTab; a tab added any other way would
            // fail this cast.
            int itemId = ((TabInfo) tab.getTag()).itemId;
            Log.d(TAG + "-onTabSelected():", "tab itemId=" + itemId);
            Log.d(TAG + "-onTabSelected():", "tab.getTag()=" + ((TabInfo) tab.getTag()).tag);

            TabInfo tabInfo = (TabInfo) tab.getTag();

            Log.d(TAG + "-onTabSelected():", "setting visible tab.getTag()=" + ((TabInfo) tab.getTag()).tag);
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
            // all its pages, so favorites lists show fresh data.
            if (favoritable) { // have the view redrawn if this screen's tabs contain myFavorites.
                notifyDataSetChanged();
            }

            // instantiateItem returns the fragment the adapter already holds for this position or
            // builds one through getItem; it runs before setCurrentItem, so the fragment is told
            // it is showing before the pager moves.
            visibleFragment = (Fragment) instantiateItem(mViewPager, tab.getPosition());
            Log.i(TAG, "visibleFragment.getClass()=" + visibleFragment.getClass());
            Log.d(TAG, "set visibleFragment, is it null?=" + (visibleFragment == null));
            
            // Fragments implementing ShowedFragment receive the tab's item id and are marked as
            // showing.
            if (visibleFragment instanceof ShowedFragment) {
                ((ShowedFragment) visibleFragment).onShowedFragment(tabInfo.itemId);
                ((ShowedFragment) visibleFragment).setIsShowing();
			}

            // Selecting a tab moves the pager; the TabLayoutOnPageChangeListener does the reverse
            // for swipes.
            mViewPager.setCurrentItem(tab.getPosition());

        }


        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

            Log.d(TAG + "-onTabUnselected():", "tab.getTag()=" + ((TabInfo) tab.getTag()).tag);

           // Fetches the fragment of the tab being left the same way, so it can be told it is
           // hidden.
           Fragment fragmentToHide = (Fragment) instantiateItem(mViewPager, tab
                        .getPosition());
            
            if (fragmentToHide instanceof HideFragment) {
				((HideFragment) fragmentToHide).onHideFragment();
                ((HideFragment) visibleFragment).setIsHidden();
			}

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        /**
         * Only records the first page index seen; the tab itself is already selected by the
         * TabLayoutOnPageChangeListener.
         */
        public void pageSelected(int position) {
            TabInfo tag = (TabInfo) tabLayout.getTabAt(position).getTag();


            if (previousTabIndex == NOT_SET) {
                previousTabIndex = position;
                //tab is already set since the tabLayout correctly recognized the selected tab
            }

        }

        /**
         * Tab and TabInfo are added together, so tab index and page index stay equal;
         * notifyDataSetChanged lets the pager pick up the new count from getCount.
         */
        public void addTab(TabLayout.Tab tab, Class<?> clss, Bundle args, String tag, int itemId) {
            TabInfo info = new TabInfo(clss, args, tag, itemId);
            tab.setTag(info);
            tabLayout.addTab(tab);

            notifyDataSetChanged();
        }

        /**
         * Recipe for one page: fragment class and arguments, plus the tab id and the item id.
         */
        final class TabInfo {
            private final Class<?> clss;
            private final Bundle args;
            public final String tag;
            public final int itemId;

            TabInfo(Class<?> _class, Bundle _args, String _tag, int _id) {
                clss = _class;
                args = _args;
                tag = _tag;
                itemId = _id;

            }

            /**
             * Combines args, class and tag with the multiplier 31; itemId is left out, as in
             * equals.
             */
            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                result = prime * result + ((args == null) ? 0 : args.hashCode());
                result = prime * result + ((clss == null) ? 0 : clss.hashCode());
                result = prime * result + ((tag == null) ? 0 : tag.hashCode());
                return result;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (obj == null)
                    return false;
                if (getClass() != obj.getClass())
                    return false;
                TabInfo other = (TabInfo) obj;

                // Deal with args ourself as we need to call equals for each
                // field
                if (args == null) {
                    if (other.args != null)
                        return false;
                } else {
                    // Only this object's keys are walked, and each must exist in the other bundle
                    // with an equal value.
                    for (String currArgsKey : args.keySet()) {
                        if (!other.args.containsKey(currArgsKey))
                            return false;
                        if (!args.get(currArgsKey).equals(
                                other.args.get(currArgsKey)))
                            return false;
                    }
                }

                if (clss == null) {
                    if (other.clss != null)
                        return false;
                } else if (!clss.equals(other.clss))
                    return false;
                if (tag == null) {
                    if (other.tag != null)
                        return false;
                } else if (!tag.equals(other.tag))
                    return false;

                return true;
            }
        }

        @Override
        public int getCount() {
            // Page count follows the TabLayout, so a tab becomes a page as soon as addTab adds it.
            return tabLayout.getTabCount();
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG + "-getItem():", "position=" + position);

            // Pages map to tabs by index; the TabInfo on that tab supplies the class and arguments
            // captured in setupTabBar.
            TabLayout.Tab tab = tabLayout.getTabAt(position);

            TabInfo info = (TabInfo) tab.getTag();

            // We should try and mirror what's done in NavigationManager here.
            Bundle fragmentArgs = info.args;

            // Fragment.instantiate builds a new instance through the no-argument constructor; the
            // same Bundle from TabInfo is passed each time this page is rebuilt.
            Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), fragmentArgs);

            fragment.setArguments(fragmentArgs);

            Log.d(TAG + "-getItem():", "finish position=" + position);
            return fragment;

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every held page as stale on each notifyDataSetChanged, so the
            // pager destroys and rebuilds them.
            return POSITION_NONE;
        }
    }

    /**
     * Implemented by tab fragments that need to know when their tab is selected; onShowedFragment
     * receives the tab's item id.
     */
    public interface ShowedFragment {

		public void onShowedFragment(int itemId);
		
		public void setIsShowing();

	}
    
    /**
     * Implemented by tab fragments that react to their tab being unselected.
     */
    public interface HideFragment {
        
		public void onHideFragment();
		
		public void setIsHidden();

	}
}
