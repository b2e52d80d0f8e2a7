/*
 * Shows the option buttons for one saved track or waypoint and passes every button press to an
 * injected GpsObjectService. onCreate injects the service first, then reads the intent extras
 * "Type", "Id" and "mapId" and passes them to the service's init before any listener can fire, so
 * each handler acts on the right object. The share handler gets a label that depends on whether
 * the object is a track. An email result that comes back under the service's EMAIL_RESULT code
 * with RESULT_OK is passed to doExport.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity;

import javax.inject.Inject;

/**
 * The actions on one saved track or waypoint ("Type", "Id"): share, view on map, delete, export.
 */
public class GPSOptionsActivity extends OcnActivity {

    @Inject
    GpsObjectService gpsObjectService;

    /**
     * True only when the "Type" extra equals "Track" exactly; any other value, or no extra at all,
     * treats the object as a waypoint.
     */
    private boolean isTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PbnActivityComponent) getComponent()).inject(this);
        setContentView(R.layout.gps_options);
        isTrack = "Track".equals(getIntent().getStringExtra("Type"));
        // A missing "mapId" or "Id" extra becomes 0 here rather than failing.
        gpsObjectService.init(getIntent().getIntExtra("mapId", 0), getIntent().getIntExtra("Id", 0),
                isTrack ? GpsObjectService.TRACK : GpsObjectService.WAYPOINT);
        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleShareButton(isTrack ? "Share Track" : "Share Waypoint");
            }
        });
        findViewById(R.id.viewOnMapButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleViewOnMapButton();
            }
        });
        findViewById(R.id.trashButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleDeleteButton();
            }
        });
        findViewById(R.id.exportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsObjectService.handleExportButton();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, is ignored once super has seen it.
        if (requestCode == GpsObjectService.EMAIL_RESULT && resultCode == RESULT_OK) {
            gpsObjectService.doExport(data);
        }
    }
}
