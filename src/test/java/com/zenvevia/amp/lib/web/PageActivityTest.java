/*
 * Covers two web screens after content sync. A page item loads its HTML with a base URL, and its
 * internal links open items through its WebViewClient. A URL screen loads the address passed in
 * its intent and takes its title from the intent's name.
 */
package com.zenvevia.amp.lib.web;

import android.content.Intent;
import android.webkit.WebView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages show an item's HTML, and their links lead into the app; web pages show their address.
 */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Before
    public void sync() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    @Test
    public void pageShowsTheItemsHtmlAndItsInternalLinksOpenTheLinkedItem() {
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(31);
        AmpFragmentActivity activity = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);

        // The shadow records the last HTML loaded with a base URL, so the item's text can be
        // checked without rendering.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Choose a region:"));
        // Returning true means the app handles the link instead of loading it in the web view, and
        // that handling starts the linked item's screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "internal://101"));
        Intent region = shadowOf(activity).getNextStartedActivity();
        // The test expects the internal link to open item 35, North Region.
        assertEquals(35, region.getIntExtra("Id", 0));
        assertEquals("North Region", region.getStringExtra("Name"));
    }

    @Test
    public void webPageScreenLoadsItsAddress() {
        // Content carries the address to load, and Name becomes the title.
        Intent intent = new Intent().putExtra("Name", "Trail Outfitters")
                .putExtra("Content", "http://localhost:8642/sponsors/trail_outfitters.html");
        UrlActivity activity = Robolectric.buildActivity(UrlActivity.class, intent).setup().get();

        assertEquals("http://localhost:8642/sponsors/trail_outfitters.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Trail Outfitters", activity.getTitle().toString());
    }
}
