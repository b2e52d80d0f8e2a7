package com.zenvevia.amp.pbn.map.cached;

import android.database.Cursor;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlDataManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Representation of a tile in the OSM tiling scheme. The tile is defined by
 * its x,y coordinates and the zoom level. The format of a tile XY is
 *    http://tile.opencyclemap.org/cycle/13/1174/2634.png
 * where 13 is the zoom, 1174 is the x, and 2634 is the y
 */
public class OsmTile {
    private static final String TAG = "OsmTile";
	public enum Direction {NORTH, SOUTH, EAST, WEST}
	public static final String TILE_SERVER = "http://tile.opencyclemap.org/cycle/";
	/**
	 * Tiles are fetched over plain HTTP from this base; getUrl appends zoom/x/y.png to it.
	 */
	public final int zoom;
    public final int x;
    public final int y;
    
    public OsmTile(int z, int x, int y) {
        this.zoom = z;
        this.x = x;
        this.y = y;
    }
    
    /**
     * Return the hosted URL for this map. The app-domain setting TileServer, when set, replaces
     * the TILE_SERVER base.
     */
    public String getUrl() {
        return LibraryApplication.getAppDomainSetting("TileServer", TILE_SERVER) + zoom + "/" + x + "/" + y + ".png";
    }
    
    public String getFilePath() {
        // Relative path under the download directory, matching the zoom/x folder and y.png.tile
        // file that download writes.
        return zoom+"/"+x+"/"+y+".png.tile";
    }
    
    /**
     * Returns the neighbouring tile at the same zoom; y grows southward, so NORTH is y-1. No
     * wrapping or clamping, so edge tiles can yield x or y of -1 or 2^zoom.
     */
    public OsmTile findTileTo(Direction dir) {
        OsmTile t = null;
        switch (dir) {
        case NORTH:
            t = new OsmTile(zoom, x, y-1);
            break;
        case SOUTH:
            t = new OsmTile(zoom, x, y+1);
            break;
        case WEST:
            t = new OsmTile(zoom, x-1, y);
            break;
        case EAST:
            t = new OsmTile(zoom, x+1, y);
            break;
        }
        return t;
    }
    
    /**
     * Edge of this tile in degrees: NORTH and WEST come from this tile's own y and x, SOUTH and
     * EAST from the next index. Returns 0 for no matching case.
     */
    public double getBound(Direction dir) {
        double bound = 0;
        switch (dir) {
        case NORTH:
            bound = tile2lat(y, zoom);
            break;
        case SOUTH:
            bound = tile2lat(y+1, zoom);
            break;
        case WEST:
            bound = tile2lon(x, zoom);
            break;
        case EAST:
            bound = tile2lon(x+1, zoom);
            break;
        }
        return bound;
    }
    
    /**
     * Download the map and store it under the given directory.
     * @return the number of bytes that were downloaded for the successful map.
     * @throws IOException 
     */
    public int download(File directory, HttpClient client, boolean downloadKml) throws IOException {
        Log.d(TAG, "Downloading "+getUrl());
        File downloadDir = new File(directory, zoom+"/"+x);
        // mkdirs creates both the zoom and x levels; its result is ignored, so a failure shows up
        // as an IOException when the file is opened.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        InputStream is = download(getUrl(), client);
        File tileFile = new File(downloadDir, y+".png.tile");
        Log.d(TAG, "Saving to " + tileFile.getAbsolutePath());
        
        byte[] buffer = new byte[8192];
        int numBytesRead = 0;
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(tileFile), 8192);
        BufferedInputStream bis = new BufferedInputStream(is, 8192);
        // Copies until read returns 0 or -1; both streams are closed even when a read or write
        // throws.
        try {
            int bytes = bis.read(buffer, 0, buffer.length);
            while (bytes > 0) {
                numBytesRead += bytes;
                bos.write(buffer, 0, bytes);
                bytes = bis.read(buffer, 0, buffer.length);
            }
        } finally {
            bis.close();
            bos.close();
        }
        
        // Runs only after the tile file is written and closed, so a KML failure cannot leave a
        // half-written tile.
        if (downloadKml) {
            KmlDataManager manager = new KmlDataManager(directory);
            manager.getDataSets(x, y, zoom, getTilingTemplates(), false, false);
        }
        
        Log.d(TAG, "numBytesRead:"+numBytesRead);
        
        return numBytesRead;
    }
    
    /**
     * Get a list of kml templates to apply to this map
     * 
     * @return a list of the tiling template package urls
     */
    public List<String> getTilingTemplates() {
        List<String> templateList = new ArrayList<String>();
        
        String query = "Select ItemExtraProperties.PropertyName, ItemExtraProperties.Value"
            + " FROM Item LEFT OUTER JOIN ItemSubItem ON Item._id = ItemSubItem.ChildId"
            + " LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId"
            + " WHERE Item.ItemType = 'kmltiling' AND ItemExtraProperties.PropertyName = 'kmltilingpackageurl'"
            + " ORDER BY ItemSubItem.Rank";
        DatabaseService database = DatabaseManager.getMainDatabase();
        // The unlock in finally keeps the shared main database from staying locked if the query
        // throws. The cursor is closed once it has been read.
        try {
            database.lock();
            Log.d(TAG, "tiling query is "+query);
            Cursor c = database.rawQuery(query);
            try {
                Log.d(TAG, "have "+c.getCount()+" tiling templates");
                while(c.moveToNext()) {
                    templateList.add(c.getString(1)); // Value
                }
            } finally {
                c.close();
            }
        } finally {
            database.unlock();
        }
        Log.d(TAG, "Returning list of size "+templateList.size());
        return templateList;
    }
    
    /**
     * Return the tile that contains a lat lon at the given zoom level.
     */
    public static OsmTile findTile(double lat, double lon, int zoom) {
        int xtile = (int)Math.floor( (lon + 180) / 360 * (1<<zoom) ) ;
        int ytile = (int)Math.floor( (1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1<<zoom) ) ;  
       return new OsmTile(zoom, xtile, ytile);
    }

    /**
     * Calculate the lon at the center of the tile column x
     * @param x
     * @param z
     */
    public static double tileCenter2lon(int x, int z) {
        double lon = 0;
        double lonx = tile2lon(x, z);
        double lonx2 = tile2lon(x+1, z);
        if (lonx > lonx2) { // going westward
        	lon = lonx - (lonx - lonx2)/2;
        } else {
        	lon = lonx2 - (lonx2 - lonx)/2;
        }
        return lon;
    }
    
    /**
     * Longitude of the tile's west edge. Example: x=1, z=1 gives 1/2*360-180 = 0.
     */
    public static double tile2lon(int x, int z) {
     return x / Math.pow(2.0, z) * 360.0 - 180;
    }
    
    /**
     * Calculate the lat at the center of the tile row y
     * @param y
     * @param z
     */
    public static double tileCenter2lat(int y, int z) {
        double lat = 0;
        double laty = tile2lat(y, z);
        double laty2 = tile2lat(y+1, z);
        if (laty > laty2) { // going southward
        	lat = laty - (laty - laty2)/2;
        } else {
        	lat = laty2 - (laty2 - laty)/2;
        }
        return lat;
    }
    
    /**
     * Latitude of the tile's north edge, the inverse of the y formula in findTile. Example: y=0
     * gives about 85.05, y=2^z gives about -85.05.
     */
    public static double tile2lat(int y, int z) {
        double n = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    @Override
    public String toString() {
        return getUrl();
    }

    /**
     * Returns the raw entity stream; the caller must close it.
     */
    private static InputStream download(String url, HttpClient client) throws ClientProtocolException, IOException {    
        HttpGet get = new HttpGet(url);
        HttpResponse response;
    
        response = client.execute(get);
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            get.abort();
            throw new IOException("HTTP status " + status + " for " + url);
        }
        
        return response.getEntity().getContent();
    }
}
