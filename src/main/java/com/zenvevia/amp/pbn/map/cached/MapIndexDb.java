/*
 * Stores and reads the index of cached maps in a local SQLite database, one row per map. Each row
 * holds the map's name, size on disk, tile counts, zoom range, storage path, center and radius.
 * MyDbHelper creates the table and owns the schema. The public methods get a readable or writable
 * handle from it on each call, and close releases it. Rows are keyed by the autoincrement _id that
 * addMap returns and that deletePark and getMapInfo take.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;

public class MapIndexDb {
	/**
	 * Order matters: ListCachedMapsActivity treats index 1 as the size column, and _ID must be
	 * present for cursor adapters.
	 */
	public static final String[] LISTVIEW_COLUMNS = {
	MyDbHelper.COLUMN_NAME, MyDbHelper.COLUMN_SIZE, BaseColumns._ID };

	private SQLiteOpenHelper mDbHelper;

	/**
	 * getMapInfo reads these values by position, so reordering this array changes which value
	 * lands in each MapInfo field.
	 */
	private static final String[] MAPINFO_COLUMNS = { MyDbHelper.COLUMN_NAME, MyDbHelper.COLUMN_SIZE,
			MyDbHelper.COLUMN_NUMTILES, MyDbHelper.COLUMN_NUMDOWNLOADED,
			MyDbHelper.COLUMN_MINZOOM, MyDbHelper.COLUMN_MAXZOOM,
			MyDbHelper.COLUMN_PATH,
			MyDbHelper.COLUMN_CENTER_LAT,
			MyDbHelper.COLUMN_CENTER_LON,
			MyDbHelper.COLUMN_RADIUS };

	public MapIndexDb() {
		this.mDbHelper = new MyDbHelper();
	}

	public void close() {
		mDbHelper.close();
	}

	public long addMap(MapInfo info) {
		ContentValues values = new ContentValues();

		values.put(MyDbHelper.COLUMN_NAME, info.name);
		values.put(MyDbHelper.COLUMN_SIZE, info.bytesOnDisk);
		values.put(MyDbHelper.COLUMN_NUMTILES, info.numTiles);
		values.put(MyDbHelper.COLUMN_NUMDOWNLOADED, info.numTilesDownloaded);
		values.put(MyDbHelper.COLUMN_MINZOOM, info.minZoom);
		values.put(MyDbHelper.COLUMN_MAXZOOM, info.maxZoom);
		values.put(MyDbHelper.COLUMN_PATH, info.path);
		values.put(MyDbHelper.COLUMN_CENTER_LAT, info.centerLat);
		values.put(MyDbHelper.COLUMN_CENTER_LON, info.centerLon);
		values.put(MyDbHelper.COLUMN_RADIUS, info.radius);

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the name
		// column is the null-column hack used if the values were empty.
		long id = db.insert(MyDbHelper.TABLE_MAPS, MyDbHelper.COLUMN_NAME, values);

		return id;
	}

	public void deletePark(int id) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String where = BaseColumns._ID + "=?";
		String[] whereArgs = { Integer.toString(id) };
		db.delete(MyDbHelper.TABLE_MAPS, where, whereArgs);
	}

	/**
	 * The returned cursor stays open and belongs to the caller, who must close it.
	 */
	public Cursor getParksForListView() {
		return mDbHelper.getReadableDatabase().query(MyDbHelper.TABLE_MAPS, LISTVIEW_COLUMNS, null,
				null, null, null, null);
	}

	public MapInfo getMapInfo(int id) {
		MapInfo info = null;

		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor c = db.query(MyDbHelper.TABLE_MAPS, MAPINFO_COLUMNS, BaseColumns._ID + "=?",
				new String[] { Integer.toString(id) }, null, null, null
				);
		try {
			// When no row has this id, the method returns null; if reading a column throws, it
			// logs the error and also returns null.
			if (c.moveToFirst()) {
				String name = c.getString(0);
				int bytes = c.getInt(1);
				int numTiles = c.getInt(2);
				int numTilesDwnloaded = c.getInt(3);
				int minzoom = c.getInt(4);
				int maxzoom = c.getInt(5);
				String path = c.getString(6);
				// Center and radius are read as float, so doubles stored by addMap come back with
				// single precision.
				float lat = c.getFloat(7);
				float lng = c.getFloat(8);
				float radius = c.getFloat(9);

				Log.d("MapIndexDb", "map info: " + "name:" + name + " bytes:" + bytes + " tiles:"
						+ numTiles + " downloaded:" + numTilesDwnloaded + " min:" + minzoom + " max:"
						+ maxzoom + " center:" + lat + "," + lng + " radius:" + radius + " path:" + path);

				info = new MapInfo(name, bytes, numTiles, numTilesDwnloaded, minzoom, maxzoom, path, lat,
						lng, radius);
			}
		} catch (Exception e) {
			Log.d("MapIndexDb", "database error", e);
		} finally {
			c.close();
		}

		return info;
	}

	private static class MyDbHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "cached_maps";
		/**
		 * Raising this version runs onUpgrade, which drops the maps table and recreates it empty,
		 * losing every indexed map.
		 */
		private static final int DB_VERSION = 6;

		static final String TABLE_MAPS = "maps";
		static final String COLUMN_NAME = "name";
		static final String COLUMN_SIZE = "bytesondisk";
		static final String COLUMN_NUMTILES = "numtiles";
		static final String COLUMN_NUMDOWNLOADED = "tilesdownloaded";
		static final String COLUMN_MINZOOM = "minzoom";
		static final String COLUMN_MAXZOOM = "maxzoom";
		static final String COLUMN_CENTER_LAT = "centerlat";
		static final String COLUMN_CENTER_LON = "centerlon";
		static final String COLUMN_RADIUS = "radius";
		static final String COLUMN_PATH = "path";

		private static final String TAG = "MyDbHelper";

		public MyDbHelper() {
			// LibraryApplication.context must already be set when a MapIndexDb is built, since it
			// is the context handed to SQLiteOpenHelper.
			super(LibraryApplication.context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The column order here differs from MAPINFO_COLUMNS (path comes last), which does not
			// matter because every query names its columns.
			String createQuery = "CREATE TABLE " + TABLE_MAPS + "(" + BaseColumns._ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME + " TEXT, " + COLUMN_SIZE
					+ " INTEGER, " + COLUMN_NUMTILES + " INTEGER, " + COLUMN_NUMDOWNLOADED
					+ " INTEGER, " + COLUMN_MINZOOM + " INTEGER, " + COLUMN_MAXZOOM
					+ " INTEGER, " + COLUMN_CENTER_LAT + " FLOAT, " + COLUMN_CENTER_LON + " FLOAT, "
					+ COLUMN_RADIUS + " FLOAT, " + COLUMN_PATH + " TEXT);";
			db.execSQL(createQuery);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database, which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAPS);
			onCreate(db);
		}
	}
}
