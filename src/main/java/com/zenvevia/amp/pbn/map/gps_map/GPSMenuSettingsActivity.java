/*
 * Lists the two GPS map settings screens and opens the one tapped, passing its label as the "Name"
 * extra.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareSettingsActivity;

/**
 * The settings of the GPS map: track recording, and sharing.
 */
public class GPSMenuSettingsActivity extends AMPListActivity {
    /**
     * Row order matters, because onListItemClick maps positions to screens.
     */
    private static final String[] SETTINGS = {"Track Recording", "Share Settings"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_object_list);
        setListAdapter(new ArrayAdapter<String>(this, R.layout.dialog_list_item, SETTINGS));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Position 0 opens GpsMapSettingsActivity; any other position, including a row added
        // later, opens ShareSettingsActivity.
        Intent intent = new Intent(this, position == 0 ? GpsMapSettingsActivity.class : ShareSettingsActivity.class);
        intent.putExtra("Name", SETTINGS[position]);
        startActivity(intent);
    }
}
