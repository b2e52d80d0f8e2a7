/*
 * Lists the preset cached-map settings read by CachedMapManager. A tap opens the map selection
 * screen pre-filled with that setting's center, span, radius, zoom range and name. The settings
 * list is loaded once in onCreate and shared by the adapter and the click handler, so a list
 * position points to the same setting in both. A button in the bottom bar opens the list of maps
 * already cached.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.pbn.lib.R;

import java.util.List;

public class DefaultCachedMapsActivity extends AMPListActivity {

	private final String TAG = "DefaultCachedMapsActivity";
	List<CachedMapSetting> settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_cached_maps);
		settings = CachedMapManager.getCachedMapSettings();
		this.setListAdapter(new MenuAdapter(this, settings));
		ListView lv = getListView();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CachedMapSetting curr = settings.get(position);
				Intent i = new Intent();
				// fall back to the Kindle map screen when Google Maps is unavailable
				try {
					// Class.forName throws ClassNotFoundException when the Google Maps class is
					// not on the classpath, and that is what switches the target to
					// KindleSelectMapActivity.
					Class.forName("com.google.android.maps.MapActivity");
					i.setClass(DefaultCachedMapsActivity.this,
							SelectMapActivity.class);
				} catch (ClassNotFoundException e) {
					i.setClass(DefaultCachedMapsActivity.this,
							KindleSelectMapActivity.class);
				}
				// The same extras go to either target class, copying the tapped setting's values
				// under fixed keys.
				i.putExtra("LayoutId", R.layout.select_map);
				i.putExtra("hidesponsor", true);
				i.putExtra("CenterLat", curr.getCenterLat());
				i.putExtra("CenterLon", curr.getCenterLon());
				i.putExtra("Span", curr.getSpan());
				i.putExtra("Radius", curr.getRadius());
				i.putExtra("MinZoom", curr.getMinZoom());
				i.putExtra("MaxZoom", curr.getMaxZoom());
				i.putExtra("Name", curr.getMapName());
				startActivity(i);

			}
		});
		setupRetrieveCachedButton();
	}

	/**
	 * Called from onCreate after setContentView, because both views are looked up in the
	 * default_cached_maps layout.
	 */
	public void setupRetrieveCachedButton() {
		LinearLayout customNavBar = (LinearLayout) findViewById(R.id.cached_bar);
		customNavBar.setVisibility(View.VISIBLE);
		Button retrieveCachedButton = (Button) findViewById(R.id.retrieve_cached_button);
		retrieveCachedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						ListCachedMapsActivity.class);
				i.putExtra("Name", "Cached Maps List");
				startActivity(i);
			}
		});
	}

	/**
	 * Adapter over the same list the activity holds; each row shows only the setting's name and an
	 * arrow icon.
	 */
	private class MenuAdapter extends BaseAdapter {
		private List<CachedMapSetting> menuItems;

		public MenuAdapter(Context ctx, List<CachedMapSetting> items) {
			mInflater = LayoutInflater.from(ctx);
			menuItems = items;
		}

		public int getCount() {
			return menuItems.size();
		}

		public Object getItem(int position) {
			return menuItems.get(position);
		}

		/**
		 * Row ids are list positions, so the id reported on an item click equals the position.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			CachedMapSetting row = menuItems.get(position);
			// Rows are recycled. A new row is inflated and its two views are stored in an
			// ItemViewHolder kept as the row's tag; a reused row reads that holder back, so
			// findViewById runs only once per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.cell_default_cached_map, null);
				holder = new ItemViewHolder();
				holder.nextarrow = (ImageView) convertView
						.findViewById(R.id.nextarrow);
				holder.name = (TextView) convertView
						.findViewById(R.id.map_name);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.name.setText(row.getMapName());

			holder.nextarrow.setImageResource(R.drawable.com_nextarrow);

			return convertView;
		}

		class ItemViewHolder {
			TextView name;
			ImageView nextarrow;
		}

		private LayoutInflater mInflater;
	}
}
