package com.zenvevia.amp.lib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvevia.amp.lib.di.DaggerApplicationComponent;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApplication.class)
public class LibraryApplicationTest {

    @Test
    public void applicationComponentFillsTheLoadingActivity() {
        LibraryApplication app = (LibraryApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getComponent() instanceof DaggerApplicationComponent);
        assertTrue(LibraryApplication.getNavigationManager() instanceof NavigationManagerImpl);

        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).get();
        app.getComponent().inject(activity);

        assertSame(LibraryApplication.getNavigationManager(), activity.navManager);
        assertSame(app.getComponent().locationManager(), activity.mLocationManager);
        assertSame(app.getComponent().imageLoader(), activity.imageLoader);
        assertSame(activity.imageLoader, activity.providerForImageLoader.get());
        assertNotNull(activity.loadingService);
        assertNotNull(activity.hostProvider);
        assertNotNull(activity.billingManager);
        assertNotNull(activity.callableSvc);
        assertNotNull(activity.downloadMessageCallable);
        assertNotNull(activity.submitValues);
    }
}
