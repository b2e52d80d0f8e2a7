/*
 * Opens media item 7006 through the navigation manager and checks that it resolves to the image
 * screen, that the photo loads and that the title comes from the item.
 */
package com.zenvevia.amp.lib.media;

import android.content.Intent;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void showsTheMediaItemsImage() {
        // Content is synced inside the test because this class has no setup method.
        ContentServer.start();
        ContentServer.syncAll();
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(7006);
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        final ImageView image = (ImageView) activity.findViewById(R.id.image);
        // The photo is set asynchronously, so the test waits until the ImageView has a drawable.
        Screens.waitUntil("the photo", new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        assertEquals("Park Photo", activity.getTitle().toString());
    }
}
