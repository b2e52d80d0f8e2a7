package com.zenvevia.amp.lib.sn.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Twitter sign-in page. When the page redirects to the app's callback, that URL is returned
 * as the "Url" extra.
 */
public class TwitterLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("Url");
		// A URL that already is the callback finishes at once without a WebView; a missing "Url"
		// extra throws here.
		if (url.startsWith(TwitterHelper.CALLBACK_URL)) {
			finishWithCallback(url);
			return;
		}
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(TwitterHelper.CALLBACK_URL)) {
					finishWithCallback(url);
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(url);
	}

	private void finishWithCallback(String url) {
		setResult(RESULT_OK, new Intent().putExtra("Url", url));
		finish();
	}
}
