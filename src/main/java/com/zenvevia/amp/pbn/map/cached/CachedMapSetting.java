/*
 * Holds one downloadable map area. The name and item id are fixed at construction; the center,
 * size and zoom range are filled in afterwards through setters.
 */
package com.zenvevia.amp.pbn.map.cached;

/**
 * A preset area offered for download: its center, span (degrees), radius (miles) and zoom range.
 */
public class CachedMapSetting {
	private int itemId;
	private String mapName;
	private double centerLat;
	private double centerLon;
	private double span;
	private double radius;
	private int minZoom;
	private int maxZoom;

	/**
	 * Only the id and name are set here; center, span and radius start at 0.0 and both zoom levels
	 * at 0 until their setters are called.
	 */
	public CachedMapSetting(int itemId, String mapName) {
		this.itemId = itemId;
		this.mapName = mapName;
	}

	public String getMapName() {
		return mapName;
	}

	public double getCenterLat() {
		return centerLat;
	}

	public void setCenterLat(double centerLat) {
		this.centerLat = centerLat;
	}

	public double getCenterLon() {
		return centerLon;
	}

	public void setCenterLon(double centerLon) {
		this.centerLon = centerLon;
	}

	public double getSpan() {
		return span;
	}

	public void setSpan(double span) {
		this.span = span;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public int getMinZoom() {
		return minZoom;
	}

	public void setMinZoom(int minZoom) {
		this.minZoom = minZoom;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}
}
