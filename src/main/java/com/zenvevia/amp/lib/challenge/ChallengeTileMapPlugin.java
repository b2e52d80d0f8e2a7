package com.zenvevia.amp.lib.challenge;

import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;

/**
 * The tile plugin of challenge maps.
 */
public class ChallengeTileMapPlugin extends TileMapPlugin {
}
