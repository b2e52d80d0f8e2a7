package com.zenvevia.amp.lib;

import android.os.Looper;

import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

        Files.write(new File(content, "keywords.json").toPath(),
                "[{\"Id\": 20, \"Keyword\": \"skiing\", \"Revision\": 5}]".getBytes(StandardCharsets.UTF_8));

        assertEquals(Boolean.TRUE, check());
    }

    private static Boolean check() throws InterruptedException {
        final Boolean[] result = new Boolean[1];
        CheckRevisionTask task = new CheckRevisionTask();
        ((HasApplicationComponent) RuntimeEnvironment.getApplication()).getComponent().inject(task);
        task.setRevisionCheckListener(new CheckRevisionTask.RevisionCheckListener() {
            public void revisionCheckComplete(boolean updatesAvailable) {
                result[0] = updatesAvailable;
            }
        });
        task.execute();
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }
}
