package com.zenvevia.amp.pbn.map.cached;

import android.location.Location;

public class CacheMapManager {
	private static final String TAG = "TileManager";

	/**
	 * Returns a square of (2n + 1) by (2n + 1) tiles around the tile holding the center, where n
	 * comes from countNumTilesToNorth; n = 2 gives 25 tiles.
	 */
	public static OsmTileSet getTilesForBoundingBox(int zoom, double centerLatitude,
			double centerLongitude, double distance) {
		OsmTileSet tiles = new OsmTileSet();
		// find a tile that contains that origin
		OsmTile center = OsmTile.findTile(centerLatitude, centerLongitude, zoom);

		// number of tiles, north from the center tile, that contain the radius
		int numTilesToNorth = countNumTilesToNorth(center, centerLatitude, centerLongitude, distance);

		// worst case, the origin is located in the corner with the boundary
		// location diagonally on the other corner,
		// that means we have to add the length and width of the tile matrix
		// side by side.

		// start at the top-left tile, and iterate down and to the right a total of
		// (2*numTilesToNorth + 1) times
		int x = center.x - numTilesToNorth;
		int y = center.y - numTilesToNorth;
		for (int dx = 0; dx < 1 + numTilesToNorth * 2; ++dx) {
			for (int dy = 0; dy < 1 + numTilesToNorth * 2; ++dy) {
				tiles.add(new OsmTile(zoom, x + dx, y + dy));
			}
		}

		return tiles;
	}

	/**
	 * Counts how many tiles north of the center still have a south edge within distance meters of
	 * the center; the loop stops at the first one that does not.
	 */
	private static int countNumTilesToNorth(OsmTile center, double centerLatitude,
			double centerLongitude, double distance) {
		OsmTile t = center;
		int numTilesToNorth = 0;
		while (true) {
			t = t.findTileTo(OsmTile.Direction.NORTH);
			// The south edge is measured at the center's longitude, so only straight-north
			// distance decides the count.
			if (isClose(t.getBound(OsmTile.Direction.SOUTH), centerLongitude, centerLatitude, centerLongitude,
					distance)) {
				numTilesToNorth++;
			} else {
				break;
			}
		}
		return numTilesToNorth;
	}

	private static boolean isClose(double endLat, double endLon, double centerLatitude,
			double centerLongitude, double distance) {
		return distanceBetween(centerLatitude, centerLongitude, endLat, endLon) <= distance;
	}

	/**
	 * Returns the distance in meters between start and end.
	 */
	static float distanceBetween(double startLat, double startLon, double endLat, double endLon) {
		float[] d = new float[1];
		Location.distanceBetween(startLat, startLon, endLat, endLon, d);
		return d[0];
	}

}
