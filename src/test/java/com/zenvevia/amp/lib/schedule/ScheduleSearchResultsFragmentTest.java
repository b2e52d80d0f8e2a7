package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScheduleSearchResultsFragmentTest {

    /**
     * Shows the search results fragment with the search given as the intent's extras.
     */
    public static class SearchActivity extends AmpFragmentActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState, new ScheduleSearchResultsFragment());
        }
    }

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    private static List<String> search(Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("Id", 14);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ScheduleSearchResultsFragment fragment = (ScheduleSearchResultsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        ListAdapter adapter = fragment.getListAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Event) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void findsEventsByTextKeywordsAndDates() {
        assertEquals(Arrays.asList("Bird Count"), search(new Intent().putExtra("SearchQuery", "herons")));
        assertEquals(Arrays.asList("Campfire Stories"), search(new Intent().putExtra("Keywords", new String[] {"camping"})));
        Intent dates = new Intent().putExtra("FromYear", 2030).putExtra("FromMonth", 5).putExtra("FromDay", 15)
                .putExtra("ToYear", 2030).putExtra("ToMonth", 5).putExtra("ToDay", 15);
        assertEquals(Arrays.asList("Bird Count"), search(dates));
        assertEquals(Arrays.asList("Guided Lake Walk", "Campfire Stories", "Bird Count"), search(new Intent()));
    }

    @Test
    public void distanceFilterWithoutALocationFindsNothing() {
        assertEquals(new ArrayList<String>(), search(new Intent().putExtra("DistanceFilter", 25)));
    }
}
