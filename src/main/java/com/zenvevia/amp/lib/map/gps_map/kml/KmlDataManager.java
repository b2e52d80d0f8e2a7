package com.zenvevia.amp.lib.map.gps_map.kml;

import android.util.Log;

import com.zenvevia.amp.lib.http.HttpAmpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the KML data sets laid over the tiles of a cached map and keeps them in the map's
 * folder, beside the tiles: the data set of template i for the tile zoom/x/y is zoom/x/y.i.kml.
 */
public class KmlDataManager {

    private static final String TAG = "KmlDataManager";

    private final File directory;

    public KmlDataManager(File directory) {
        this.directory = directory;
    }

    /**
     * Fetches the data sets of the tile x,y at the zoom from each tiling template, a URL with the
     * placeholders {x}, {y} and {z}. As with the map's tile listener, the row is flipped between
     * the two tile row conventions unless reverse is true. A template that answers an error is
     * skipped; a data set already kept is fetched again only when overwrite is true.
     * @return the files of the tile's data sets
     */
    public List<String> getDataSets(int x, int y, int zoom, List<String> templateUrls, boolean reverse, boolean overwrite) {
        List<String> dataSets = new ArrayList<String>();
        // Flips between the two row conventions. For example, at zoom 3 there are 8 rows, so y 2
        // becomes 8 - 2 - 1 = 5. Only the URL uses the flipped row.
        int row = reverse ? y : (1 << zoom) - y - 1;
        for (int i = 0; i < templateUrls.size(); i++) {
            // The file name keeps the unflipped y, whatever the template's convention. The zoom/x
            // folder is not created here; if it is absent, the write fails and the set is skipped.
            File dataSet = new File(directory, zoom + "/" + x + "/" + y + "." + i + ".kml");
            if (!dataSet.exists() || overwrite) {
                String url = templateUrls.get(i).replace("{x}", String.valueOf(x))
                        .replace("{y}", String.valueOf(row)).replace("{z}", String.valueOf(zoom));
                String kml = new HttpAmpService(url).getString();
                // A skipped template leaves the list shorter than the template list, so list
                // positions need not match template indexes.
                if (kml == null) {
                    Log.w(TAG, "no data set at " + url);
                    continue;
                }
                try {
                    OutputStream out = new FileOutputStream(dataSet);
                    try {
                        out.write(kml.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "can't keep " + dataSet, e);
                    continue;
                }
            }
            dataSets.add(dataSet.getPath());
        }
        return dataSets;
    }
}
