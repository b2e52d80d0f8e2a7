/*
 * Serves map tiles from an offline cached map chosen by the CachedMapId argument, and keeps the
 * camera inside that map's coverage. Both init and mapLoaded run setupBounds, which loads the
 * map's record from MapIndexDb and stores the tiles covering the map's centre and radius for each
 * zoom from MinZoom to MaxZoom. getTileSetBounds turns one zoom's tiles into bounds for the pan
 * limits, the first camera move and the tile listener. The listener maps a requested tile to a
 * file under the map's folder, or to null outside the coverage.
 */
package com.zenvevia.amp.pbn.map.gps_map.tile;

import android.app.Activity;
import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.ZoomLevelTileBounds;
import com.zenvevia.amp.pbn.map.cached.CacheMapManager;
import com.zenvevia.amp.pbn.map.cached.MapIndexDb;
import com.zenvevia.amp.pbn.map.cached.MapInfo;
import com.zenvevia.amp.pbn.map.cached.OsmTile;
import com.zenvevia.amp.pbn.map.cached.OsmTileSet;
import com.zenvevia.amp.pbn.map.gps_map.PbnMapSettings;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CycleTilePlugin extends TileMapPlugin
{
    private final static String TAG = "TilePluginCycle";

    /**
     * Loaded once by setupMapInfo; it stays null if the lookup failed, and later calls then retry
     * the lookup.
     */
    private MapInfo mapInfo;
    /**
     * Tile sets keyed by zoom level; a zoom with no entry has no bounds, so its tiles are never
     * served.
     */
    private Map<Integer, OsmTileSet> tileSets;
    private int cachedMapId;
    private int startingZoom;

    private PbnMapSettings mapSettings;

    @Inject
    public CycleTilePlugin()
    {
    }

    @Override
    public void init(MapController mapController, int mapId, MapStateDelegate mapStateDelegate, Activity activity, MapSettings mapSettings)
    {
        super.init(mapController, mapId, mapStateDelegate, activity, mapSettings);
        this.mapSettings = (PbnMapSettings)mapSettings;
        // -1 means no cached map id was passed; setupBounds then picks the minimum zoom as the
        // starting zoom.
        this.cachedMapId = mapSettings.getArguments().getInt("CachedMapId", -1);
        Log.d(TAG, "init");
        setupBounds();
    }

    @Override
    public void mapLoaded()
    {
        Log.d(TAG, "mapLoaded");
        super.mapLoaded();
        setupBounds();
        // Without the cached map's info there are no tile sets to bound, centre on or overlay.
        if (mapInfo == null)
        {
            return;
        }
        setupPanBounds();
        setStartBounds();
        setupTileOverlays();
    }

    private void setStartBounds()
    {
        // Moves the camera to the centre of the tiles covered at the starting zoom.
        ZoomLevelTileBounds newBounds = getTileSetBounds(startingZoom);
        LatLngPair point = newBounds.getZoomCenter();
        getMapController().moveCamera(point.latitude, point.longitude, startingZoom);
        Log.d("TileInject", "move camera to " + point.latitude + "," + point.longitude + " zoom:" + startingZoom);
    }

    @Override
    public MapController.TileListener initTileListener()
    {
        return new MapController.TileListener()
        {
            @Override
            public String loadTileFilename(int xTile, int yTile, int zoomLevel, boolean reverse)
            {
                String tilePath = null;
                // Flips the row unless reverse is set. At zoom 3 there are 8 rows, so yTile 2
                // becomes 8 - 2 - 1 = 5, and the flipped row is used for both the bounds test and
                // the file name.
                int yTileAdj = reverse ? yTile: (1 << zoomLevel) - yTile - 1;
                if (inTileBounds(xTile, yTileAdj, zoomLevel))
                {
                    String fileName = getFilename(zoomLevel, xTile, yTileAdj);
                    if (fileName != null)
                    {
                        tilePath = fileName;
                    }
                }
                return tilePath;
            }
        };
    }

    /**
     * Builds folder/zoom/x/y.png.tile, where the folder comes from the map's record; zoom 12, x
     * 655, y 1583 gives <folder>/12/655/1583.png.tile.
     */
    public String getFilename(int zoomLevel, int x, int y)
    {
        String path = getPath(cachedMapId);
        return path + "/" + zoomLevel + "/" + x + "/" + y + ".png.tile";
    }

    private boolean inTileBounds(int xTile, int yTile, int zoomLevel)
    {
        ZoomLevelTileBounds checkBounds = getTileSetBounds(zoomLevel);
        if (checkBounds == null)
        {
            return false;
        }
        boolean inBounds = true;
        if (xTile < checkBounds.getMinXTile() || xTile > checkBounds.getMaxXTile() || yTile < checkBounds.getMinYTile()
               || yTile > checkBounds.getMaxYTile())
        {
            inBounds = false;
        }
        return inBounds;
    }

    /**
     * Scans every tile of the zoom's set for the smallest and largest x and y, and returns null
     * when the zoom has no set. If no map of sets exists yet, setupBounds builds it first.
     */
    private ZoomLevelTileBounds getTileSetBounds(int initialZoomLevel)
    {
        if (tileSets == null)
        {
            setupBounds();
        }
        OsmTileSet ts = tileSets.get(initialZoomLevel);
        ZoomLevelTileBounds tileBounds = null;
        if (!(ts == null))
        {
            int minX = Integer.MAX_VALUE;
            int maxX = 0;
            int minY = Integer.MAX_VALUE;
            int maxY = 0;
            for (OsmTile t: ts.getTiles())
            {
                if (t.x > maxX)
                {
                    maxX = t.x;
                }
                if (t.x < minX)
                {
                     minX = t.x;
                }
                if (t.y > maxY)
                {
                    maxY = t.y;
                }
                if (t.y < minY)
                {
                    minY = t.y;
                }
            }
            tileBounds = new ZoomLevelTileBounds(initialZoomLevel, minX, maxX, minY, maxY, true);
        }
        return tileBounds;
    }

    @Override
    protected LatLngPair getSouthwestBound()
    {
        // The camera zoom is truncated and clamped to the configured range so that a tile set
        // exists for it; 17.6 becomes 17, and with a maximum of 16 zoom 16 is used.
        ZoomLevelTileBounds coverage = getTileSetBounds(getTileZoom((int) getMapController().getMapZoomLevel()));
        return new LatLngPair(coverage.getMaxLatitude(), coverage.getMinLongitude());
    }

    @Override
    protected LatLngPair getNortheastBound()
    {
        ZoomLevelTileBounds coverage = getTileSetBounds(getTileZoom((int) getMapController().getMapZoomLevel()));
        return new LatLngPair(coverage.getMinLatitude(), coverage.getMaxLongitude());
    }

    private int getTileZoom(int zoom)
    {
        int newZoom = zoom;
        if (zoom > mapSettings.getMaxZoom())
        {
            newZoom = mapSettings.getMaxZoom();
        }
        else if (zoom < mapSettings.getMinZoom())
        {
            newZoom = mapSettings.getMinZoom();
        }
        return newZoom;
    }

    @Override
    protected void setupTiles()
    {

    }

    private void setupBounds()
    {
        setupMapInfo(cachedMapId);
        int minZoom = mapSettings.getArguments().getInt("MinZoom", 2);
        int maxZoom = mapSettings.getArguments().getInt("MaxZoom", 16);
        // Zooms below 2 are raised to 2, so a MinZoom argument of 0 or 1 starts at 2.
        if (minZoom < 2)
        {
            minZoom = 2;
        }
        if (tileSets == null)
        {
            tileSets = new HashMap<Integer, OsmTileSet>();
        }
        if (mapInfo != null)
        {
            // Rebuilds every zoom's tile set on each call; put replaces the entries from an
            // earlier call.
            for (int i = minZoom; i <= maxZoom; i++)
            {
                OsmTileSet ts = CacheMapManager.getTilesForBoundingBox(i, mapInfo.centerLat, mapInfo.centerLon, mapInfo.radius);
                tileSets.put(i, ts);
            }
        }
        if (cachedMapId != -1)
        {
            // With a cached map the start is the middle zoom, rounded down by integer division:
            // both 2 to 16 and 3 to 16 give 9.
            startingZoom = (int) (minZoom + maxZoom) / 2;
        }
        else if (minZoom != 0)
        {
            startingZoom = minZoom;
        }
        else if (maxZoom != 0)
        {
            startingZoom = maxZoom;
        }
        else
        {
            startingZoom = 16;
        }

        // The settings' zoom limits change only for a usable range; MinZoom 10 with MaxZoom 8
        // leaves them as they were.
        if (maxZoom != 0 && maxZoom >= minZoom)
        {
            mapSettings.setMaxZoom(maxZoom);
            mapSettings.setMinZoom(minZoom);
        }
    }

    private String getPath(int mapId)
    {
        setupMapInfo(mapId);
        return mapInfo.path;
    }

    private void setupMapInfo(int mapId)
    {
        if (mapInfo == null)
        {
            MapIndexDb mapIndexDb = new MapIndexDb();
            try
            {
                Log.d(TAG, "get map info for id:" + mapId);
                mapInfo = mapIndexDb.getMapInfo(mapId);
                // If getMapInfo returns null, this call throws, so the catch logs the failure and
                // mapInfo stays null.
                mapInfo.toString();
            }
            catch (Exception e)
            {
                Log.e(TAG, "Problem getting mapInfo:", e);
            }
            finally
            {
                mapIndexDb.close();
            }
        }
    }
}
