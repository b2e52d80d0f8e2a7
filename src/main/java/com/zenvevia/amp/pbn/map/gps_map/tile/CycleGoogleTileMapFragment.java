package com.zenvevia.amp.pbn.map.gps_map.tile;

import com.zenvevia.amp.pbn.map.gps_map.PbnGoogleMapFragment;

/**
 * The GPS map fragment hosted by CycleGoogleTileMapActivity, whose lifecycle helper serves the
 * cached tiles through CycleTilePlugin.
 */
public class CycleGoogleTileMapFragment extends PbnGoogleMapFragment
{
}
