/*
 * Lists the user's waypoints, each with a check box that shows or hides it on the map, and opens
 * the waypoint editor for a tapped row. mapId is read once in onCreate. onResume rebuilds the list
 * every time the screen comes back, so changes made in the editor appear. Plain waypoints come
 * first and photo waypoints after them, and each change to a box is saved through WaypointsService
 * at once.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's waypoints, those with photos after the others: show or hide each on the map, or
 * open it in the waypoint editor.
 */
public class MyWaypointsActivity extends AMPListActivity {

    /**
     * From the "mapId" extra, 0 if it is missing; it is passed on unchanged to the waypoint
     * editor.
     */
    private int mapId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_object_list);
        mapId = getIntent().getIntExtra("mapId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaypointsService.WaypointTypeData data = WaypointsService.getWaypoints();
        // Copying into a new list lets the photo waypoints be appended without changing the list
        // that getWaypoints returned.
        List<Waypoint> waypoints = new ArrayList<Waypoint>(data.getWaypoints());
        waypoints.addAll(data.getPhotoWaypoints());
        setListAdapter(new VisibilityAdapter<Waypoint>(this, waypoints) {
            @Override
            public String getName(Waypoint waypoint) {
                return waypoint.getName();
            }

            @Override
            public boolean isVisible(Waypoint waypoint) {
                return waypoint.isVisible();
            }

            @Override
            public void setVisible(Waypoint waypoint, boolean visible) {
                waypoint.setVisible(visible);
                // Saved on every box change, so nothing is lost if the screen closes.
                WaypointsService.saveWaypoint(waypoint);
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes the combined list. With 3 plain waypoints, position 3 is the first
        // photo waypoint.
        Waypoint waypoint = (Waypoint) getListAdapter().getItem(position);
        Intent intent = new Intent(this, WaypointEditActivity.class);
        intent.putExtra("Id", waypoint.getId());
        intent.putExtra("mapId", mapId);
        intent.putExtra("Name", "Waypoint");
        startActivity(intent);
    }
}
