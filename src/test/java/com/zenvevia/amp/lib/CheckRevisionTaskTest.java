/*
 * Checks that CheckRevisionTask reports no updates right after a full sync, and reports updates
 * once a served data file carries a higher revision. The helper builds a task and injects it from
 * the application component. It captures the listener's answer in a one-slot array and polls until
 * that answer arrives.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The revision check of the home screen: does the server hold newer content than the database?
 */
@RunWith(RobolectricTestRunner.class)
public class CheckRevisionTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void revisionCheckTellsWhetherTheServerHasNewerContent() throws Exception {
        File content = ContentServer.serveCopy(folder.newFolder());
        ContentServer.syncAll();
        assertEquals(Boolean.FALSE, check());

        // Replacing keywords.json with one row at Revision 5 makes the served content newer than
        // what the sync stored, so the next check must answer true.
        Files.write(new File(content, "keywords.json").toPath(),
                "[{\"Id\": 20, \"Keyword\": \"skiing\", \"Revision\": 5}]".getBytes(StandardCharsets.UTF_8));

        assertEquals(Boolean.TRUE, check());
    }

    private static Boolean check() {
        // The array lets the anonymous listener hand back its answer; null means the task has not
        // answered yet.
        final Boolean[] result = new Boolean[1];
        CheckRevisionTask task = new CheckRevisionTask();
        ((HasApplicationComponent) RuntimeEnvironment.getApplication()).getComponent().inject(task);
        task.setRevisionCheckListener(new CheckRevisionTask.RevisionCheckListener() {
            public void revisionCheckComplete(boolean updatesAvailable) {
                result[0] = updatesAvailable;
            }
        });
        task.execute();
        Screens.waitUntil("the revision check", new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }
}
