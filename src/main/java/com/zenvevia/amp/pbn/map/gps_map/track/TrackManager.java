/*
 * Static entry point for GPS track recording and storage, keeping the live track, track-group
 * number and recording flag in static fields of TrackService and the pause flag in this class.
 * Recording runs startNewTrack, then updateCurrentTrack for each fix, with pause/resume in between
 * and saveCurrentTrack or stopCurrentTrack at the end. The other methods read and write the Tracks
 * and TrackPoints tables of the user database. Each database block sits between db.lock() and
 * db.unlock() in try/finally, so a failing query still releases the lock. Coordinates are stored
 * as integers scaled by 1E6, and the string helpers format time, miles and mph for display.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class TrackManager {

	private static String TAG = "TrackManager";
	/**
	 * The only gate on adding points, checked in updateCurrentTrack; it lives here, unlike the
	 * other recording state kept in TrackService.
	 */
	private static boolean isPaused;

	private static void setCurrTrack(Track t) {
		TrackService.currTrack = t;
	}

	public static Track getCurrentTrack() {
		return TrackService.currTrack;
	}

	/**
	 * The new Track and group 1 are set before the service starts, so the service never sees the
	 * previous track or group number.
	 */
	public static void startNewTrack(Activity act) {
		setCurrTrack(new Track());
		setCurrTrackGroup(1);
		final Intent intent = new Intent(act, TrackService.class);
		act.startService(intent);
		isPaused = false;
	};

	/**
	 * Expects a current track to exist; an empty track gives (0, 0) instead of a real start point.
	 */
	public static LatLngPair getCurrentTrackStart() {
		List<TrackPoint> points = getCurrentTrack().getPoints();
		return points.size() != 0 ? getCurrentTrack().getPoints().get(0).getPoint() : new LatLngPair(0, 0);
	};

	public static void updateCurrentTrack(TrackPoint tp) {
		if (!isPaused) {
			getCurrentTrack().addNewPoint(tp);
		}
	};

	/**
	 * The current track is cleared before the service is started and then stopped; the result is
	 * always true.
	 */
	public static boolean stopCurrentTrack(Activity act) {
		TrackService.currTrack = null;
		Intent serviceIntent = new Intent(act, TrackService.class);
		act.startService(serviceIntent);
		act.stopService(serviceIntent);
		return true;
	};

	public static void pauseCurrentTrack() {
		isPaused = true;
	};

	/**
	 * Each resume raises the group number, so points recorded after a pause carry a new group: one
	 * pause during a track gives points in group 1 and then group 2.
	 */
	public static void resumeCurrentTrack() {
		isPaused = false;
		setRecording(true);
		incrementTrackGroup();
	};

	private static void incrementTrackGroup() {
		int currTrackGroup = getCurrTrackGroup();
		currTrackGroup++;
		setCurrTrackGroup(currTrackGroup);
	}

	/**
	 * A null where clause updates every row in Tracks, so all saved tracks are shown or hidden
	 * together; the flag is stored as the text "true" or "false".
	 */
	public static void setTracksVisibility(boolean visibility) {
		ContentValues values = new ContentValues();
		values.put("Visible", Boolean.toString(visibility));
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try {
			db.lock();
			db.update("Tracks", values, null);
		} finally {
			db.unlock();
		}
	}

	/**
	 * Stamps the end time, then upserts the track: ID 0 means never saved, a non-zero ID is looked
	 * up, an existing row is updated and anything else is inserted. The track's point rows are
	 * then deleted and rewritten from memory, so the table mirrors the current list. Returns the
	 * row ID, which is -1 if the insert failed.
	 */
	public static int saveCurrentTrack() {
		Log.d(TAG, "savign track");
		Track t = getCurrentTrack();
		t.setEndTime(Calendar.getInstance());
		int newID = t.getId();
		boolean doesTrackExist = false;
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try {
			db.lock();
			// An ID of 0 marks a track that has never been saved, so there is no row to look for.
			if (newID != 0) {
				Cursor c = db.rawQuery("Select ID FROM Tracks WHERE ID = " + newID);
				while (c.moveToNext()) {
					Log.d(TAG, "Track exists");
					doesTrackExist = true;
				}
				c.close();
			}
			ContentValues cv = new ContentValues();
			cv.put("Name", t.getName());
			cv.put("StartTime", t.getStartTime().getTimeInMillis());
			cv.put("EndTime", t.getEndTime().getTimeInMillis());
			cv.put("Notes", t.getNotes());
			cv.put("TotalDistance", t.getDistance());
			cv.put("AvgSpeed", t.getAvgSpeed());
			cv.put("MaxSpeed", t.getMaxSpeed());
			cv.put("TimezoneID", t.getTimezoneId());
			cv.put("Visible", Boolean.toString(t.isVisible()));
			if (doesTrackExist) {
				int rows = db.update("Tracks", cv, "ID=" + t.getId());
				Log.d(TAG, "Updated " + rows + " rows");
			} else {
				// insert returns the new row ID as a long; it is narrowed to int to match Track's
				// ID.
				newID = (int) db.insert("Tracks", cv);
			}
			if (newID == -1) {
				Log.d(TAG, "An error has occurred inserting your track");
			} else {
				Log.d(TAG, "saved track with id " + newID);
			}
			// Writing the ID back means a second save of the same Track finds its row and updates
			// it instead of inserting a duplicate.
			t.setId(newID);
			// Remove all the old track points so we can add the new with no dupes
			db.delete("TrackPoints", "TrackID=" + newID);
			for (TrackPoint tp : t.getPoints()) {
				ContentValues tpCV = new ContentValues();
				tpCV.put("TrackID", newID);
				// Scaling keeps six decimals in an integer column: latitude 37.4220001 becomes
				// 37422000, and the cast drops any further digits, truncating toward zero.
				int lat = (int) (tp.getPoint().latitude * 1E6);
				int lng = (int) (tp.getPoint().longitude * 1E6);
				tpCV.put("Latitude", lat);
				tpCV.put("Longitude", lng);
				// Stored as epoch milliseconds, read back in getTrack and getTracks through
				// getDouble.
				tpCV.put("Timestamp", tp.getTime().getTime());
				tpCV.put("Altitude", tp.getAltitude());
				tpCV.put("TrackGroup", tp.getTrackGroup());
				tpCV.put("SpeedSinceLast", tp.getSpeed());
				tpCV.put("DistanceSinceLast", tp.getDistance());
				db.insert("TrackPoints", tpCV);
			}
		} finally {
			db.unlock();
		}
		return newID;
	};

	/**
	 * Writes the same header columns as saveCurrentTrack, but it only updates an existing row: it
	 * never inserts, never touches TrackPoints and leaves the end time as it is. An unsaved or
	 * missing track is only logged.
	 */
	public static void saveTrackInfo(Track t) {
		int newID = t.getId();
		boolean doesTrackExist = false;
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try {
			db.lock();
			if (newID != 0) {
				Cursor c = db.rawQuery("Select ID FROM Tracks WHERE ID = ?", Integer.toString(newID));
				while (c.moveToNext()) {
					Log.d(TAG, "Track exists");
					doesTrackExist = true;
				}
				c.close();
			}
			ContentValues cv = new ContentValues();
			cv.put("Name", t.getName());
			cv.put("StartTime", t.getStartTime().getTimeInMillis());
			cv.put("EndTime", t.getEndTime().getTimeInMillis());
			cv.put("Notes", t.getNotes());
			cv.put("TotalDistance", t.getDistance());
			cv.put("AvgSpeed", t.getAvgSpeed());
			cv.put("MaxSpeed", t.getMaxSpeed());
			cv.put("TimezoneID", t.getTimezoneId());
			cv.put("Visible", Boolean.toString(t.isVisible()));
			Log.d(TAG, "Saving track with visible set to " + t.isVisible());
			if (doesTrackExist) {
				int rows = db.update("Tracks", cv, "ID=" + t.getId());
				Log.d(TAG, "Updated " + rows + " rows");
			} else {
				Log.d(TAG, "Problem updating track.  track does not exist");
			}
		} finally {
			db.unlock();
		}
	};

	/**
	 * Loads in two locked passes. First the header row, left-joined to GPSPhotos to learn whether
	 * the track has photos, then its points in ID order, which is their insertion order. If no
	 * header row matches, the Track keeps its defaults, but points with that TrackID are still
	 * added.
	 */
	public static Track getTrack(int id) {
		Log.d(TAG, "Start Get Track");
		Track returnTrack = new Track();
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try {
			db.lock();
			// GROUP BY collapses the join to one row per photo ItemID, so several photos do not
			// repeat the header; with no photos the joined columns are null and one group remains.
			Cursor c = db.rawQuery("SELECT Tracks.*, GPSPhotos.PhotoPath FROM Tracks " + " LEFT OUTER JOIN GPSPhotos on Tracks.ID = GPSPhotos.ItemID " + "WHERE Tracks.ID=? GROUP BY GPSPhotos.ItemID", Integer.toString(id));
			Log.d(TAG, "Found " + c.getCount() + " rows");
			while (c.moveToNext()) {
				returnTrack.setId(c.getInt(c.getColumnIndex("ID")));
				returnTrack.setName(c.getString(c.getColumnIndex("Name")));
				returnTrack.setNotes(c.getString(c.getColumnIndex("Notes")));
				String timezoneID = c.getString(c.getColumnIndex("TimezoneID"));
				// The stored millis are read as a double and cast back to long.
				long startTime = (long)c.getDouble(c.getColumnIndex("StartTime"));
				// Each Calendar uses the time zone saved with the track, so times display in the
				// zone where the track was recorded; TimeZone.getTimeZone falls back to GMT for an
				// unknown ID.
				Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
				startCal.setTimeInMillis(startTime);
				returnTrack.setStartTime(startCal);
				long endTime = (long)c.getDouble(c.getColumnIndex("EndTime"));
				Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
				endCal.setTimeInMillis(endTime);
				returnTrack.setEndTime(endCal);
				returnTrack.setDistance((float) c.getDouble(c.getColumnIndex("TotalDistance")));
				returnTrack.setAvgSpeed((float) c.getDouble(c.getColumnIndex("AvgSpeed")));
				returnTrack.setMaxSpeed((float) c.getDouble(c.getColumnIndex("MaxSpeed")));
				returnTrack.setVisible(Boolean.parseBoolean(c.getString(c.getColumnIndex("Visible"))));
				String photoPath = c.getString(c.getColumnIndex("PhotoPath"));
				// hasPhotos is true only for a non-null, non-empty photo path.
				if (photoPath != null && !photoPath.isEmpty()) {
					returnTrack.setHasPhotos(true);
				} else {
					returnTrack.setHasPhotos(false);
				}
			}
			c.close();
		} finally {
			db.unlock();
		}
		try {
			db.lock();
			Cursor cTrackPoints = db.rawQuery("Select * from TrackPoints WHERE TrackID=? order by ID", Integer.toString(id));
			Log.d(TAG, "Found " + cTrackPoints.getCount() + " rows");
			while (cTrackPoints.moveToNext()) {
				// This reverses the 1E6 scaling from saveCurrentTrack: the stored 37422000 becomes
				// 37.422 at the division below.
				int lat = (int)cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Latitude"));
				int lng = (int)cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Longitude"));
				Date time = new Date((long) cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Timestamp")));
				double altitude = cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Altitude"));
				int tGroup = cTrackPoints.getInt(cTrackPoints.getColumnIndex("TrackGroup"));
				double speed = cTrackPoints.getDouble(cTrackPoints.getColumnIndex("SpeedSinceLast"));
				double distance = cTrackPoints.getDouble(cTrackPoints.getColumnIndex("DistanceSinceLast"));
				double aLat = (double) lat / 1E6;
				double aLng = (double) lng / 1E6;
				LatLngPair gp = new LatLngPair(aLat, aLng);
				TrackPoint tp = new TrackPoint(gp, time, altitude, tGroup, distance, speed);
				returnTrack.addPoint(tp);
			}
			cTrackPoints.close();
		} finally {
			db.unlock();
		}
		return returnTrack;
	};

	// Loads all tracks and then later will load all the track points
	public static List<Track> getTracks() {
		// Headers are kept in a map keyed by ID so that each point row can be attached through its
		// TrackID in one pass over all points. The returned list follows HashMap iteration order,
		// not ID order, while points within a track keep ID order.
		Log.d(TAG, "Start Get Tracks");
		HashMap<Integer, Track> returnTracks = new HashMap<Integer, Track>();
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try {
			db.lock();
			Cursor c = db.rawQuery("SELECT * FROM Tracks");
			Log.d(TAG, "Found " + c.getCount() + " rows of tracks");
			while (c.moveToNext()) {
				Track t = new Track();
				t.setId(c.getInt(c.getColumnIndex("ID")));
				t.setName(c.getString(c.getColumnIndex("Name")));
				t.setNotes(c.getString(c.getColumnIndex("Notes")));
				String timezoneID = c.getString(c.getColumnIndex("TimezoneID"));
				long startTime = (long)c.getDouble(c.getColumnIndex("StartTime"));
				Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
				startCal.setTimeInMillis(startTime);
				t.setStartTime(startCal);
				long endTime = (long)c.getDouble(c.getColumnIndex("EndTime"));
				Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
				endCal.setTimeInMillis(endTime);
				t.setEndTime(endCal);
				t.setDistance((float) c.getDouble(c.getColumnIndex("TotalDistance")));
				t.setAvgSpeed((float) c.getDouble(c.getColumnIndex("AvgSpeed")));
				t.setMaxSpeed((float) c.getDouble(c.getColumnIndex("MaxSpeed")));
				t.setVisible(Boolean.parseBoolean(c.getString(c.getColumnIndex("Visible"))));
				returnTracks.put(new Integer(t.getId()), t);
			}
			c.close();
		} finally {
			db.unlock();
		}
		try {
			db.lock();
			Cursor cTrackPoints = db.rawQuery("Select * from TrackPoints order by ID");
			Log.d(TAG, "Found " + cTrackPoints.getCount() + " rows of trackPoints");
			while (cTrackPoints.moveToNext()) {
				int trackID = cTrackPoints.getInt(cTrackPoints.getColumnIndex("TrackID"));
				int lat = (int)cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Latitude"));
				int lng = (int)cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Longitude"));
				Date time = new Date((long) cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Timestamp")));
				double altitude = cTrackPoints.getDouble(cTrackPoints.getColumnIndex("Altitude"));
				int tGroup = cTrackPoints.getInt(cTrackPoints.getColumnIndex("TrackGroup"));
				double speed = cTrackPoints.getDouble(cTrackPoints.getColumnIndex("SpeedSinceLast"));
				double distance = cTrackPoints.getDouble(cTrackPoints.getColumnIndex("DistanceSinceLast"));
				double aLat = (double) lat / 1E6;
				double aLng = (double) lng / 1E6;
				LatLngPair gp = new LatLngPair(aLat, aLng);
				TrackPoint tp = new TrackPoint(gp, time, altitude, tGroup, distance, speed);
				// Requires every TrackPoints row to reference an existing Tracks row; otherwise
				// the map lookup returns null.
				returnTracks.get(new Integer(trackID)).addPoint(tp);
			}
			cTrackPoints.close();
		} finally {
			db.unlock();
		}
		return new ArrayList<Track>(returnTracks.values());
	};

	/**
	 * Removes the points before the header row, both under one lock.
	 */
	public static void deleteTrack(int trackId) {
		Log.d(TAG, "Start delete tracks");
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try {
			db.lock();
			int rowsAffected = db.delete("TrackPoints", "TrackID=" + trackId);
			Log.d(TAG, "Successfull deleted " + rowsAffected + " track points.");
			int tracksDeleted = db.delete("Tracks", "ID=" + trackId);
			Log.d(TAG, "Successfully deleted " + tracksDeleted + " tracks.");
		} finally {
			db.unlock();
		}
	}
	
	public static void setCurrTrackGroup(int currTrackGroup){
		TrackService.currTrackGroup = currTrackGroup;
	}

	public static int getCurrTrackGroup(){
		return TrackService.currTrackGroup;
	}
	
	/**
	 * The millis are truncated to whole seconds and split into hours, minutes and seconds, with
	 * hours not capped at 24: 3725000 ms gives 3725 s, which is 1 h with 125 s left, then 2 min
	 * and 5 s, so "01:02:05".
	 */
	public static String elapsedTimeString(long millis) {
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		long remainder = millis / 1000;
		if (remainder >= 3600) {
			hours = remainder / 3600;
			remainder -= 3600 * hours;
		}
		if (remainder >= 60) {
			minutes = remainder / 60;
			remainder -= 60 * minutes;
		}
		seconds = remainder;
		DecimalFormat formatter = new DecimalFormat("00");
		return formatter.format(hours) + ":" + formatter.format(minutes) + ":" + formatter.format(seconds);
	}
	/**
	 * 1609.344 is meters per mile, and "#.##" keeps at most two decimals and drops trailing zeros:
	 * 5000 m is 3.10686 miles, shown as "3.11".
	 */
	public static String toMilesString(double meters) {
		DecimalFormat df = new DecimalFormat("#.##");
		String miles = df.format(meters / 1609.344);
		Log.d(TAG, "Converting " + meters + " meters to " + miles + " miles");
		return miles;
	}
	/**
	 * Meters per second become miles per second, then times 3600 gives miles per hour: 10 m/s is
	 * 0.0062137 mi/s, or 22.369 mph, shown as "22.37".
	 */
	public static String toMphString(double metersPerSecond){
		DecimalFormat df = new DecimalFormat("#.##");
		String milesPerHour = df.format((metersPerSecond / 1609.344)*3600);
		return milesPerHour;
	}
	
	/**
	 * The flag is shared through TrackService; resumeCurrentTrack also sets it to true.
	 */
	public static void setRecording(boolean isRecording) {
		TrackService.isRecording = isRecording; 
	}
	
	public static boolean isRecording() {
		return TrackService.isRecording;
	}

}
