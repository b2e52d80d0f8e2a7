/*
 * Exercises the tutorial screen for item 7004 after content sync, along three paths. From the
 * loading flow it pages through to the notifications item; opened by item id, its button goes
 * home; opened with a bare intent, it moves on at once. Each test builds the activity from an
 * intent and reads the next started activity from its shadow.
 */
package com.zenvevia.amp.lib.tutorial;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Getting Started" tutorial (item 7004: two images, start text "Let's go").
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
        // Cleared before each test, yet the first test still expects the loading flow to lead to
        // the tutorial.
        LibraryApplication.IS_FIRST_LAUNCH = false;
    }

    @Test
    public void firstLaunchPagesThroughTheTutorialThenGoesOnToTheSubscriptions() {
        Intent intent = ContentServer.nextScreen(ContentServer.startLoading(new Intent()));
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());

        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        // Opening the tutorial marks it seen.
        assertTrue(TutorialManager.haveSeenTutorial(7004));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        Button button = (Button) activity.findViewById(R.id.tutorialButton);
        // The button reads Skip while pages remain and Let's go on the last page.
        assertEquals("Skip", button.getText().toString());
        // The page images load in the background, so the test waits for the first image request to
        // reach the server.
        Screens.waitUntil("the first page's image", new Callable<Boolean>() {
            public Boolean call() {
                return StubServer.requests().contains("GET /media/tutorial1.png");
            }
        });

        pager.setCurrentItem(1);
        assertEquals("Let's go", button.getText().toString());
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // From the tutorial the flow goes on to notifications item 7010, marked as coming from the
        // tutorial, and the tutorial finishes.
        assertEquals(7010, next.getIntExtra("Id", 0));
        assertTrue(next.getBooleanExtra("fromTutorial", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheFirstLaunchTheTutorialGoesHome() {
        // Opened through the navigation manager, outside the loading flow.
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(7004);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        activity.findViewById(R.id.tutorialButton).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Compared by component, so the home intent's extras other than JustLaunched are not
        // checked.
        assertEquals(((LibraryApplication) LibraryApplication.context).getHomeActivity().getComponent(), home.getComponent());
        assertTrue(home.getBooleanExtra("JustLaunched", false));
    }

    @Test
    public void noImagesGoesStraightHome() {
        // A bare intent with only the item id and the item to load next. The screen starts the
        // next screen during setup and carries ItemIdToLoad 15 through.
        Intent intent = new Intent().putExtra("Id", 7004).putExtra("ItemIdToLoad", 15);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(15, home.getIntExtra("ItemIdToLoad", 0));
        assertTrue(activity.isFinishing());
    }
}
