/*
 * Exercises the profile screen for item 16, with both social networks enabled in the app-domain
 * settings unless a test overrides them. open() builds the screen and keeps its activity and
 * fragment view, and text() reads a TextView from that view. The sign-in test drives the Twitter
 * login round trip by hand: the button starts the login page for a result, the test builds that
 * page and hands its result back to the profile activity, then waits for the helper to report
 * signed in before checking the labels. Other tests cover posting with no network signed in and
 * hiding disabled networks.
 */
package com.zenvevia.amp.lib.sn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;
import com.zenvevia.amp.lib.sn.twitter.TwitterLoginActivity;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "My Profile" item (16).
 */
@RunWith(RobolectricTestRunner.class)
public class PbnProfileFragmentTest {
    private AmpFragmentActivity activity;
    private View view;

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
        // Both networks are on here. A test that needs them off overrides these settings before
        // calling open().
        Screens.setAppDomainSetting("twitterenabled", "true");
        Screens.setAppDomainSetting("facebookenabled", "true");
    }

    private void open() {
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(16));
        activity = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup().get();
        view = activity.getSupportFragmentManager().findFragmentById(R.id.layout).getView();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInToTwitterAndOut() {
        open();
        assertEquals(View.VISIBLE, view.findViewById(R.id.facebook).getVisibility());
        assertEquals("Log in", text(R.id.twitter_button));

        view.findViewById(R.id.twitter_button).performClick();
        // The login page is started for a result only after some background work, so the test
        // polls for it instead of reading it at once.
        Screens.waitUntil("the sign-in page", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TwitterLoginActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Built from the captured intent, the login page completes and finishes during setup,
        // leaving its result intent for the next step.
        TwitterLoginActivity page = Robolectric.buildActivity(TwitterLoginActivity.class, signIn.intent).setup().get();
        assertTrue(page.isFinishing());
        // Delivers the login page's result to the profile activity the way the system would for
        // startActivityForResult.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        Screens.waitUntil("the signed-in state", new Callable<Boolean>() {
            public Boolean call() {
                return TwitterHelper.sharedHelper(activity).loggedIn;
            }
        });
        // The helper's flag can flip before the screen's labels change, so idling the main looper
        // runs the queued update.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("parkvisitor", text(R.id.twitter_login_id));
        assertEquals("Log out", text(R.id.twitter_button));

        view.findViewById(R.id.twitter_button).performClick();
        // Signing out takes effect on the click itself, with no wait.
        assertFalse(TwitterHelper.sharedHelper(activity).loggedIn);
        assertEquals("Log in", text(R.id.twitter_button));
    }

    @Test
    public void postNeedsASignedInNetwork() {
        open();
        view.findViewById(R.id.post_button).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please log in to Facebook or Twitter first.", shadowOf(alert).getMessage().toString());
        // No activity is started when the post is refused.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void disabledNetworksAreHidden() {
        // Set after the setup method and before open(), so the screen reads the disabled values.
        Screens.setAppDomainSetting("twitterenabled", "false");
        Screens.setAppDomainSetting("facebookenabled", "false");
        open();
        assertEquals(View.GONE, view.findViewById(R.id.facebook).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.twitter).getVisibility());
    }
}
