/*
 * Lists the user's saved geolocations with the park, difficulty and distance of each, starting
 * from the last known location. Each location update re-runs the query and replaces both the
 * stored list and the adapter. An empty result shows a single placeholder row. Tapping a real row
 * opens CustomGeocacheDetailActivity for that geolocation's id.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;

import java.util.List;

public class GeocacheSaveListActivity extends OcnListActivity implements AmpLocationListener
{
    private final String TAG = "GeocacheSaveListActivity";
    /**
     * Shared by the click listener and reassigned on every location update, so clicks index the
     * newest list.
     */
    private List<GeoLocation> mygeocaches;
    int gameId;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        setContentView(R.layout.geocache_list);
        setTitle(getString(R.string.saved_title));

        // locationManager is inherited from the base activity; its last known location is passed
        // to the query, and each item's getDistance value is shown in its row.
        final Location location = locationManager.getLastLocation();
        Log.d(TAG, "get my geocaches");

        mygeocaches = GeoLocationManager.getMyGeoLocations(location);

        setListAdapter(new GeocacheListAdapter(this, mygeocaches));

        setupListUI();

    }

    public void setupListUI()
    {

        final ListView lv = getListView();
        lv.setCacheColorHint(0);
        lv.setDivider(new ColorDrawable(Color.rgb(210, 194, 137)));
        lv.setDividerHeight(1);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                // With an empty list the adapter still shows one placeholder row at position 0, so
                // this guard stops that tap from indexing into the empty list.
                if (mygeocaches.size() > 0)
                {
                    final GeoLocation geocache = (GeoLocation)mygeocaches.get(position);
                    final Intent intent = new Intent(GeocacheSaveListActivity.this, CustomGeocacheDetailActivity.class);

                    intent.putExtra("GeocacheId", geocache.getId());
                    intent.putExtra("Name", "geocache");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLocationChanged(final Location location)
    {
        // The field is replaced before the new adapter is set, so the click listener and the
        // displayed rows use the same list.
        mygeocaches = GeoLocationManager.getMyGeoLocations(location);
        setListAdapter(new GeocacheListAdapter(this, mygeocaches));
    }

    /**
     * Adapter that shows one placeholder row when the list is empty. Its own list field shadows
     * the activity's and keeps the list given at construction.
     */
    private class GeocacheListAdapter extends BaseAdapter
    {
        private Context ctx;
        private List<GeoLocation> mygeocaches;
        private LayoutInflater mInflater;

        public GeocacheListAdapter(final Context context, final List<GeoLocation> mygeocaches)
        {
            ctx = context;
            this.mygeocaches = mygeocaches;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount()
        {
            // Zero saved items gives a count of 1, for the placeholder; three items gives 3.
            return mygeocaches.size() > 0 ? mygeocaches.size() : 1;
        }

        @Override
        public Object getItem(final int position)
        {
            // The placeholder row has no item, so it returns null, and its id below is 0.
            return mygeocaches.size() > 0 ? mygeocaches.get(position) : null;
        }

        @Override
        public long getItemId(final int position)
        {
            return mygeocaches.size() > 0 ? position : 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            GeocacheHolder cacheHolder;
            // Real rows reuse views through a holder stored in the tag; the placeholder branch
            // always inflates a new cell_menu view.
            if (mygeocaches.size() > 0)
            {
                final GeoLocation geocache = (GeoLocation)mygeocaches.get(position);
                if (convertView == null)
                {
                    convertView = mInflater.inflate(R.layout.cell_geocache, null);
                    cacheHolder = new GeocacheHolder();
                    cacheHolder.name = (TextView)convertView.findViewById(R.id.name);
                    cacheHolder.park = (TextView)convertView.findViewById(R.id.park);
                    cacheHolder.distance = (TextView)convertView.findViewById(R.id.distance);
                    cacheHolder.difficulty = (TextView)convertView.findViewById(R.id.difficulty);
                    convertView.setTag(cacheHolder);
                }
                else
                {
                    cacheHolder = (GeocacheHolder)convertView.getTag();
                }

                cacheHolder.name.setText(geocache.getName());

                // The distance goes through TrackManager.toMilesString and is then inserted into
                // the geocache_distance format string.
                final String distanceString = String.format(getString(R.string.geocache_distance), TrackManager.toMilesString(geocache.getDistance()));
                cacheHolder.park.setText(geocache.getParkName());
                cacheHolder.distance.setText(distanceString);
                cacheHolder.difficulty.setText(geocache.getDifficultyName());

            }
            else
            {
                // placeholder row shown when there are no saved geocaches
                convertView = mInflater.inflate(R.layout.cell_menu, null);
                // The menu cell's icon and next arrow are hidden because the placeholder leads
                // nowhere.
                final ImageView icon = (ImageView)convertView.findViewById(R.id.image);
                icon.setVisibility(View.GONE);
                final TextView text = (TextView)convertView.findViewById(R.id.name);
                final ImageView arrow = (ImageView)convertView.findViewById(R.id.nextarrow);
                text.setText(getString(R.string.no_near_geocaches_text));
                arrow.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the four text views of a cell_geocache row so findViewById runs only when a view
         * is first inflated.
         */
        private class GeocacheHolder
        {
            TextView name;
            TextView park;
            TextView distance;
            TextView difficulty;
        }
    }
}
