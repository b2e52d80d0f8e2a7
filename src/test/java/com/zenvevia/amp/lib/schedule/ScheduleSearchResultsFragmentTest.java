/*
 * Robolectric tests of the schedule search. Before each test the stub content is synced; then
 * ScheduleSearchResultsActivity is built from a search intent and the event names are read from
 * its fragment's list. Search intents come either from typed(), which also checks that the
 * manifest sends ACTION_SEARCH to the app's default searchable activity, or from schedule() with
 * filter extras for keywords, a date range or a distance. The last fragment built is kept, so
 * shown() can read its list again after a location change without a new search.
 */
package com.zenvevia.amp.lib.schedule;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.ListAdapter;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search: from an item screen's search button, the app's searchable activity lists the events
 * that match.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSearchResultsFragmentTest {

    @Before
    public void syncContent() {
        // Syncing before every test puts the events on the device before any search runs.
        ContentServer.start();
        ContentServer.syncAll();
    }

    /**
     * A search in the Events schedule (14), as its screen would start one.
     */
    private static Intent schedule() {
        return new Intent().putExtra("Id", 14);
    }

    /**
     * Set by every call to search; shown() reads whichever fragment that call built last.
     */
    private static ScheduleSearchResultsFragment fragment;

    private static List<String> search(Intent intent) {
        // setClass points even a typed() intent straight at the results activity, since
        // Robolectric does not route intents by itself.
        intent.setClass(RuntimeEnvironment.getApplication(), ScheduleSearchResultsActivity.class);
        ScheduleSearchResultsActivity activity = Robolectric.buildActivity(ScheduleSearchResultsActivity.class, intent).setup().get();
        fragment = (ScheduleSearchResultsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        return shown();
    }

    private static List<String> shown() {
        // Each adapter item is taken as an Event, and the names keep adapter order, which the
        // assert on all three events relies on.
        ListAdapter adapter = fragment.getListAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Event) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * What the search dialog sends for the typed text: the search intent, to the activity that the
     * manifest makes the app's searchable one.
     */
    private static Intent typed(String query) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName());
        // Resolves ACTION_SEARCH within the app's own package. The activity found must be the one
        // named by the application's default_searchable meta-data, and it must carry the
        // searchable meta-data.
        ResolveInfo searchable = packages.resolveActivity(search, PackageManager.GET_META_DATA);
        assertEquals(packages.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable"), searchable.activityInfo.name);
        assertTrue(searchable.activityInfo.metaData.containsKey("android.app.searchable"));
        return search.putExtra(SearchManager.QUERY, query);
    }

    @Test
    public void searchFromAnItemScreenListsTheMatchingEvents() throws Exception {
        // Opens the screen of item 15, builds its options menu and picks the search entry.
        AmpFragmentActivity page = Robolectric.buildActivity(AmpFragmentActivity.class,
                LibraryApplication.getNavigationManager().getIntentForItemId(15)).setup().get();
        MenuBuilder menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        page.onOptionsItemSelected(menu.findItem(BaseActivityHelper.SEARCH_ID));
        // No alert means the search was not refused on that screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals(Arrays.asList("Bird Count"), search(typed("herons")));
        // A query that matches nothing gives an empty list, not an error.
        assertEquals(new ArrayList<String>(), search(typed("snowshoes")));
    }

    @Test
    public void findsEventsByKeywordsAndDates() {
        assertEquals(Arrays.asList("Campfire Stories"), search(schedule().putExtra("Keywords", new String[] {"camping"})));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The month is passed exactly as Calendar gives it.
        int year = tomorrow.get(Calendar.YEAR), month = tomorrow.get(Calendar.MONTH), day = tomorrow.get(Calendar.DAY_OF_MONTH);
        Intent dates = schedule().putExtra("FromYear", year).putExtra("FromMonth", month).putExtra("FromDay", day)
                .putExtra("ToYear", year).putExtra("ToMonth", month).putExtra("ToDay", day);
        // A one-day range on tomorrow keeps only the event held that day.
        assertEquals(Arrays.asList("Bird Count"), search(dates));
        // With no filter every event is listed, in the order shown.
        assertEquals(Arrays.asList("Guided Lake Walk", "Campfire Stories", "Bird Count"), search(schedule()));
    }

    @Test
    public void distanceFilterWithoutALocationFindsNothingUntilTheFirstFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The permission is granted and GPS is enabled, but there is no fix yet, so the distance
        // filter of 25 matches nothing.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(new ArrayList<String>(), search(schedule().putExtra("DistanceFilter", 25)));

        // at Pine Lake
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.41);
        fix.setLongitude(-79.87);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix reaches the fragment already on screen. Idling the looper lets its
        // list refresh, and shown() then reads only the nearby event.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Guided Lake Walk"), shown());
    }
}
