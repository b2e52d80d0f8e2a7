/*
 * Lists a park's points of interest and then its trails, each row with a check box that shows or
 * hides it on the map. The park comes from the "parkId" extra, and 0 or a missing extra leaves the
 * list empty. The list is rebuilt on every onResume. Because it mixes two types, each adapter
 * method tells them apart with instanceof and treats anything that is not a Trail as a Waypoint.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.map.gps_map.trail.Trail;
import com.zenvevia.amp.lib.map.gps_map.trail.TrailManager;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.PoiManager;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The park's points of interest and trails ("parkId"): show or hide each on the map.
 */
public class PoiTrailsActivity extends AMPListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_object_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, but from the same intent each time.
        int parkId = getIntent().getIntExtra("parkId", 0);
        List<Object> items = new ArrayList<Object>();
        // Zero means no park, so neither manager is asked.
        if (parkId != 0) {
            items.addAll(PoiManager.getPois(parkId));
            items.addAll(TrailManager.getTrailsForPark(parkId));
        }
        setListAdapter(new VisibilityAdapter<Object>(this, items) {
            @Override
            public String getName(Object item) {
                return item instanceof Trail ? ((Trail) item).getName() : ((Waypoint) item).getName();
            }

            @Override
            public boolean isVisible(Object item) {
                return item instanceof Trail ? ((Trail) item).isVisible() : ((Waypoint) item).isVisible();
            }

            @Override
            public void setVisible(Object item, boolean visible) {
                if (item instanceof Trail) {
                    // Trails are updated through TrailManager with the Trail object; points of
                    // interest are updated through PoiManager by their id.
                    TrailManager.setTrailVisibility((Trail) item, visible);
                } else {
                    PoiManager.updatePoiVisibility(((Waypoint) item).getId(), visible);
                }
            }
        });
    }
}
