/*
 * Robolectric tests of the registration prompt that the scorecard item screen shows. openScorecard
 * builds the screen through the navigation manager and returns the dialog it showed, or null if it
 * showed none. The tests check the result through the "ScoringPrefs" preferences (IsRegistered,
 * Name, RegistrationId) and through the requests and users held by the stub server. They cover
 * e-mail registration with address checking, the Facebook option surviving a recreate, how often
 * the prompt appears, and opting out.
 */
package com.zenvevia.amp.lib.score;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.stubserver.ScreensHandler;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Scorecard" item (7005, registration options "email,none").
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        // Syncing first makes item 7005 available to ItemManager.
        ContentServer.syncAll();
    }

    /**
     * Kept so that a test can recreate the same screen.
     */
    private static ActivityController<AmpFragmentActivity> scorecard;

    private static AlertDialog openScorecard() {
        // Clearing the dialogs makes a visit with no prompt return null, not the dialog from an
        // earlier visit.
        ShadowAlertDialog.reset();
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(7005));
        scorecard = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup();
        // The prompt is posted to the main looper, so it appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ScoringPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void registersByEmailWithTheScoringServer() {
        AlertDialog prompt = openScorecard();
        // With the default options the Facebook button is hidden.
        assertEquals(View.GONE, prompt.findViewById(R.id.facebook_button).getVisibility());
        prompt.findViewById(R.id.manual_button).performClick();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.name)).setText("Jo Hiker");
        ((EditText) form.findViewById(R.id.email)).setText("jo.hiker");
        // An address without "@" is refused with a toast, and the form stays open.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.email)).setText("jo@parks.example");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Registration completes off the main thread, so the test polls IsRegistered rather than
        // asserting at once.
        Screens.waitUntil("the registration", new Callable<Boolean>() {
            public Boolean call() {
                return prefs().getBoolean("IsRegistered", false);
            }
        });
        String id = RegisterUser.getRegistrationId();
        // The stored registration id is the key under which the stub server recorded the user.
        assertEquals("jo@parks.example", ScreensHandler.scoringUsers().get(id).get("Email").getAsString());
        assertEquals("Jo Hiker", prefs().getString("Name", null));
    }

    /**
     * The Facebook login's fragment is made again with the screen, as after a rotation.
     */
    @Test
    public void theFacebookOptionSurvivesTheScreenBeingMadeAgain() {
        // Adding facebook to the options makes the button visible.
        Screens.setItemExtraProperty(7005, "registrationoptions", "facebook,email,none");
        assertEquals(View.VISIBLE, openScorecard().findViewById(R.id.facebook_button).getVisibility());
        scorecard.recreate();
        // After a recreate, the fragment tagged "FacebookManagerFragment" must be attached to the
        // new activity.
        assertTrue(scorecard.get().getSupportFragmentManager().findFragmentByTag("FacebookManagerFragment").isAdded());
    }

    @Test
    public void promptsOnEveryFifthVisit() {
        // The visit count carries across calls: visit 1 prompts, visits 2 to 5 show nothing, and
        // visit 6 prompts again.
        assertTrue(openScorecard().isShowing());
        for (int visit = 2; visit <= 5; visit++) {
            assertEquals(null, openScorecard());
        }
        assertTrue(openScorecard().isShowing());
    }

    @Test
    public void notRegisteringKeepsAnIdAndCallsNoServer() {
        AlertDialog prompt = openScorecard();
        // The requests are cleared after the prompt opens, so only what the click causes is
        // checked.
        StubServer.clearRequests();
        prompt.findViewById(R.id.dont_reg_button).performClick();
        assertFalse(prompt.isShowing());
        // Opting out still stores a non-empty registration id but leaves IsRegistered false.
        assertNotEquals("", prefs().getString("RegistrationId", ""));
        assertFalse(prefs().getBoolean("IsRegistered", false));
        assertTrue(StubServer.requests().isEmpty());
    }
}
