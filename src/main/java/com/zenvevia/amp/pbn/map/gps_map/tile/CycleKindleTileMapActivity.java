/*
 * Shows a map screen with a done button that returns to the GPS map for the current advanced map
 * id. The navigation manager is injected in onCreate after the base setup, and the button is wired
 * only after that injection, because its click handler uses the manager.
 */
package com.zenvevia.amp.pbn.map.gps_map.tile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;

import javax.inject.Inject;

public class CycleKindleTileMapActivity extends PbnKindleMapActivity
{
    @Inject
    NavigationManager navManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        component.inject(this);
        setupDoneButton();
    }

    public void setupDoneButton()
    {
        LinearLayout doneLayout = (LinearLayout) findViewById(R.id.done_layout);
        doneLayout.setVisibility(View.VISIBLE);
        Button doneButton = (Button) findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int currentMapId = LocationInfoManager.getAdvancedMapId();
                Intent gpsMapIntent = new Intent();
                navManager.setGpsMapClass(gpsMapIntent);
                gpsMapIntent.putExtra("mapId", currentMapId);
                // Together these flags reuse an instance of the target activity that is already in
                // the back stack, closing the activities above it instead of stacking a new copy.
                gpsMapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gpsMapIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(gpsMapIntent);
            }
        });
    }
}
