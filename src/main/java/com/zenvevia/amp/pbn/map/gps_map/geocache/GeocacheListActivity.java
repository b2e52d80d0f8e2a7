/*
 * Shows the geolocations returned for the device's last known position as a tappable list, and
 * opens a detail screen for the tapped row. onCreate sets up the list's look and click handler
 * first, then asks GeoLocationManager for the locations and installs either an empty string
 * adapter or a GeocacheListAdapter. The activity field geocaches and the adapter hold the same
 * list instance, so a clicked position indexes the row that was drawn.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;

import java.util.List;

public class GeocacheListActivity extends OcnListActivity {
    
	private final String TAG = "GeocacheListActivity";
	private List<GeoLocation> geocaches;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned ahead of super.onCreate(), so the value is already set for anything the base
    	// class does during creation.
    	showSponsorBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geocache_list);
        setTitle(getString(R.string.nearest_title));
        setupListUI();
        
        // The location may be null; it is still passed to getGeoLocations, and the log line
        // records which case occurred.
        Location location = locationManager.getLastLocation();
        Log.d(TAG,"is my location null?"+(location==null));
        
        geocaches = GeoLocationManager.getGeoLocations(location, true);
        // With no results, an ArrayAdapter with no items is installed, so the list is blank and
        // the click handler's size check makes taps do nothing.
        if(geocaches.size() == 0)
        {
	        ArrayAdapter<String> listItemAdapter = new ArrayAdapter<String>(this,
	        	android.R.layout.simple_list_item_1);
	        
	        ListView lv = (ListView) findViewById(android.R.id.list);
	        lv.setAdapter(listItemAdapter);
        }
        else
        {	
            // The adapter receives the same list object as the field, keeping adapter rows and
            // click positions aligned.
            setListAdapter(new GeocacheListAdapter(this, geocaches));
        }
    }
    
    public void setupListUI(){
    	
    	ListView lv = this.getListView();
    	// A cache color hint of 0 is transparent, so the list does not paint a solid color behind
    	// rows while scrolling.
    	lv.setCacheColorHint(0);
    	lv.setDivider(new ColorDrawable(Color.rgb(210, 194, 137)));
    	lv.setDividerHeight(1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    
			@Override
		    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		    	// Guards against indexing into an empty list, since an empty list still shows a
		    	// list view.
		    	if(geocaches.size() > 0){
		    		GeoLocation geocache = geocaches.get(position);
		    		Intent intent = new Intent(GeocacheListActivity.this, GeocacheDetailActivity.class);
		    		// The detail screen reads these extras by the keys "GeocacheId" and "Name", so
		    		// the keys must match there.
		    		intent.putExtra("GeocacheId", geocache.getId());
		    		intent.putExtra("Name", geocache.getName());
		    		startActivity(intent); 
		    	}
		    }
	    });
    }
    
    private class GeocacheListAdapter extends BaseAdapter{
        
    	private LayoutInflater mInflater;
        private List<GeoLocation> geocaches;
        private Context ctx;
        
        public GeocacheListAdapter(Context context, List<GeoLocation> geocaches) {        	
    	    ctx = context;
    	    this.geocaches = geocaches;
    	    mInflater = LayoutInflater.from(ctx);
    	}
    
    	public int getCount() {
    		// Reports one row even when the list is empty, and getItem then returns null for it.
    		return geocaches.size() > 0 ? geocaches.size() : 1;
    	}
    
    	public Object getItem(int position) {
    		return geocaches.size() > 0 ? geocaches.get(position) : null;
    	}
    
    	public long getItemId(int position) {
    		// Row ids are just positions, so they are stable only while the list is not reordered.
    		return position;
    	}
    	
    	/**
    	 * Holds the four text views of one cell so that recycled rows skip the findViewById
    	 * lookups.
    	 */
    	private class GeocacheHolder {
    		TextView name;
    		TextView park;
    		TextView distance;
    		TextView difficulty;
        }
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    	    GeocacheHolder cacheHolder;
    	    

    	    if(geocaches.size() > 0){
    	    	
    	    	final GeoLocation geocache = geocaches.get(position);

    	    	// A non-null convertView is a recycled cell whose holder was stored as its tag
    	    	// when it was first inflated.
    	    	if (convertView == null) {

    	    		convertView = mInflater.inflate(R.layout.cell_geocache, null);

    	    		cacheHolder = new GeocacheHolder();
    	    		cacheHolder.name = (TextView) convertView.findViewById(R.id.name);
    	    		cacheHolder.park = (TextView) convertView.findViewById(R.id.park);
    	    		cacheHolder.distance = (TextView) convertView.findViewById(R.id.distance);
    	    		cacheHolder.difficulty = (TextView) convertView.findViewById(R.id.difficulty);

    	    		convertView.setTag(cacheHolder);
    	    	} else {
    	    		cacheHolder = (GeocacheHolder) convertView.getTag();
    	    	}

    	    	cacheHolder.name.setText(geocache.getName());
    	    	// The raw distance is turned into a miles string by TrackManager and inserted into
    	    	// the geocache_distance format string.
    	    	String distanceString = String.format(getString(R.string.geocache_distance),TrackManager.toMilesString(geocache.getDistance()));
    	    	cacheHolder.park.setText(geocache.getParkName());
    	    	cacheHolder.distance.setText(distanceString);
    	    	cacheHolder.difficulty.setText(geocache.getDifficultyName());
    	    
    	    }
    	    
    	    return convertView;
    	}

      }
    
}
