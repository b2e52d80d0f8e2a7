/*
 * Downloads a tile map as a zip and unpacks its entries flat into a per-map folder under the app's
 * files directory. It then scans that folder to work out the zoom range and the map's pixel size
 * at each zoom. DownloadMapTask runs downloadMap and then processMap off the main thread.
 * ProcessMapTask runs processMap alone for a map already on disk. Both pass the TileMapInfo to the
 * delegate on the main thread. The folder and zip paths come from tileMapId, so factories built
 * with the same id share the same files.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A tile map's files: the zip downloaded from the map item's content URL, and the folder it is
 * unpacked into, holding "<mapName><zoom>-<row>-<col>.jpg" tiles.
 */
public class TileFactory {
	private static final String TAG = "TileFactory";
	/**
	 * The groups are name prefix, zoom, row and column. The lazy prefix lets the greedy zoom take
	 * every digit before the first dash: "map12-0-3.jpg" gives "map", zoom 12, row 0, col 3.
	 */
	private static final Pattern TILE_NAME = Pattern.compile("(.*?)(\\d+)-(\\d+)-(\\d+)\\.jpg");

	private Context context;
	private ProcessMapDelegate delegate;
	private int tileMapId;
	private String zipUrl;

	public interface ProcessMapDelegate {
		void finishedProcessingMap(TileMapInfo result);
	}

	public static class ZoomInfo {
		private int mapWidth;
		private int mapHeight;

		public int getMapWidth() {
			return mapWidth;
		}

		public int getMapHeight() {
			return mapHeight;
		}
	}

	public static class TileMapInfo {
		private String mapName;
		/**
		 * These start at the extreme values so the first matching tile sets both. With no tiles
		 * they stay at MAX_VALUE and MIN_VALUE.
		 */
		private int minZoom = Integer.MAX_VALUE;
		private int maxZoom = Integer.MIN_VALUE;
		private Map<Integer, ZoomInfo> zoomLevels = new HashMap<Integer, ZoomInfo>();

		/**
		 * The path prefix of the tile files: the maps folder and the map's name.
		 */
		public String getMapName() {
			return mapName;
		}

		public int getMinZoom() {
			return minZoom;
		}

		public int getMaxZoom() {
			return maxZoom;
		}

		public Map<Integer, ZoomInfo> getZoomLevels() {
			return zoomLevels;
		}
	}

	/**
	 * zipUrl: where to download the map; when empty, the map item's content.
	 */
	public TileFactory(Context context, ProcessMapDelegate delegate, int tileMapId, String zipUrl) {
		this.context = context;
		this.delegate = delegate;
		this.tileMapId = tileMapId;
		this.zipUrl = zipUrl;
	}

	public TileFactory(Context context, int tileMapId) {
		// Passes an empty zipUrl, so downloadMap falls back to the map item's content. No delegate
		// is set.
		this(context, null, tileMapId, "");
	}

	public String getMapsFolderPath() {
		return new File(context.getFilesDir(), "tilemaps/" + tileMapId).getAbsolutePath();
	}

	public String getZipFilePath() {
		return new File(context.getFilesDir(), "tilemaps/" + tileMapId + ".zip").getAbsolutePath();
	}

	/**
	 * Any file in the folder counts, tile or not. A missing folder lists as null and means the map
	 * is not installed.
	 */
	public boolean isMapInstalled() {
		String[] files = new File(getMapsFolderPath()).list();
		return files != null && files.length > 0;
	}

	public ProcessMapTask createNewProcessMapTask() {
		return new ProcessMapTask();
	}

	public DownloadMapTask createNewDownloadMapTask() {
		return new DownloadMapTask();
	}

	TileMapInfo processMap() {
		TileMapInfo info = new TileMapInfo();
		File folder = new File(getMapsFolderPath());
		// For each zoom, the row count and the column count, each taken as the highest index seen
		// plus one.
		Map<Integer, int[]> extents = new HashMap<Integer, int[]>();
		String[] names = folder.list();
		if (names == null) {
			return info;
		}
		for (String name : names) {
			Matcher matcher = TILE_NAME.matcher(name);
			if (!matcher.matches()) {
				continue;
			}
			// Each matching tile overwrites the prefix, so with mixed prefixes the last name
			// listed wins.
			info.mapName = new File(folder, matcher.group(1)).getAbsolutePath();
			int zoom = Integer.parseInt(matcher.group(2));
			int row = Integer.parseInt(matcher.group(3));
			int col = Integer.parseInt(matcher.group(4));
			int[] extent = extents.get(zoom);
			if (extent == null) {
				extent = new int[] {0, 0};
				extents.put(zoom, extent);
			}
			// Tiles 0-0, 0-1 and 2-1 at one zoom give 3 rows and 2 columns. Gaps in the numbering
			// are not checked.
			extent[0] = Math.max(extent[0], row + 1);
			extent[1] = Math.max(extent[1], col + 1);
			info.minZoom = Math.min(info.minZoom, zoom);
			info.maxZoom = Math.max(info.maxZoom, zoom);
		}
		for (Map.Entry<Integer, int[]> entry : extents.entrySet()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Only the bounds of tile 0-0 are decoded, and every tile at that zoom is taken to
			// share its size: 3 rows of 256-pixel tiles give a height of 768. If that tile is
			// missing or unreadable, BitmapFactory reports -1 for both sizes, and the product
			// comes out negative.
			BitmapFactory.decodeFile(info.mapName + entry.getKey() + "-0-0.jpg", options);
			ZoomInfo zoomInfo = new ZoomInfo();
			zoomInfo.mapHeight = entry.getValue()[0] * options.outHeight;
			zoomInfo.mapWidth = entry.getValue()[1] * options.outWidth;
			info.zoomLevels.put(entry.getKey(), zoomInfo);
		}
		return info;
	}

	/**
	 * Downloads the zip and unpacks it into the maps folder; false when either fails.
	 */
	boolean downloadMap() {
		// A zipUrl that is null or only whitespace falls back to the content of the item with
		// tileMapId. A missing item or null content means failure.
		String url = zipUrl;
		if (url == null || url.trim().length() == 0) {
			Item item = ItemManager.getItemForId(tileMapId);
			url = item == null ? null : item.getContent();
		}
		if (url == null) {
			return false;
		}
		File zip = new File(getZipFilePath());
		// Creates the tilemaps folder so the zip can be written into it.
		zip.getParentFile().mkdirs();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
			// Any status other than 200 ends the download as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.d(TAG, "map download failed: " + connection.getResponseCode());
				return false;
			}
			InputStream download = connection.getInputStream();
			// The whole zip is saved to disk before unpacking and is left in place afterwards.
			copy(download, new FileOutputStream(zip));
			download.close();
			File folder = new File(getMapsFolderPath());
			folder.mkdirs();
			ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				// Only the last path segment of each entry name is kept. Entries in subfolders
				// therefore land directly in the maps folder, and a later entry with the same file
				// name overwrites an earlier one.
				File file = new File(folder, new File(entry.getName()).getName());
				// Directory entries are skipped, since the folders are flattened anyway.
				if (!entry.isDirectory()) {
					copy(in, new FileOutputStream(file));
				}
			}
			in.close();
			return true;
		} catch (IOException e) {
			Log.d(TAG, "map download failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Copies until read returns 0 or -1, then closes only the output. The caller keeps the input,
	 * which lets the unzip loop reuse one ZipInputStream across entries.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		out.close();
	}

	public class ProcessMapTask extends AsyncTask<Void, Void, TileMapInfo> {
		@Override
		protected TileMapInfo doInBackground(Void... params) {
			return processMap();
		}

		@Override
		protected void onPostExecute(TileMapInfo result) {
			// Called on the main thread even when the folder held no tiles and the result has no
			// zoom levels.
			delegate.finishedProcessingMap(result);
		}
	}

	public class DownloadMapTask extends AsyncTask<Void, Void, TileMapInfo> {
		@Override
		protected TileMapInfo doInBackground(Void... params) {
			// processMap runs only after a successful download; a failed one gives null.
			return downloadMap() ? processMap() : null;
		}

		@Override
		protected void onPostExecute(TileMapInfo result) {
			// A failed download is not reported to the delegate.
			if (result != null) {
				delegate.finishedProcessingMap(result);
			}
		}
	}
}
