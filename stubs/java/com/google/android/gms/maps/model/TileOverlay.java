// Stand-in for Google Maps Android API (play-services-maps): TileOverlay, kept in the map's state.
// Nothing is drawn: getTile asks the provider for a tile the way the renderer would.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> owner;
    private final TileProvider tileProvider;

    public TileOverlay(List<TileOverlay> owner, TileOverlayOptions options) {
        this.owner = owner;
        this.tileProvider = options.getTileProvider();
    }

    public Tile getTile(int x, int y, int zoom) {
        return tileProvider.getTile(x, y, zoom);
    }

    /**
     * Nothing is cached here, so there is nothing to clear.
     */
    public void clearTileCache() {
    }

    public void remove() {
        owner.remove(this);
    }
}
