package com.zenvevia.amp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in Robolectric from the launcher the manifest names,
 * against the stand-in server; follows each Activity the app starts (on the first launch's tutorial
 * and subscriptions it goes on as a user would), prints each screen's visible text and saves a
 * screenshot of the home screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent intent = launcher;
        Activity activity = null;
        // The walk stops when a screen leads nowhere, or after 20 screens, so a cycle of screens
        // cannot run forever.
        for (int screens = 0; intent != null && screens < 20; screens++) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = settle(activity);
            print(activity);
            // A screen that leads nowhere and is not the home screen counts as a first-launch
            // screen, and goOn moves past it. Reaching the home screen ends the walk.
            if (intent == null && !activity.getClass().getName().equals(
                    ((LibraryApplication) app).getHomeActivity().getComponent().getClassName())) {
                intent = goOn(activity, launcher);
            }
        }
        // activity is the last screen built, which is the home screen when the walk ends there.
        File screenshot = new File("target/home.png");
        screenshot.getParentFile().mkdirs();
        save(activity, screenshot);
        System.out.println("Screenshot of the home screen: " + screenshot.getPath());
    }

    /**
     * Runs the screen's work until it starts the next screen or has been quiet for two seconds;
     * its dialogs are printed and answered with their positive button.
     * @return the intent of the next screen, or null
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        // quietSince restarts whenever the looper had work or a dialog was answered. The whole
        // wait is still capped at 60 s.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60000;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            // isShowing skips a dialog that was already answered and closed, since getLatestDialog
            // keeps returning the last one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("-- dialog on " + activity.getClass().getSimpleName());
                printTexts(dialog.getWindow().getDecorView());
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                quietSince = System.currentTimeMillis();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // After 2000 ms with no work, no dialog and no started Activity, the screen is taken
            // to lead nowhere.
            if (System.currentTimeMillis() - quietSince > 2000) {
                return null;
            }
            // The pause gives background threads time to post work to the main looper.
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * What the user does on a first-launch screen that leads on by itself to no other: taps the
     * tutorial's button, or leaves the screen with Back and opens the app again from the launcher.
     * @return the intent of the next screen
     */
    private static Intent goOn(Activity activity, Intent launcher) throws InterruptedException {
        View tutorialButton = activity.findViewById(R.id.tutorialButton);
        if (tutorialButton != null) {
            System.out.println("-- taps " + ((TextView) tutorialButton).getText());
            tutorialButton.performClick();
            return settle(activity);
        }
        System.out.println("-- Back, then the app again from the launcher");
        activity.onBackPressed();
        // Starting again from the launcher is what "opens the app again" means here.
        return launcher;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all of its children, so only visible text is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. A width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
