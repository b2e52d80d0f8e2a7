/*
 * Exercises the notifications screen for item 7010. A device registration id is stored in the
 * messaging preferences so that subscription calls reach the test push server under that id, and
 * ScreensHandler.topics() can report what the server holds for it. open() builds the screen, with
 * the fromMenu extra set as asked, and waits until the list holds the topic adapter. Tests cover
 * subscribing to and unsubscribing from an optional topic, searching topics, the settings list
 * shown from the menu, and which topics the first launch registers through the loading flow.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.content.Context;
import android.content.Intent;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.mobilesyncsettings.MobileSyncSettingsActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.tutorial.TutorialManager;
import com.zenvevia.amp.stubserver.ScreensHandler;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Notifications" item (7010): topics 7011 (required), 7012, 7013 (optional), 7014 (auto).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {
    /**
     * Registration id written to MessagingPrefs before each test, and used to look up this
     * device's topics on the server.
     */
    private static final String DEVICE = "device-7";
    private AmpFragmentActivity activity;
    private SubscribeFragment fragment;

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
        RuntimeEnvironment.getApplication().getSharedPreferences("MessagingPrefs", Context.MODE_PRIVATE).edit()
                .putString("RegistrationId", DEVICE).commit();
        // Cleared here; the first-launch test drives the loading flow itself.
        LibraryApplication.IS_FIRST_LAUNCH = false;
    }

    private void open(boolean fromMenu) {
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(7010));
        // The settings test opens with fromMenu true and reads the general list it expects the
        // screen to show there.
        intent.putExtra("fromMenu", fromMenu);
        activity = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup().get();
        fragment = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        // The wait checks the adapter's type, not just that one is set, so it ends only once the
        // topic rows are in place.
        Screens.waitUntil("the topics", new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getListView().getAdapter() instanceof SubscribeFragment.TopicArrayAdapter;
            }
        });
    }

    /**
     * Builds a fresh row on each call, so its switch shows the current state.
     */
    private View topicRow(int position) {
        ListView list = fragment.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void optionalTopicsSubscribeAtThePushServer() {
        open(false);
        // Only the optional topics, 7012 and 7013, are listed; the required and automatic ones get
        // no row.
        assertEquals(2, fragment.getListView().getAdapter().getCount());
        View row = topicRow(0);
        assertEquals("Trail Conditions", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(((Switch) row.findViewById(R.id.sw)).isChecked());

        // A click on the row toggles the subscription, just as the switch does.
        row.findViewById(R.id.rl_row).performClick();
        // The server call runs in the background, so the test polls the server's record before it
        // reads local state.
        Screens.waitUntil("the subscription", new Callable<Boolean>() {
            public Boolean call() {
                return ScreensHandler.topics(DEVICE).contains("7012");
            }
        });
        assertEquals(Arrays.asList(7012), TopicUtils.getSubscribed());

        // Row 0 is read again so its switch reflects the subscribed state before the click turns
        // it off.
        topicRow(0).findViewById(R.id.sw).performClick();
        Screens.waitUntil("the unsubscription", new Callable<Boolean>() {
            public Boolean call() {
                return !ScreensHandler.topics(DEVICE).contains("7012");
            }
        });
        assertTrue(TopicUtils.getSubscribed().isEmpty());
    }

    @Test
    public void searchNarrowsTheTopics() {
        open(false);
        // The options menu is built by hand so the search field's action view can be reached and
        // typed into.
        MenuBuilder menu = new MenuBuilder(activity);
        fragment.onCreateOptionsMenu(menu, new SupportMenuInflater(activity));
        EditText search = (EditText) menu.findItem(R.id.menu_search).getActionView();
        // Matching ignores case: "trail" keeps Trail Conditions and drops the other optional
        // topic.
        search.setText("trail");
        assertEquals(1, fragment.getListView().getAdapter().getCount());
        assertEquals("Trail Conditions", ((TextView) topicRow(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void settingsFromTheMenuOfferFeedbackSyncSettingsAndTheTutorial() {
        Screens.setAppDomainSetting("feedbackemail", "parks@mail.example");
        open(true);
        ListView general = (ListView) fragment.getView().findViewById(R.id.mlist);
        assertEquals(3, general.getAdapter().getCount());

        // Rows in order: feedback email, sync settings, tutorial.
        general.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The feedback row starts a chooser that wraps the email intent, addressed to the
        // feedbackemail setting.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("parks@mail.example"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        general.performItemClick(null, 1, 1);
        assertEquals(MobileSyncSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        general.performItemClick(null, 2, 2);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchRegistersTheRequiredAndAutomaticTopics() {
        // Marking the tutorial seen sends the loading flow straight to the notifications screen
        // instead of the tutorial.
        TutorialManager.setTutorialSeen(7004);
        Intent next = ContentServer.nextScreen(ContentServer.startLoading(new Intent()));
        assertEquals(7010, next.getIntExtra("Id", 0));
        Screens.waitUntil("the registrations", new Callable<Boolean>() {
            public Boolean call() {
                return ScreensHandler.topics(DEVICE).size() == 2;
            }
        });
        // Compared as sets, so the order the server records them in does not matter; the optional
        // topics stay unregistered.
        assertEquals(new TreeSet<String>(Arrays.asList("7011", "7014")), ScreensHandler.topics(DEVICE));
    }
}
