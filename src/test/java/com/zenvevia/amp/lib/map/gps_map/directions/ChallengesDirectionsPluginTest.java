/*
 * Checks the challenge directions screen for item 7020 and its two objectives. open builds the
 * item's screen through the navigation manager and waits until the objectives list has an adapter.
 * Tests seed objective states in the database before opening, or flip the plugin's static flag,
 * and then read the counter text, the list visibility and the completion image.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDBManager;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The shipped challenge map (7020) with two objectives at Pine Lake (7021) and Red Rock Canyon (7022).
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesDirectionsPluginTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    /**
     * Resolves item 7020 through loadActivityHelper, then waits until the directions list exists
     * and has an adapter. It returns the controller so callers can drive the activity's lifecycle.
     */
    private static ActivityController<AmpFragmentActivity> open() {
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(7020));
        final ActivityController<AmpFragmentActivity> controller = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup();
        Screens.waitUntil("the objectives", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) controller.get().findViewById(R.id.directions_list);
                return list != null && list.getAdapter() != null;
            }
        });
        return controller;
    }

    @Test
    public void listsTheObjectivesAndTogglesMapAndList() {
        AmpFragmentActivity activity = open().get();
        // With nothing finished, both objectives count as remaining, and the first one starts
        // UNLOCKED.
        assertEquals("2 more", ((TextView) activity.findViewById(R.id.objectives_count_tv)).getText().toString());
        assertEquals("UNLOCKED", ChallengeObjectiveDBManager.getObjectiveStatusValue(7021));
        ListView list = (ListView) activity.findViewById(R.id.directions_list);
        assertEquals(2, list.getAdapter().getCount());

        // The text toggle shows the list and the map toggle hides it again with GONE.
        activity.findViewById(R.id.textToggle).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        activity.findViewById(R.id.mapToggle).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void completingTheObjectivesShowsTheSuccessImage() {
        // Both rows are written before opening; PASSED and FAILED both count as done, which gives
        // "0 more".
        ChallengeObjectiveDBManager.insertIntoObjectivesTable(7021, 7020, "PASSED", -1, -1, false);
        ChallengeObjectiveDBManager.insertIntoObjectivesTable(7022, 7020, "FAILED", -1, -1, false);
        final AmpFragmentActivity activity = open().get();
        assertEquals("0 more", ((TextView) activity.findViewById(R.id.objectives_count_tv)).getText().toString());
        // The completion image appears after the screen loads, so the test waits for its layout to
        // become visible.
        Screens.waitUntil("the completion image", new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.challenge_objective_status_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertNotNull(activity.findViewById(R.id.challenge_objective_status_iv).getBackground());
    }

    @Test
    public void returningFromAnObjectiveLeadsToTheNext() {
        ActivityController<AmpFragmentActivity> controller = open();
        // The static flag is set as if the user were coming back from an objective's detail
        // screen; a pause and resume then makes the plugin move to the next objective and clear
        // it.
        ChallengesDirectionsPlugin.isobjectiveDetailViewLoaded = true;
        controller.pause().resume();
        Screens.waitUntil("the next objective", new Callable<Boolean>() {
            public Boolean call() {
                return !ChallengesDirectionsPlugin.isobjectiveDetailViewLoaded;
            }
        });
    }
}
