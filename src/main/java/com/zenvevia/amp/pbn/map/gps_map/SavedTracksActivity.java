/*
 * Lists the saved tracks, each with a check box that shows or hides it on the map, and opens the
 * track editor for a tapped row. mapId is read once in onCreate. onResume reloads the tracks from
 * TrackManager every time, so changes made in the editor appear. Every change to a box sets the
 * track's flag and saves it at once.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;

/**
 * The saved tracks: show or hide each on the map, or open it in the track editor.
 */
public class SavedTracksActivity extends AMPListActivity {

    /**
     * From the "mapId" extra, 0 if it is missing, and passed on unchanged to the track editor.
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
        setListAdapter(new VisibilityAdapter<Track>(this, TrackManager.getTracks()) {
            @Override
            public String getName(Track track) {
                return track.getName();
            }

            @Override
            public boolean isVisible(Track track) {
                return track.isVisible();
            }

            @Override
            public void setVisible(Track track, boolean visible) {
                track.setVisible(visible);
                // Saved right after the flag changes, so the choice is kept.
                TrackManager.saveTrackInfo(track);
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes the list that TrackManager returned in the last onResume.
        Track track = (Track) getListAdapter().getItem(position);
        Intent intent = new Intent(this, TrackEditActivity.class);
        intent.putExtra("TrackId", track.getId());
        intent.putExtra("mapId", mapId);
        intent.putExtra("Name", "Track Edit");
        startActivity(intent);
    }
}
