/*
 * Lists every row of the cached-maps index with its name and formatted size, and opens
 * MapInfoActivity for a tapped map. The activity owns both the MapIndexDb and the adapter's
 * cursor: it requeries the cursor on each resume, and on destroy it closes the cursor before the
 * database.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.pbn.lib.R;

public class ListCachedMapsActivity extends AMPListActivity {

	private MapIndexDb mDb;
	private SimpleCursorAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_cached_maps);

		mDb = new MapIndexDb();
		mAdapter = new SimpleCursorAdapter(this, R.layout.map_row, mDb.getParksForListView(),
				MapIndexDb.LISTVIEW_COLUMNS, new int[] { R.id.maprow_calc_name, R.id.maprow_calc_size }
		);
		mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				// Column 1 is the size column of LISTVIEW_COLUMNS. The stored byte count divided
				// by 1000 is passed as kilobytes, so 2500000 becomes 2500.0 and shows as "2.4 MB".
				// Returning false lets the adapter bind the name itself.
				if (columnIndex == 1) {
					((TextView) view.findViewById(R.id.maprow_calc_size)).setText(CachedMaps
							.formatSpace(cursor.getInt(1) / 1000.0f));
					return true;
				}
				return false;
			}
		});

		setListAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdapter.getCursor().requery();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter.getCursor().close();
		mDb.close();
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		Intent i = new Intent(this, MapInfoActivity.class);
		i.setAction(Intent.ACTION_VIEW);
		// The id is the row's _id, available because LISTVIEW_COLUMNS includes it, so
		// MapInfoActivity receives a URI such as "map:5".
		i.setData(Uri.parse("map:" + id));
		i.putExtra("Name", "");
		startActivity(i);
	}
}
