package com.zenvevia.amp.lib.map.gps_map.track;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A GPS track: its points and the totals kept from them. Distances are in meters, speeds in
 * meters per second. A track being recorded has no end time yet.
 */
public class Track {
	private int id;
	private String name;
	private String notes;
	private Calendar startTime;
	private Calendar endTime;
	private float distance;
	private float avgSpeed;
	private float maxSpeed;
	private boolean visible = true;
	private boolean hasPhotos;
	private List<TrackPoint> points = new ArrayList<TrackPoint>();

	public Track() {
		startTime = Calendar.getInstance();
	}

	/**
	 * Adds a point read back from storage; the stored totals stay as they are.
	 */
	public void addPoint(TrackPoint tp) {
		points.add(tp);
	}

	/**
	 * Adds a newly recorded point and updates the distance, the maximum and the average speed.
	 */
	public void addNewPoint(TrackPoint tp) {
		points.add(tp);
		distance += tp.getDistance();
		// Points without a speed carry -1, and maxSpeed starts at 0, so such points never raise
		// the maximum.
		if (tp.getSpeed() > maxSpeed) {
			maxSpeed = (float) tp.getSpeed();
		}
		// Whole seconds since the track's start. For example, a point 90,500 ms after the start
		// gives 90 s, and a distance of 450 m then gives an average of 5 m/s.
		long seconds = (tp.getTime().getTime() - startTime.getTimeInMillis()) / 1000;
		// A point within the first second, or before the start time, leaves the average as it was
		// instead of dividing by zero.
		if (seconds > 0) {
			avgSpeed = distance / seconds;
		}
	}

	public List<TrackPoint> getPoints() {
		return points;
	}

	public TrackPoint getStartPoint() {
		return points.isEmpty() ? null : points.get(0);
	}

	public TrackPoint getEndPoint() {
		return points.isEmpty() ? null : points.get(points.size() - 1);
	}

	/**
	 * A track with no points is not valid, whatever its stored totals say.
	 */
	public boolean isValid() {
		return !points.isEmpty();
	}

	/**
	 * Milliseconds from the start to the end time, or to now while the track is recorded.
	 */
	public long getElapsedTime() {
		// With no end time the result keeps growing with the clock.
		long end = endTime != null ? endTime.getTimeInMillis() : System.currentTimeMillis();
		return end - startTime.getTimeInMillis();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	/**
	 * The zone is that of the start time's Calendar, so setStartTime can change it.
	 */
	public String getTimezoneId() {
		return startTime.getTimeZone().getID();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean hasPhotos() {
		return hasPhotos;
	}

	public void setHasPhotos(boolean hasPhotos) {
		this.hasPhotos = hasPhotos;
	}
}
