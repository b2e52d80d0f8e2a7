/*
 * Routes link taps in item pages; init must supply the hosting Activity first, because every
 * branch starts an activity from ctx. "internal" links are resolved to an item through ItemManager
 * and opened by the navigation manager. http links open in UrlActivity unless setLeaveApp(true)
 * was called; any other url goes to ACTION_VIEW. Every branch returns true, so the WebView itself
 * never loads the url.
 */
package com.zenvevia.amp.lib.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

/**
 * Web view client of the item pages: "internal://<row id>" links open that menu row's item,
 * web links open in the app's web screen or, when the page says so, in the browser.
 */
public class AmpWebViewClient extends WebViewClient {

	@Inject
	protected AmpLocationManager locationManager;

	@Inject
	protected NavigationManager navManager;

	protected Activity ctx;
	protected String data;
	private boolean leaveApp;

	@Inject
	public AmpWebViewClient() {
		// navManager is set here from LibraryApplication; field injection may replace it
		// afterwards.
		navManager = LibraryApplication.getNavigationManager();
	}

	public void init(Activity ctx, String data) {
		this.ctx = ctx;
		this.data = data;
	}

	public void setLeaveApp(boolean leaveApp) {
		this.leaveApp = leaveApp;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("internal")) {
			String rowId = url.replaceFirst("internal://", "");
			if (rowId.endsWith("/")) {
				rowId = rowId.substring(0, rowId.length() - 1);
			}
			Item item = ItemManager.getItemForId(ItemManager.getItemIdForItemSubItem(Integer.parseInt(rowId)));
			navManager.handleItemClickAndLoadActivity(ctx, 0, item);
			return true;
		}
		if (url.startsWith("http") && !leaveApp) {
			Intent intent = new Intent(ctx, UrlActivity.class);
			intent.putExtra("Name", ctx.getTitle() == null ? "" : ctx.getTitle().toString());
			intent.putExtra("Content", url);
			ctx.startActivity(intent);
			return true;
		}
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
