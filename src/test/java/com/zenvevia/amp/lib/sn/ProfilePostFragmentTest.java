/*
 * Robolectric tests of the post screen that the profile item's Post button opens. Before each test
 * the content is synced and Twitter credentials are stored. After each test any Facebook session
 * is closed, because the SDK keeps the active session in static state. Tests post through
 * twitter4j, whose posted statuses they check. They also cover a pending post timing out, the
 * timeout after the screen is destroyed, an empty comment, offline mode, and a photo chosen for
 * upload that is refused once Facebook is logged out. Results are read from the latest alert,
 * isFinishing and the intents the screens start.
 */
package com.zenvevia.amp.lib.sn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.facebook.AccessToken;
import com.facebook.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import twitter4j.Twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilePostFragmentTest {
    /**
     * Kept so a test can drive the screen's lifecycle; activity is used for isFinishing and the
     * fragment.
     */
    private ActivityController<ProfilePostModActivity> screen;
    private ProfilePostModActivity activity;

    @Before
    public void signInToTwitter() {
        ContentServer.start();
        ContentServer.syncAll();
        // As the profile screen leaves it after a Twitter sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("TwitterPrefs", Context.MODE_PRIVATE).edit()
                .putString("Token", "token").putString("TokenSecret", "secret").putString("ScreenName", "parkvisitor").commit();
    }

    @After
    public void logOutOfFacebook() {
        // Without this, an open session would carry over into the next test.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }

    /**
     * The post screen as the profile screen's Post button opens it.
     */
    private View openFromProfile() {
        // Twitter is enabled in the app domain settings before the profile screen is built.
        Screens.setAppDomainSetting("twitterenabled", "true");
        Intent intent = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(16));
        AmpFragmentActivity profile = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup().get();
        profile.getSupportFragmentManager().findFragmentById(R.id.layout).getView().findViewById(R.id.post_button).performClick();
        // The profile starts the post screen for a result, and its intent is reused to build that
        // screen.
        Intent post = shadowOf(profile).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(ProfilePostModActivity.class, post).setup();
        activity = screen.get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout).getView();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void postsTheCommentToTwitterAndCloses() {
        View view = openFromProfile();
        ((EditText) view.findViewById(R.id.comment_box)).setText("Herons at the marsh today");
        view.findViewById(R.id.post_button).performClick();
        // Posting finishes off the main thread, so the test waits for the screen to close before
        // checking the posted statuses.
        Screens.waitUntil("the post screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(Twitter.getPostedStatuses().contains("Herons at the marsh today"));
    }

    /**
     * The tweet is still being sent; Facebook waits for the publish permission (both) or is not
     * logged in (the screen is left).
     */
    private View postingAndWaitingForTheNetworks(boolean facebook) {
        // The paused executor queues AsyncTasks without running them, so the tweet stays in
        // progress.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        if (facebook) {
            // A session holding only public_profile lacks the publish permission, so Facebook is
            // left waiting for it.
            Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(),
                    AccessToken.createFromExistingAccessToken("token", null, null, null, Arrays.asList("public_profile")), null);
        }
        View view = openFromProfile();
        ((EditText) view.findViewById(R.id.comment_box)).setText("Herons at the marsh today");
        view.findViewById(R.id.post_button).performClick();
        return view;
    }

    @Test
    public void aPostThatNoNetworkAnswersTimesOut() {
        postingAndWaitingForTheNetworks(true);
        // Sixty seconds of main-looper time let the post's timeout fire: it shows the failure
        // alert and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Your post could not be completed.", alertMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTimeoutAfterTheScreenIsLeftDoesNothing() {
        postingAndWaitingForTheNetworks(false);
        // The screen is destroyed before the timeout. The test passes only if the later timeout
        // throws nothing.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void anEmptyCommentIsNotPosted() {
        View view = openFromProfile();
        ((EditText) view.findViewById(R.id.comment_box)).setText("   ");
        // A comment of spaces only counts as empty: an alert is shown and the screen stays open.
        view.findViewById(R.id.post_button).performClick();
        assertEquals("Please enter a comment to post.", alertMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineModeStopsThePost() {
        View view = openFromProfile();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The service re-reads the network state, so the app switches to offline mode before the
        // click.
        ConnectionModeService.determineConnectionMode();
        ((EditText) view.findViewById(R.id.comment_box)).setText("Offline comment");
        view.findViewById(R.id.post_button).performClick();
        assertFalse(Twitter.getPostedStatuses().contains("Offline comment"));
        assertFalse(activity.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aChosenPhotoOpensTheUploadScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "marsh.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real 40 × 30 PNG file so the upload screen has a bitmap to decode.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A Facebook session opened from a saved token, as the SDK keeps it between runs.
        Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(),
                AccessToken.createFromExistingAccessToken("token", null, null, null, Arrays.asList("publish_actions")), null);

        ProfilePostActivity post = Robolectric.buildActivity(ProfilePostActivity.class).setup().get();
        post.getSupportFragmentManager().findFragmentById(R.id.layout).getView().findViewById(R.id.photo_button).performClick();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // The second choice in the dialog asks for ACTION_PICK; the result returns the file's Uri.
        shadowOf(choices).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent upload = shadowOf(post).getNextStartedActivity();
        // The upload screen gets the file's absolute path, not the Uri.
        assertEquals(photo.getAbsolutePath(), upload.getStringExtra("ImagePath"));
        ProfileUploadPhotoActivity uploadScreen = Robolectric.buildActivity(ProfileUploadPhotoActivity.class, upload).setup().get();
        View view = uploadScreen.getSupportFragmentManager().findFragmentById(R.id.layout).getView();
        // The chosen photo is shown as a bitmap background.
        assertTrue(view.findViewById(R.id.photo_to_upload).getBackground() instanceof BitmapDrawable);

        // Logged out of Facebook meanwhile, the upload is refused.
        Session.getActiveSession().closeAndClearTokenInformation();
        // With the session closed, the upload is refused with an alert and the screen stays open.
        view.findViewById(R.id.post_button).performClick();
        assertEquals("Log in to Facebook to share photos.", alertMessage());
        assertFalse(uploadScreen.isFinishing());
    }
}
