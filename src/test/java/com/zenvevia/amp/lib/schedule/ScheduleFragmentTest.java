/*
 * Exercises the schedule list for item 14 and its My schedule screen, with content synced from the
 * test server before each test. open() starts an activity of the given class from an intent, then
 * blocks until the fragment has set its list adapter, since the list is filled after setup
 * returns. names() turns an adapter's Event items into their names in list order. One test moves
 * an event into and out of My schedule across both screens; the other narrows the list through the
 * locations dialog.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    /**
     * Generic over the activity class, so the same helper opens both the main schedule and
     * MyScheduleActivity.
     */
    private static ScheduleFragment open(Class<? extends AmpFragmentActivity> activityClass, Intent intent) {
        AmpFragmentActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        final ScheduleFragment fragment = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        // Waits for the adapter to be non-null, because the event rows appear only once it is set.
        Screens.waitUntil("the schedule list", new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getListAdapter() != null;
            }
        });
        return fragment;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Event) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void listsTheWeeksEventsAndKeepsMySchedule() {
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(14));
        ScheduleFragment fragment = open(AmpFragmentActivity.class, intent);
        ListView list = fragment.getListView();
        assertEquals(java.util.Arrays.asList("Guided Lake Walk", "Campfire Stories", "Bird Count"), names(list));

        // The next arrow on row 1, Campfire Stories, toggles event 601 into My schedule.
        list.getAdapter().getView(1, null, list).findViewById(R.id.nextarrow).performClick();
        assertEquals(1, EventManager.getMyScheduleIds().size());
        assertTrue(EventManager.getMyScheduleIds().contains(601));

        // The menu click only records the started intent; the test then builds the My schedule
        // screen from that intent by hand.
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menuitem_mysched);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MyScheduleActivity.class.getName(), next.getComponent().getClassName());
        ScheduleFragment mySchedule = open(MyScheduleActivity.class, next);
        assertEquals(java.util.Arrays.asList("Campfire Stories"), names(mySchedule.getListView()));

        // Taking the event out of My schedule there drops its row.
        ListView myList = mySchedule.getListView();
        myList.getAdapter().getView(0, null, myList).findViewById(R.id.nextarrow).performClick();
        assertEquals(0, EventManager.getMyScheduleIds().size());
        // The same adapter now reports zero rows, so removing the event updates the open list in
        // place.
        assertEquals(0, myList.getAdapter().getCount());
    }

    @Test
    public void locationFilterNarrowsTheList() {
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(14));
        ScheduleFragment fragment = open(AmpFragmentActivity.class, intent);
        assertEquals(3, fragment.getListView().getAdapter().getCount());

        // Opens a dialog with one checkbox row per location.
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menuitem_locations);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // The dialog lists the schedule's locations by name: Heron Marsh, Pine Lake, Red Rock Canyon.
        assertEquals(3, choices.getAdapter().getCount());
        CheckBox pineLake = (CheckBox) choices.getAdapter().getView(1, null, choices).findViewById(R.id.checkBox1);
        assertEquals("Pine Lake State Park", pineLake.getText().toString());
        // Checks only Pine Lake, and the confirm button then applies the choice.
        pineLake.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the filter reach the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Guided Lake Walk drops out, and the other two keep their order.
        assertEquals(java.util.Arrays.asList("Campfire Stories", "Bird Count"), names(fragment.getListView()));
    }
}
