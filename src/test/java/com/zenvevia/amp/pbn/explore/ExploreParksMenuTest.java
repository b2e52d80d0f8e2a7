/*
 * Opens the Explore Parks menu from item 10 after Explore.serve has synced content and set a
 * position. It checks the menu's buttons, the screens they start and a sponsor variant built by
 * adding extra properties to the served content. It also checks both searches. The zip search
 * turns a zip code into a location and lists the parks nearest it; the name search lists parks
 * whose names contain the trimmed text. Each results screen is opened from the intent the menu
 * started.
 */
package com.zenvevia.amp.pbn.explore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.menu.MenuActivity;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Explore Parks menu (custom content FindAParkExplore): its buttons, and the zip code and park
 * name searches with their results list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreParksMenuTest {
    /**
     * Gives the sponsor test its own folder of served content.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() {
        Explore.serve();
    }

    /**
     * Used by the other explore tests as well; the wait on the region button is there because the
     * buttons become visible only after the menu has loaded.
     */
    static ExploreParksMenuActivity openMenu() throws Exception {
        final ExploreParksMenuActivity menu = Explore.start(ExploreParksMenuActivity.class,
                LibraryApplication.getNavigationManager().getIntentForItemId(10));
        Explore.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return menu.findViewById(R.id.btn_by_region).getVisibility() == View.VISIBLE;
            }
        });
        return menu;
    }

    @Test
    public void buttonsComeFromTheRootItemsChildren() throws Exception {
        ExploreParksMenuActivity menu = openMenu();
        // Button text comes from the content, and without sponsor properties the sponsor button
        // stays hidden.
        assertEquals("PARKS BY NAME", ((TextView) menu.findViewById(R.id.btn_by_park)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_by_state).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_by_activity).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_sponsor).getVisibility());

        menu.findViewById(R.id.btn_nearest_me).performClick();
        Intent map = shadowOf(menu).getNextStartedActivity();
        assertEquals(KindleExploreParksMapActivity.class.getName(), map.getComponent().getClassName());
        // The nearest-me intent carries the map layout and a keyword filter that names the
        // ByCategory group.
        assertEquals(R.layout.explore_gps_map, map.getIntExtra("LayoutId", 0));
        assertTrue(map.getStringExtra("keywordfilter").contains("ByCategory"));
        menu.findViewById(R.id.btn_by_region).performClick();
        assertEquals(ExploreByRegionMenuActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_by_state).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_by_park).performClick();
        // The parks-by-name button opens item 34.
        assertEquals(34, shadowOf(menu).getNextStartedActivity().getIntExtra("Id", 0));
    }

    @Test
    public void sponsorMenuRestylesTheButtonsAndOpensItsItem() throws Exception {
        File content = ContentServer.serveCopy(folder.newFolder());
        File ieps = new File(content, "noneventitemextraproperties.json");
        String rows = new String(Files.readAllBytes(ieps.toPath()), StandardCharsets.UTF_8);
        // Swaps the array's closing bracket for two more rows for item 10; the pattern needs a
        // newline, "]" and only whitespace at the end of the file, or nothing is replaced.
        Files.write(ieps.toPath(), rows.replaceFirst("\\n]\\s*$", ",\n"
                + "{\"Id\": 104, \"Revision\": 2, \"ItemId\": 10, \"PropertyName\": \"SponsorMenuName\", \"Value\": \"landrover\"},\n"
                + "{\"Id\": 105, \"Revision\": 2, \"ItemId\": 10, \"PropertyName\": \"SponsorButtonMenu\", \"Value\": \"40\"}\n]\n")
                .getBytes(StandardCharsets.UTF_8));
        // A second sync brings the edited properties into the database before the menu opens.
        ContentServer.syncAll();

        ExploreParksMenuActivity menu = openMenu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sponsor).getVisibility());
        // With a sponsor, the region button has no text and the "or choose" text is hidden.
        assertEquals("", ((TextView) menu.findViewById(R.id.btn_by_region)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.text_or_choose).getVisibility());
        menu.findViewById(R.id.btn_sponsor).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(AmpFragmentActivity.class.getName(), page.getComponent().getClassName());
        // The sponsor button opens the item given by SponsorButtonMenu, 40, whose name is Map
        // Legend.
        assertEquals("Map Legend", page.getStringExtra("Name"));
    }

    @Test
    public void zipSearchListsTheSearchableParksNearestFirst() throws Exception {
        final ExploreParksMenuActivity menu = openMenu();
        EditText zip = (EditText) menu.findViewById(R.id.edit_by_zipcode);
        zip.setText("16801");
        // The lookup runs in the background, so the test polls for a started screen; peek leaves
        // the intent in place for Explore.next below.
        zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Explore.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(menu).peekNextStartedActivity() != null;
            }
        });
        Intent search = shadowOf(menu).peekNextStartedActivity();
        assertEquals("16801", search.getStringExtra("searchByZip"));
        // 16801 resolves to latitude 40.7982, the same as Explore's HERE_LAT.
        assertEquals(40.7982, ((Location) search.getParcelableExtra("zipLocation")).getLatitude(), 1e-9);
        // A successful search clears the field.
        assertEquals("", zip.getText().toString());

        ExploreParksSearchResultsActivity results = Explore.next(menu, ExploreParksSearchResultsActivity.class);
        assertEquals("Parks near 16801", results.getTitle().toString());
        ListView list = (ListView) results.findViewById(android.R.id.list);
        // Four parks, nearest first: Red Rock Canyon at 9.6 miles leads and Pine Lake is last.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Red Rock Canyon State Park", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.activities)).getText().toString().contains("climbing"));
        assertEquals("9.6 miles", ((TextView) first.findViewById(R.id.distance)).getText().toString());
        assertEquals("Pine Lake State Park",
                ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.name)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent park = shadowOf(results).getNextStartedActivity();
        assertEquals(101, park.getIntExtra("Id", 0));
    }

    @Test
    public void nameSearchMatchesPartOfTheName() throws Exception {
        ExploreParksMenuActivity menu = openMenu();
        EditText name = (EditText) menu.findViewById(R.id.edit_by_park_name);
        // Surrounding spaces are trimmed, as the title "Results for: lake" shows.
        name.setText("  lake ");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ExploreParksSearchResultsActivity results = Explore.next(menu, ExploreParksSearchResultsActivity.class);
        assertEquals("Results for: lake", results.getTitle().toString());
        ListView list = (ListView) results.findViewById(android.R.id.list);
        // Pine Lake Boat Launch, which the map search finds, is not listed, so this search covers
        // fewer locations than the map's.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Pine Lake State Park", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void nameSearchWithoutAKnownPositionStillListsThePark() throws Exception {
        // Without a last known position the name search must still list its matches.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ExploreParksMenuActivity menu = openMenu();
        EditText name = (EditText) menu.findViewById(R.id.edit_by_park_name);
        name.setText("lake");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ExploreParksSearchResultsActivity results = Explore.next(menu, ExploreParksSearchResultsActivity.class);
        ListView list = (ListView) results.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Pine Lake State Park", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void zipSearchRejectsShortAndUnknownZipCodes() throws Exception {
        final ExploreParksMenuActivity menu = openMenu();
        EditText zip = (EditText) menu.findViewById(R.id.edit_by_zipcode);
        String title = menu.getString(R.string.zip_search_err_dialog_title);
        // Too short, five digits with no known location, and a letter in place of a digit.
        for (final String entry : new String[] { "1680", "99999", "16a01" }) {
            zip.setText(entry);
            zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A progress dialog can show during the lookup, so the wait skips it and stops at the
            // error alert.
            Explore.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                    return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
                }
            });
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            // The entry is the assertion message, so a failure names the input.
            assertEquals(entry, title, shadowOf(alert).getTitle().toString());
            alert.dismiss();
            // A rejected entry stays in the field, unlike a successful one.
            assertEquals(entry, zip.getText().toString());
        }
        // None of the three entries started a screen.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
