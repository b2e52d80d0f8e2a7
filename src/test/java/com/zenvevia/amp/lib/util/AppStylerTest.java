/*
 * Checks how app-domain settings style the screens, each set before the screen is built. The
 * section header setting lists red, green, blue and an alpha fraction, and the side menu width is
 * a percentage of the screen width. The title bar back button colour lists red, green and blue,
 * and a two-part value such as 255,0 gives white instead. upArrowFilter() builds a fresh page
 * screen for item 15 on each call, so a setting changed between calls takes effect.
 */
package com.zenvevia.amp.lib.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The app-domain styling of the screens: the section header bar, the drawer's width and the up arrow's tint.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStylerTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
        // Alpha 1.0 maps to 255, so the bar colour is Color.argb(255, 34, 85, 51).
        Screens.setAppDomainSetting("sectionheaderbackgroundcolor", "34,85,51,1.0");
        // 50 percent of the screen width: on a 480-pixel-wide screen the drawer would be 240
        // pixels, using integer division as the test does.
        Screens.setAppDomainSetting("androidsidemenuwidth", "50");
    }

    @Test
    public void homeTabsAndDrawerFollowTheSettings() {
        Intent home = ContentServer.launch(new Intent());
        assertEquals(ToggleMenuActivity.class.getName(), home.getComponent().getClassName());
        ToggleMenuActivity activity = Robolectric.buildActivity(ToggleMenuActivity.class, home).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The tabs themselves then take the item's button colours; their bar keeps the section header colour.
        assertEquals(Color.argb(255, 34, 85, 51), ((ColorDrawable) ((View) tabs.getParent()).getBackground()).getColor());
        int half = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, activity.getSupportFragmentManager().findFragmentById(R.id.drawer).getView().getLayoutParams().width);
    }

    @Test
    public void upArrowTakesTheTitleBarButtonColourElseWhite() {
        Screens.setAppDomainSetting("titlebarbackbuttonfontcolor", "255,0,0");
        // SRC_ATOP keeps the arrow's shape and paints it in the chosen colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), upArrowFilter());
        Screens.setAppDomainSetting("titlebarbackbuttonfontcolor", "255,0");
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), upArrowFilter());
    }

    private static Object upArrowFilter() {
        // A new activity on each call, so each call sees the current setting.
        Intent page = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(15));
        AmpFragmentActivity activity = Robolectric.buildActivity(AmpFragmentActivity.class, page).setup().get();
        Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The filter is returned as an Object and compared with equals against the expected one.
        return bar.getNavigationIcon().getColorFilter();
    }
}
