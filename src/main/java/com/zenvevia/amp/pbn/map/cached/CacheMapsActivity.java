/*
 * Shows the cached-maps menu screen and routes its two labels to the screen that starts a new map
 * download or to the list of maps already on the device.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.pbn.lib.R;

public class CacheMapsActivity extends AMPActivity implements View.OnClickListener {

	private static final int DIALOG_NONETWORK_ID = 0;

	public CacheMapsActivity() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache_maps);
		findViewById(R.id.cachemaps_label_newdownload).setOnClickListener(this);
		findViewById(R.id.cachemaps_label_cachedmaps).setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		// A new download opens only when ConnectionModeService allows the "Caching maps"
		// operation; when it returns false, this click starts nothing.
		if (id == R.id.cachemaps_label_newdownload) {
			boolean allow = ConnectionModeService.isOperationAllowedAndShowAlert(this, "Caching maps");
			if (allow) {
				Intent i = new Intent(this, CacheNewMapActivity.class);
				i.putExtra("Name", "New Cache Map");
				startActivity(i);
			}
		} else if (id == R.id.cachemaps_label_cachedmaps) {
			Intent j = new Intent(this, ListCachedMapsActivity.class);
			j.putExtra("Name", "New Cache Map");
			startActivity(j);
		}
	}

}
