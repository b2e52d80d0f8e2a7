/*
 * Checks that setting up an AmpFragmentActivity under LibraryApplication gives it a Dagger
 * activity component and fills each of the injected fields listed below.
 */
package com.zenvevia.amp.lib.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.DaggerActivityComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApplication.class)
public class AmpFragmentActivityInjectionTest {

    @Test
    public void activityComponentInjectsAnAmpFragmentActivity() {
        // drops the app-domain settings that an earlier test's content left loaded
        LibraryApplication.populateAppDomainSettings();
        // Full setup is used, so the fields are checked in the state the normal creation path
        // leaves them.
        AmpFragmentActivity activity = Robolectric.buildActivity(AmpFragmentActivity.class).setup().get();

        assertTrue(activity.getComponent() instanceof DaggerActivityComponent);
        // These are non-null checks only; they do not show which instances were supplied.
        assertNotNull(activity.helper);
        assertNotNull(activity.serviceManager);
        assertNotNull(activity.sponsorService);
        assertNotNull(activity.checkRevisionTask);
        assertNotNull(activity.postTask);
        assertNotNull(activity.callableSvc);
        assertNotNull(activity.downloadMessageCallable);
        assertNotNull(activity.hostProvider);
        assertNotNull(activity.billingManager);
        assertNotNull(activity.factory);
    }
}
