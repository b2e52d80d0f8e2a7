/*
 * WebView client that opens URLs starting with "internal" in ExploreLocationsListActivity, using
 * the item the URL points to, and passes every other URL to the base client; init supplies the
 * Activity that starts the screen.
 */
package com.zenvevia.amp.pbn.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.pbn.explore.ExploreLocationsListActivity;

import javax.inject.Inject;

public class ParksByRegionWebViewClient extends AmpWebViewClient {
	
	@Inject
	public ParksByRegionWebViewClient() {
		super();
	}
	
	public void init (Activity ctx ){
		this.ctx = ctx;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		if(url.startsWith("internal")){
			String rowID = url.replaceFirst("internal://", "");
			int itemid = ItemManager.getItemIdForItemSubItem(Integer.parseInt(rowID));
			Item item = ItemManager.getItemForId(itemid);

			Intent intent = navManager.getIntentForItem(item);
			
			intent.setClass(ctx, ExploreLocationsListActivity.class);
			ctx.startActivity(intent);
			
			result = true;
		} else{
			result = super.shouldOverrideUrlLoading(view, url);
		}
		
		return result;
	}
	
}
