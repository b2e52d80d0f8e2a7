/*
 * Shows the sync interval names as a single-choice list, checks the row whose value is stored, and
 * saves the value of any row the user taps; rows map to the values array by position.
 */
package com.zenvevia.amp.lib.mobilesyncsettings;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;

import java.util.Arrays;
import java.util.List;

/**
 * Lets the user choose how often the app syncs its content at launch (the MobileSyncInterval
 * setting that LoadingActivity reads).
 */
public class MobileSyncSettingsActivity extends ListActivity {
    protected List<String> intervals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sync_settings_title);
        // The names and values arrays are matched by index: row 2 shows names[2] and saves
        // values[2].
        intervals = Arrays.asList(getResources().getStringArray(R.array.sync_interval_values));
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.sync_interval_names)));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String interval = getPrefs().getString(LoadingActivity.MOBILE_SYNC_INTERVAL, "Default");
        // indexOf returns -1 when the stored value is not among the values, as happens with the
        // "Default" fallback if that string is absent from the array, and the first row is then
        // checked instead.
        getListView().setItemChecked(Math.max(0, intervals.indexOf(interval)), true);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Rows beyond the end of the values array, possible when the names array is longer, save
        // nothing.
        if (position < intervals.size()) {
            getPrefs().edit().putString(LoadingActivity.MOBILE_SYNC_INTERVAL, intervals.get(position)).commit();
        }
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(LoadingActivity.MOBILE_SYNC_INTERVAL_SETTINGS_PREF, Context.MODE_PRIVATE);
    }
}
