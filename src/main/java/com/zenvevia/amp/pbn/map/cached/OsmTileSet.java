/*
 * Collects tiles in insertion order and downloads each one in turn into a directory, reporting
 * progress for each tile to a MapInfoActivity.DownloadTask listener. download returns the bytes of
 * the tiles that counted as good, while numDownloaded keeps a running count of those tiles that is
 * never reset, so it adds up across repeated download calls.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

public class OsmTileSet {
    
    private List<OsmTile> mTiles = new ArrayList<OsmTile>();
    private int numDownloaded = 0;

    public OsmTileSet() {
        
    }
    
    public void add(OsmTile tile) {
        mTiles.add(tile);
    }
    
    public int size() {
        return mTiles.size();
    }
    
    public List<OsmTile> getTiles() {
        return mTiles;
    }
    
    public int getNumDownloaded() {
        return numDownloaded;
    }
    
    /**
     * A failure affects only its own tile: tileError is called, then the loop goes on, and
     * tileDownloaded is called exactly once for every tile, with false after any error.
     */
    public int download(File directory, HttpClient client, MapInfoActivity.DownloadTask listener, boolean downloadKml) {
        int numBytesRead = 0;
        boolean cleanDownload = false;
        for (OsmTile t : mTiles) {
            try {
                int newBytes = t.download(directory, client, downloadKml);
                // A result of 100 bytes or fewer counts as a failed tile and is left out of the
                // total, so a 90-byte body gives tileError and then tileDownloaded(false).
                if (newBytes > 100) {
                    numBytesRead += newBytes;
                    numDownloaded++;
                    cleanDownload = true;
                } else {
                    cleanDownload = false;
                    listener.tileError();
                }
            } catch (IOException e) {
                cleanDownload = false;
                Log.e("OsmTileSet", "tile download error");
                listener.tileError();
                e.printStackTrace();
            }
            listener.tileDownloaded(cleanDownload);
        }
        return numBytesRead;
    }
}
