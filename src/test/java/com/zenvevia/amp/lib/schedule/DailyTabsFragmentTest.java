/*
 * Exercises the daily-tabs schedule screen against content synced from the test server before each
 * test. open() builds the screen for item 7002 through the navigation manager and keeps its
 * activity and fragment view in fields. shownEvents() and row() read the list inside that view, so
 * each test must call open() first. The tests cover tab switching, adding to and removing from My
 * schedule with a calendar prompt, and row clicks under the event selection override.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Events by Day" item (dailytabs, schedule source 14) over the synced events of today and
 * tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTabsFragmentTest {
    /**
     * Set by open(), then read by the helpers and by the shadow checks on started activities.
     */
    private AmpFragmentActivity activity;
    private View root;

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    /**
     * The fragment is found in the activity's layout container after setup(), which takes the
     * activity through create, start and resume.
     */
    private void open() {
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(7002));
        activity = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup().get();
        root = activity.getSupportFragmentManager().findFragmentById(R.id.layout).getView();
    }

    private List<String> shownEvents() {
        // Reads the list's adapter on each call, so the result follows whichever tab is selected.
        ListAdapter adapter = ((ListView) root.findViewById(R.id.dailytabs_static_lv)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Event) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * Builds a fresh row view with no recycled view. Its children carry the listeners the adapter
     * attaches, so clicking them drives the fragment's handlers.
     */
    private View row(int position) {
        ListView list = (ListView) root.findViewById(R.id.dailytabs_static_lv);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void oneTabPerDayShowsThatDaysEvents() {
        open();
        LinearLayout tabs = (LinearLayout) root.findViewById(R.id.menu_holder);
        // One tab each for today and tomorrow.
        assertEquals(2, tabs.getChildCount());
        // Today is selected.
        assertEquals(Arrays.asList("Guided Lake Walk", "Campfire Stories"), shownEvents());

        // The second tab is tomorrow, which holds a single event.
        tabs.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Bird Count"), shownEvents());
    }

    @Test
    public void addingToMyScheduleAsksTheCalendarWhenRemindersAreNative() {
        Screens.setAppDomainSetting("scheduledremindertype", "localnative");
        open();
        // Row 1 is Campfire Stories, event 601, in the order today shows in the first test.
        row(1).findViewById(R.id.nextarrow_image).performClick();
        assertTrue(EventManager.getMyScheduleIds().contains(601));
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // starts made after this point.
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Campfire Stories", calendar.getStringExtra(CalendarContract.Events.TITLE));

        // A second click on the same row takes the event out again, and removal starts no calendar
        // activity.
        row(1).findViewById(R.id.nextarrow_image).performClick();
        assertEquals(0, EventManager.getMyScheduleIds().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowClickFollowsTheSelectionBehavior() {
        Screens.setItemExtraProperty(7002, "overrideeventselectionbehavior", "event");
        open();
        row(0).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(600, event.getIntExtra("EventId", 0));

        // The property changes while the screen stays open, so the test expects the behaviour to
        // be read at click time rather than when the screen opened.
        Screens.setItemExtraProperty(7002, "overrideeventselectionbehavior", "none");
        row(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
