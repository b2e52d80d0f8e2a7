package com.zenvevia.amp.lib.map.gps_map.track;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import java.util.Date;

/**
 * One recorded fix of a track: altitude in feet, distance from the previous point in meters and
 * speed in meters per second (-1 when the fix had none).
 */
public class TrackPoint {
	private LatLngPair point;
	private Date time;
	private double altitude;
	private int trackGroup;
	private double distance;
	private double speed;
	/**
	 * Not set by the constructor; it stays 0 until setAccuracy is called.
	 */
	private float accuracy;

	public TrackPoint(LatLngPair point, Date time, double altitude, int trackGroup, double distance, double speed) {
		this.point = point;
		this.time = time;
		this.altitude = altitude;
		this.trackGroup = trackGroup;
		this.distance = distance;
		this.speed = speed;
	}

	public LatLngPair getPoint() {
		return point;
	}

	/**
	 * Returns the same object as getPoint.
	 */
	public LatLngPair getLatLng() {
		return point;
	}

	public Date getTime() {
		return time;
	}

	public double getAltitude() {
		return altitude;
	}

	public int getTrackGroup() {
		return trackGroup;
	}

	public double getDistance() {
		return distance;
	}

	public double getSpeed() {
		return speed;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	@Override
	public String toString() {
		// Reads latitude and longitude from point directly, so point must be set.
		return "TrackPoint [" + point.latitude + "," + point.longitude + " time=" + time + " alt=" + altitude
				+ " group=" + trackGroup + " dist=" + distance + " speed=" + speed + " accuracy=" + accuracy + "]";
	}
}
