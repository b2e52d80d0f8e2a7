// Stand-in for Google Maps Android API (play-services-maps): TileProvider, the source of overlay tiles.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
