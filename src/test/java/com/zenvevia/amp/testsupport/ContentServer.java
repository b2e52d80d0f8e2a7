package com.zenvevia.amp.testsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.ApplicationComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.tutorial.TutorialManager;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.pbn.PbnServiceToTableMap;
import com.zenvevia.amp.pbn.PbnSyncCallableService;
import com.zenvevia.amp.pbn.sync.PbnLoadingService;
import com.zenvevia.amp.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and fills the app's databases from it, for tests that need the content.
 */
public class ContentServer {

    /**
     * Starts the server (once per test run) on the files of stubs/data, once the background tasks
     * of earlier tests have ended (up to 20 s), so that their requests are not counted here.
     */
    public static void start() {
        // 1000 tries of 20 ms give the 20 s; when they run out, the server is started anyway,
        // without failing.
        for (int i = 0; i < 1000 && !backgroundTasksEnded(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Back to stubs/data, so that a copy served by an earlier test is not used.
        StubServer.useDataDir(null);
        StubServer.start();
        // Cleared after the start, so that the requests named in failure messages are this test's
        // only.
        StubServer.clearRequests();
    }

    /**
     * Copies stubs/data into dir and serves the copy, so that a test can change the files.
     * @return the copy's content folder
     */
    public static File serveCopy(final File dir) throws IOException {
        final Path from = new File("stubs/data").toPath();
        Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path path, BasicFileAttributes attributes) throws IOException {
                // For the root, the relative path is empty and this creates dir itself.
                Files.createDirectories(dir.toPath().resolve(from.relativize(path).toString()));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path path, BasicFileAttributes attributes) throws IOException {
                // Without REPLACE_EXISTING this throws if the file is already there, so dir must
                // not already hold a copy.
                Files.copy(path, dir.toPath().resolve(from.relativize(path).toString()));
                return FileVisitResult.CONTINUE;
            }
        });
        // start() resets the data folder, so it has to run before useDataDir; the other way round
        // would serve stubs/data.
        start();
        StubServer.useDataDir(dir);
        return new File(dir, "content");
    }

    /**
     * Syncs the content (the launch's services) and the challenge catalogue (the post-launch
     * services) into the app's databases, the way the app's own services do it.
     */
    public static void syncAll() {
        ApplicationComponent component = ((HasApplicationComponent) RuntimeEnvironment.getApplication()).getComponent();
        ConnectionModeService.determineConnectionMode();
        LoadingService loadingService = new PbnLoadingService();
        // Injected before reset and launch, which use the injected fields.
        component.inject(loadingService);
        loadingService.reset();
        // A false result fails the test with every request the server got, to show which service
        // broke.
        if (!loadingService.launchWebServices(new NoDelegate(), new Handler(Looper.getMainLooper()))) {
            throw new AssertionError("the content sync failed: " + StubServer.requests());
        }
        // Reads the app-domain settings synced just above into the app before the catalogue
        // services run.
        LibraryApplication.populateAppDomainSettings();
        SyncCallableService callableService = new PbnSyncCallableService();
        component.inject(callableService);
        // Each entry maps a service name to the table it fills.
        for (Map.Entry<String, String> service : new PbnServiceToTableMap().getPostStartupMap().entrySet()) {
            if (!callableService.getCallableForTableName(service.getKey(), service.getValue(), 0).call()) {
                throw new AssertionError("the catalogue sync failed: " + StubServer.requests());
            }
        }
    }

    /**
     * Starts the app's loading screen with the intent (its extras count), as a user who has had the
     * first launch, and waits for the next screen (see nextScreen).
     * @return the intent of the next screen
     */
    public static Intent launch(Intent intent) {
        afterTheFirstLaunch();
        return nextScreen(startLoading(intent));
    }

    /**
     * The user has had the first launch: the startup tutorial (7004) seen, the subscriptions chosen.
     */
    public static void afterTheFirstLaunch() {
        TutorialManager.setTutorialSeen(7004);
        Utils.setPrefInt(RuntimeEnvironment.getApplication(), LoadingActivity.LAUNCH_PREFS, "FirstLaunch", 0);
        LibraryApplication.IS_FIRST_LAUNCH = false;
    }

    /**
     * Starts the app's loading screen with the intent, its permissions granted.
     */
    public static LoadingActivity startLoading(Intent intent) {
        // Granted before setup, which takes the activity through create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        intent.setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper and answers the dialogs (EULA, offline alert) with their positive
     * button until the activity starts another screen.
     * @return the intent of that screen
     */
    public static Intent nextScreen(Activity activity) {
        // Each pass idles the main looper, then answers a dialog, then looks for a started screen.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The latest dialog can be one already answered and dismissed; only a showing one is
            // clicked.
            if (dialog != null && dialog.isShowing()) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            // Taking the intent consumes it, so a second call would not see it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(activity + " started no screen; requests: " + StubServer.requests());
    }

    /**
     * @return true when no AsyncTask runs or waits to run
     */
    public static boolean backgroundTasksEnded() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A pool with no active task and an empty queue has nothing left to run.
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /**
     * Reports no error, so the result of launchWebServices alone decides success.
     */
    private static class NoDelegate implements LoadingDelegate {
        public void updateWebservice(int current, int max) {
        }

        public void handleError() {
        }

        public boolean hadError() {
            return false;
        }

        public void finishedLoading() {
        }
    }
}
