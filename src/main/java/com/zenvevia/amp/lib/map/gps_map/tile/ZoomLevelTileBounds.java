package com.zenvevia.amp.lib.map.gps_map.tile;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

/**
 * The range of tiles held at one zoom level, and the area they cover. Each latitude belongs to
 * the outer edge of the tile row at that end of the y range: with rows counted from the north
 * (yFromNorth) the max y row is the southern one, so getMaxLatitude is the southern edge.
 */
public class ZoomLevelTileBounds {
	/**
	 * Must be 0 to 30 so that 1 << zoom stays a positive int.
	 */
	private int zoom;
	private int minXTile;
	private int maxXTile;
	private int minYTile;
	private int maxYTile;
	private boolean yFromNorth;

	public ZoomLevelTileBounds(int zoom, int minXTile, int maxXTile, int minYTile, int maxYTile, boolean yFromNorth) {
		this.zoom = zoom;
		this.minXTile = minXTile;
		this.maxXTile = maxXTile;
		this.minYTile = minYTile;
		this.maxYTile = maxYTile;
		this.yFromNorth = yFromNorth;
	}

	public int getMinXTile() {
		return minXTile;
	}

	public int getMaxXTile() {
		return maxXTile;
	}

	public int getMinYTile() {
		return minYTile;
	}

	public int getMaxYTile() {
		return maxYTile;
	}

	public double getMinLatitude() {
		// Counted from the south, row y is row 2^zoom - 1 - y counted from the north. Its southern
		// edge is the northern edge of the next row, which gives 2^zoom - y.
		return yFromNorth ? rowEdgeLatitude(minYTile) : rowEdgeLatitude((1 << zoom) - minYTile);
	}

	public double getMaxLatitude() {
		// The southern edge of the last row is the northern edge of the row after it, hence
		// maxYTile + 1.
		return yFromNorth ? rowEdgeLatitude(maxYTile + 1) : rowEdgeLatitude((1 << zoom) - 1 - maxYTile);
	}

	public double getMinLongitude() {
		return columnEdgeLongitude(minXTile);
	}

	public double getMaxLongitude() {
		// maxXTile + 1 gives the eastern edge of the last column.
		return columnEdgeLongitude(maxXTile + 1);
	}

	public LatLngPair getZoomCenter() {
		// This is the plain average of the edges in degrees.
		return new LatLngPair((getMinLatitude() + getMaxLatitude()) / 2, (getMinLongitude() + getMaxLongitude()) / 2);
	}

	/**
	 * Latitude of the northern edge of tile row y, rows counted from the north.
	 */
	private double rowEdgeLatitude(int y) {
		// At zoom 1, y 0 gives about 85.05, y 1 gives 0, and y 2 gives about -85.05.
		double n = Math.PI - (2.0 * Math.PI * y) / (1 << zoom);
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	private double columnEdgeLongitude(int x) {
		// At zoom 2, x 0 is -180, x 1 is -90 and x 4 is 180.
		return x * 360.0 / (1 << zoom) - 180;
	}
}
