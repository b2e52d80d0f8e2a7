package com.zenvevia.amp.lib.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Contains methods that style the app using ADS values.
 */
public class AppStyler {

    private static final String TAG = AppStyler.class.getSimpleName();
    /**
     * Sentinel for "no color configured". It equals opaque-free white-ish ARGB bits, so a real
     * color with those bits cannot be told apart.
     */
    public static int NO_COLOR_DEFINED = Integer.MAX_VALUE;

    /**
     * Styles the tab layout background and text colors.
     */
    public static void styleTabLayout(TabLayout tabLayout){
        String backColorPropName = "sectionheaderbackgroundcolor";
        String headerFontColorPropName = "sectionheaderfontcolor";

        int backColor = getColorFromAdsField(backColorPropName);
        // Compared against Integer.MAX_VALUE, the same value as NO_COLOR_DEFINED returned by the
        // one-argument getColorFromAdsField.
        if (backColor != Integer.MAX_VALUE) {
            tabLayout.setBackgroundColor(backColor);

            // Also color the parent view that contains the tab layout
            ((View)tabLayout.getParent()).setBackgroundColor(backColor);
        }

        int headerFontColor = getColorFromAdsField(headerFontColorPropName);
        if(headerFontColor != Integer.MAX_VALUE){
            // The same color is used for selected and unselected tabs, so selection is not shown
            // by text color.
            tabLayout.setTabTextColors(headerFontColor, headerFontColor);
        }
    }

    /**
     * Colors the menu item titles when an item text color is set in ADS.
     * @param menu - the menu to style
     * @param item - the item the menu belongs to.
     */
    public static void styleOverFlowMenuItems(Menu menu, Item item){

        // getColorFromAdsField returns Integer.MAX_VALUE when the setting is unset or
        // unparsable.
        int itemTextColor = getColorFromAdsField("itemtextcolor");
        if (itemTextColor != Integer.MAX_VALUE) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                SpannableString s = new SpannableString(menuItem.getTitle());
                s.setSpan(new ForegroundColorSpan(itemTextColor), 0, s.length(), 0);
                menuItem.setTitle(s);
            }
        }
    }

    /**
     * Get the color from Ads field
     * @param adsFieldName - the ADS setting holding "r,g,b" or "r,g,b,a"
     * @param defaultColor - returned when the setting is missing or can't be parsed
     * @return the parsed color or the default
     */
    public static int getColorFromAdsField(String adsFieldName, int defaultColor) {

        String colorStr = LibraryApplication.getAppDomainSetting(adsFieldName);
        int color = defaultColor;

        // Blank or missing settings skip parsing and return defaultColor.
        if (colorStr != null && !colorStr.trim().isEmpty()) {

            try {
                String[] colorComps = colorStr.split(",");
                int r, g, b;
                // Fewer than three parts throws here and falls to the catch, which leaves the
                // default.
                r = Integer.parseInt(colorComps[0]);
                g = Integer.parseInt(colorComps[1]);
                b = Integer.parseInt(colorComps[2]);

                // Five or more parts are parsed but match neither branch, so the default is kept.
                if (colorComps.length == 3) {

                    color = Color.rgb(r, g, b);

                } else if (colorComps.length == 4) {

                    // Alpha is a 0–1 fraction. For example, "0.5" gives (int)127.5 = 127.
                    int a = (int) (Double.parseDouble(colorComps[3]) * 255);
                    color = Color.argb(a, r, g, b);
                }
            } catch (Exception ex) {

                Log.e("TAG", "Error parsing string", ex);
            }
        }

        return color;
    }

    /**
     * Sets the Up Button icon on the Action Bar and displays as Home As Up.
     * @param activity - the activity the method is being called from.
     * @param isInHome - true for the back arrow, false for the drawer icon.
     */
    public static void setDisplayHomeAsUpEnabled(AppCompatActivity activity, boolean isInHome) {
        // Both branches tint with the same setting and fall back to white.
        if (isInHome) {
            final Drawable upArrow = activity.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            int actionBarIconColor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
            upArrow.setColorFilter(actionBarIconColor, PorterDuff.Mode.SRC_ATOP);
            activity.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } else {
            final Drawable threeBarIcon = activity.getResources().getDrawable(R.drawable.ic_drawer);
            int actionBarIconColor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
            threeBarIcon.setColorFilter(actionBarIconColor, PorterDuff.Mode.SRC_ATOP);
            activity.getSupportActionBar().setHomeAsUpIndicator(threeBarIcon);
        }
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Use this method to set any icon on the Action Bar to the same color as "titlebarbackbuttonfontcolor".
     * @param activity - the activity the method is being called from.
     * @param actionBarIconResId - the resource drawable ID of the icon on the Action Bar.
     */
    public static Drawable getActionBarIcon(Activity activity, int actionBarIconResId){
        final Drawable icon = activity.getResources().getDrawable(actionBarIconResId);
        int actionBarIconColor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
        icon.setColorFilter(actionBarIconColor, PorterDuff.Mode.SRC_ATOP);
        return icon;
    }

    @SuppressWarnings("deprecation") //For calling removeGlobalOnLayoutListener
    public static void setOverflowButtonColor(final Activity activity) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // The overflow button exists only after layout, so the search waits for a global layout
        // pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // The listener stays registered until the overflow view is found, so it runs on
                // every layout pass until then.
                if (!outViews.isEmpty()) {

                    //This is the overflow three dots icon
                    AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                    int actionBarIconColor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
                    overflow.setColorFilter(actionBarIconColor);
                    // removeOnGlobalLayoutListener exists only from API 16, so older devices use
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT < 16) {
                        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    public static void setSearchViewColors(final Activity activity, SearchView searchView) {
        int actionBarIconColor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);

        for (int i = 0; i < searchView.getChildCount(); i++) {
            setSearchViewColorsHelper(activity, searchView.getChildAt(0), actionBarIconColor);
        }

        //set up listener to change colors on click
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recolor the toolbar's collapse (back) button
                try {
                    Toolbar toolbar = (Toolbar)activity.findViewById(R.id.action_bar);
                    // Reads the private toolbar field by reflection; a library with a different
                    // field name lands in the catch.
                    Field f = toolbar.getClass().getDeclaredField("mCollapseButtonView");
                    f.setAccessible(true);
                    ImageButton imageButton = (ImageButton) f.get(toolbar);
                    final Drawable upArrow = activity.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                    int actionBarIconColor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
                    upArrow.setColorFilter(actionBarIconColor, PorterDuff.Mode.SRC_ATOP);
                    imageButton.setImageDrawable(upArrow);

                } catch (IllegalAccessException | NoSuchFieldException | NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private static void setSearchViewColorsHelper(Activity activity, View v, int color) {
        // Recurses only into LinearLayouts. Other containers are neither descended into nor
        // colored.
        if (v instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                setSearchViewColorsHelper(activity, ((LinearLayout) v).getChildAt(i), color);
            }
        } else {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
                ((TextView) v).setHintTextColor(color);
            } else if (v instanceof ImageView) {
                // Setting the same drawable again forces the view to redraw with the new filter.
                Drawable icon = ((ImageView) v).getDrawable();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                ((ImageView) v).setImageDrawable(icon);
            }
        }
    }

    /**
     * Get the color from Ads field
     * @param adsFieldName - the ADS setting holding "r,g,b" or "r,g,b,a"
     * @return - the color, or Integer.MAX_VALUE if nothing usable is set in ads
     */
    public static int getColorFromAdsField(String adsFieldName) {

        String colorStr = LibraryApplication.getAppDomainSetting(adsFieldName);

        // Same format rules as the two-argument overload, but with MAX_VALUE in place of a
        // default.
        if (colorStr != null && !colorStr.trim().isEmpty()) {

            try {
                String[] colorComps = colorStr.split(",");
                int r, g, b;
                r = Integer.parseInt(colorComps[0]);
                g = Integer.parseInt(colorComps[1]);
                b = Integer.parseInt(colorComps[2]);

                if (colorComps.length == 3) {

                    return Color.rgb(r, g, b);

                } else if (colorComps.length == 4) {

                    int a = (int) (Double.parseDouble(colorComps[3]) * 255);
                    return Color.argb(a, r, g, b);
                }
            } catch (Exception ex) {

                Log.e("TAG", "Error parsing string", ex);
            }
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Get Location filters icon based on the theme
     * @return icon resource id.
     */
    public static int getLocationFilterIconResID(){
        String themeName = getThemeName();
        // Any theme resource name containing "light" gets the dark icon; an unknown theme name
        // gets the white one.
        if (themeName != null && themeName.toLowerCase().contains("light")) {
            return R.drawable.filter_black_64px;
        } else {
            return R.drawable.filter_white_64px;
        }
    }

    @Nullable
    public static String getThemeName() {
        String themeName = null;
        try {
            PackageInfo pi = LibraryApplication.context.getPackageManager()
                    .getPackageInfo(LibraryApplication.context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // An application with no theme set yields 0 here, and the resource lookup then throws.
            int theme = pi.applicationInfo.theme;
            themeName = LibraryApplication.context.getResources().getResourceEntryName(theme);
        } catch (PackageManager.NameNotFoundException e) {
            //Do nothing
        }

        return themeName;
    }

    /**
     * Method to get the color for unread messages options bar circle
     */
    public static int getColorForUnreadMessageOptionsBarCircle(){
        String messageInboxBadgeColorStr = LibraryApplication.getAppDomainSetting("MessageInboxBadgeColor");
        int messageInboxBadgeColor = Color.RED; //Set Red as default

        if(messageInboxBadgeColorStr!= null && !messageInboxBadgeColorStr.trim().isEmpty()){

            try{
                // Requires exactly the "r,g,b,a" form; three parts throw on index 3, and red
                // stays.
                String[] messageInboxBadgeColorComps = messageInboxBadgeColorStr.split(",");

                int r = Integer.parseInt(messageInboxBadgeColorComps[0]);
                int g = Integer.parseInt(messageInboxBadgeColorComps[1]);
                int b = Integer.parseInt(messageInboxBadgeColorComps[2]);
                float a = Float.parseFloat(messageInboxBadgeColorComps[3]);
                messageInboxBadgeColor = Color.argb((int)(a*255), r, g, b);
            }catch (Exception ex){
                Log.e("AppStyler", "Exception thrown in getColorForUnreadMessageOptionsBarCircle", ex);
            }
        }
        return messageInboxBadgeColor;
    }

    /**
     * Returns color for the text displayed at top-right corner of 'MessageInbox' icon
     * @return Text color
     */
    public static int getColorForUnreadMessageOptionBarText(){
        String messageInboxBadgeTextColorStr = LibraryApplication.getAppDomainSetting("MessageInboxBadgeTextColor");
        int messageInboxBadgeTextColor = Color.WHITE; //White is default

        if(messageInboxBadgeTextColorStr != null && !messageInboxBadgeTextColorStr.trim().isEmpty()){
            try{
                String[] messageInboxBadgeTextColorComps = messageInboxBadgeTextColorStr.split(",");
                int r = Integer.parseInt(messageInboxBadgeTextColorComps[0]);
                int g = Integer.parseInt(messageInboxBadgeTextColorComps[1]);
                int b = Integer.parseInt(messageInboxBadgeTextColorComps[2]);
                // Alpha is a 0–1 fraction scaled to 0–255; without a fourth part, white is kept.
                float a = Float.parseFloat(messageInboxBadgeTextColorComps[3]);
                messageInboxBadgeTextColor = Color.argb((int)(a*255), r, g, b);
            }catch (Exception ex){
                Log.e("AppStyler", "Exception thrown in getColorForUnreadMessageOptionBarText", ex);
            }
        }
        return messageInboxBadgeTextColor;
    }

    /**
     * Returns color for message inbox icon
     */
    public static int getColorForMessageInboxIcon() {
        String messageInboxIconColorStr = LibraryApplication.getAppDomainSetting("messageinboxiconcolor");
        // Stays NO_COLOR_DEFINED unless a full "r,g,b,a" value parses.
        int titleBarBackButtonFontColor = NO_COLOR_DEFINED;

        if (messageInboxIconColorStr != null && !messageInboxIconColorStr.trim().isEmpty()) {
            try {
                String[] messageInboxIconColorComps = messageInboxIconColorStr.split(",");

                int r = Integer.parseInt(messageInboxIconColorComps[0]);
                int g = Integer.parseInt(messageInboxIconColorComps[1]);
                int b = Integer.parseInt(messageInboxIconColorComps[2]);
                float a = Float.parseFloat(messageInboxIconColorComps[3]);
                titleBarBackButtonFontColor = Color.argb((int) (a * 255), r, g, b);
            } catch (Exception ex) {
                Log.e("AppStyler", "Exception thrown in getColorForMessageInboxIcon", ex);
            }
        }

        return titleBarBackButtonFontColor;
    }

    /**
     * Returns the Layout params for DrawerLayout
     * @param layoutParams - params whose width is set from the side menu width percentage
     * @return the same params
     */
    public static ViewGroup.LayoutParams getDrawerLayoutParams(ViewGroup.LayoutParams layoutParams){
        String sideMenuWidthPercentage =
                LibraryApplication.getAppDomainSetting("androidsidemenuwidth", null);

        if(sideMenuWidthPercentage != null){
            // The value is a percentage of screen width. For example, "80" on 1080 px gives 864. A
            // non-numeric value throws out of this method.
            float widthPerInt = Float.parseFloat(sideMenuWidthPercentage);
            int width = (int)(LibraryApplication.context.getResources().getDisplayMetrics().widthPixels *(widthPerInt/100));
            layoutParams.width = width;
        }

        return layoutParams;
    }

}
