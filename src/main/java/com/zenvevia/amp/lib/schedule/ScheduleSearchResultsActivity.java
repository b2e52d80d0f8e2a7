package com.zenvevia.amp.lib.schedule;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;

/**
 * The app's searchable activity: shows ScheduleSearchResultsFragment for the query typed in the
 * search dialog.
 */
public class ScheduleSearchResultsActivity extends AmpFragmentActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        // Without a search query the intent goes on unchanged, and no Id is set here.
        if (intent.hasExtra(SearchManager.QUERY))
        {
            // the typed text, searched in the events of the app's schedule
            intent.putExtra("SearchQuery", intent.getStringExtra(SearchManager.QUERY));
            // The Id is always the "schedule" item's and replaces any Id the intent already
            // carried.
            intent.putExtra("Id", ItemManager.getItemForType("schedule").getId());
        }
        super.onCreate(savedInstanceState, ScheduleSearchResultsFragment.class.getName());
    }
}
