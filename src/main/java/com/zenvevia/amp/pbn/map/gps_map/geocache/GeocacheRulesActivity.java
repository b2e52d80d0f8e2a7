/*
 * Displays game rules passed as an HTML fragment in the "RulesContent" intent extra. The fragment
 * is wrapped in html and body tags and loaded into a WebView with zoom controls and JavaScript
 * enabled. Page script can reach a bridge object named "amp", whose playMedia opens an audio
 * player for a given address.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvevia.amp.lib.debug.MyLog;
import com.zenvevia.amp.pbn.lib.R;

public class GeocacheRulesActivity extends OcnActivity
{
    private final String TAG = "GeocacheRulesActivity";

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        this.showSponsorBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);
        MyLog.d(TAG, "Creating UserGuideActivity");
        setTitle("Game Rules");

        final View footerLayout = findViewById(R.id.sponsor_bar);
        // The sponsor bar view from the layout is made visible explicitly.
        footerLayout.setVisibility(View.VISIBLE);

        final WebView webview = (WebView)this.findViewById(R.id.webview);
        final String data = getIntent().getStringExtra("RulesContent");
        MyLog.d(TAG, "data is " + data);

        final WebSettings settings = webview.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);

        // Page script calls the bridge as amp.playMedia(address).
        webview.addJavascriptInterface(new JavascriptInterface(), "amp");
        // When the extra is missing, nothing is loaded and the WebView stays empty.
        if (data != null)
        {
            final String htmldata = "<html><body>" + data + "</body></html>";
            MyLog.d(TAG, "html data is " + htmldata);
            webview.loadData(htmldata, "text/html", "UTF-8");
        }

    }

    /**
     * Bridge object exposed to page JavaScript.
     */
    final class JavascriptInterface
    {
        /**
         * The JavascriptInterface annotation is what makes the method callable from page script on
         * newer Android versions.
         */
        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void playMedia(final String mediaAddress)
        {

            MyLog.d(TAG, "Media file clicked. ");

            final Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // Asks for any app that can view the address as audio/mpeg; if none is installed, the
            // exception is caught and only logged, so the tap does nothing.
            intent.setDataAndType(Uri.parse(mediaAddress), "audio/mpeg");

            try
            {
                startActivity(intent);
            }
            catch (final ActivityNotFoundException e)
            {
                Log.e(TAG, "Error when starting player activity");
            }

        }
    }

}
