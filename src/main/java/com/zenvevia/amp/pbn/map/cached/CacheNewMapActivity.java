/*
 * Lets the user choose how to cache a new map: a manual area picked on the map selection screen,
 * or one of the preset map settings. It reuses the label ids of the cached-maps menu in its own
 * layout.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.pbn.lib.R;

public class CacheNewMapActivity extends AMPActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache_new_map);
		findViewById(R.id.cachemaps_label_newdownload).setOnClickListener(this);
		findViewById(R.id.cachemaps_label_cachedmaps).setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cachemaps_label_newdownload) {
			// As on the menu screen, the manual path depends on ConnectionModeService allowing
			// "Caching maps", and no screen opens when it refuses.
			boolean allow = ConnectionModeService.isOperationAllowedAndShowAlert(this, "Caching maps");
			if (allow) {
				Intent i = new Intent(this, SelectMapActivity.class);
				// SelectMapActivity gets the sponsor flag, title and layout id as extras;
				// DefaultCachedMapsActivity sends the same three keys when it opens that screen.
				i.putExtra("hidesponsor", true);
				i.putExtra("Name", "Manual Cache Map");
				i.putExtra("LayoutId", R.layout.select_map);
				startActivity(i);
			}
		} else if (id == R.id.cachemaps_label_cachedmaps) {
			Intent k = new Intent(this, DefaultCachedMapsActivity.class);
			k.putExtra("Name", "Default Cache Map");
			startActivity(k);
		}
	}
}
