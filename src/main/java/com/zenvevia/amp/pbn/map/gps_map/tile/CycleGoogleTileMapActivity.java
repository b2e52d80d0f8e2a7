/*
 * Starts a map screen by passing the cycle tile map fragment's class name to the base activity's
 * two-argument onCreate.
 */
package com.zenvevia.amp.pbn.map.gps_map.tile;

import android.os.Bundle;

import com.zenvevia.amp.pbn.map.gps_map.PbnGoogleMapActivity;

public class CycleGoogleTileMapActivity extends PbnGoogleMapActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, CycleGoogleTileMapFragment.class.getName());
    }
}
