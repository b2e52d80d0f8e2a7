/*
 * Value object for one row of the cached-map index, built by MapIndexDb.getMapInfo and passed to
 * MapIndexDb.addMap for insertion.
 */
package com.zenvevia.amp.pbn.map.cached;

public class MapInfo {

	public final String name;
	public final int bytesOnDisk;
	public final int numTiles;
	public final int minZoom;
	public final int maxZoom;
	public final String path;
	/**
	 * The only mutable field, so the downloaded-tile count can change on an existing instance
	 * while every other field stays final.
	 */
	public int numTilesDownloaded;
	public final double centerLat;
	public final double centerLon;
	public final double radius;

	/**
	 * The constructor puts numTilesDownloaded before minZoom, unlike the field order, so callers
	 * must pass arguments in this signature's order.
	 */
	public MapInfo(String name, int bytesOnDisk, int numTiles,
			int numTilesDownloaded, int minZoom, int maxZoom, String path,
			double centerLat, double centerLon, double radius) {
		super();
		this.name = name;
		this.bytesOnDisk = bytesOnDisk;
		this.numTiles = numTiles;
		this.numTilesDownloaded = numTilesDownloaded;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.path = path;
		this.centerLat = centerLat;
		this.centerLon = centerLon;
		this.radius = radius;
	}

	@Override
	public String toString() {
		return "MapInfo [name=" + name + ", bytesOnDisk=" + bytesOnDisk
				+ ", numTiles=" + numTiles + ", minZoom=" + minZoom
				+ ", maxZoom=" + maxZoom + ", path=" + path
				+ ", numTilesDownloaded=" + numTilesDownloaded + ", centerLat="
				+ centerLat + ", centerLon=" + centerLon + ", radius=" + radius
				+ "]";
	}

}
