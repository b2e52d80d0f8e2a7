package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Schedule operations shared by the schedule screens: My schedule, search and the device
 * calendar.
 */
public class EventService {
	private static final String TAG = "EventService";

	public EventService() {
	}

	/**
	 * Adds the event to My schedule, or removes it.
	 */
	public void updateMySchedule(Event event, boolean add) {
		DatabaseService database = DatabaseManager.getDatabase(true);
		database.lock();
		try {
			if (add) {
				ContentValues values = new ContentValues();
				values.put("EventId", event.getEventId());
				// The database call comes before the in-memory flag. If it throws, the event keeps
				// its old flag and no analytics call is made.
				database.replace("MySchedule", values);
			} else {
				database.delete("MySchedule", "EventId = ?", String.valueOf(event.getEventId()));
			}
		} finally {
			database.unlock();
		}
		event.setMySchedule(add);
		if (add) {
			AnalyticsManager.addMyScheduleEvent(event);
		} else {
			AnalyticsManager.removeMyScheduleEvent(event);
		}
	}

	/**
	 * Events whose name or content holds the query, starting between from and to (either may be
	 * null), with one of the keywords when any are given.
	 */
	public ArrayList<Event> searchEvents(String query, Calendar from, Calendar to, boolean mySchedule, String[] keywords) {
		EventManager eventManager = new EventManager(LibraryApplication.context);
		// The SQL has no date bound and limit -1, so every match is loaded. The from and to bounds
		// are applied below in memory.
		ArrayList<Event> events = eventManager.queryEvents(null, mySchedule, 0, -1, 0, -1, keywords, query);
		ArrayList<Event> result = new ArrayList<Event>();
		for (Event event : events) {
			Date start = event.getStartDate();
			// Both bounds are inclusive. Events without a start date pass both checks.
			if (from != null && start != null && start.before(wallClock(from))) {
				continue;
			}
			if (to != null && start != null && start.after(wallClock(to))) {
				continue;
			}
			result.add(event);
		}
		return result;
	}

	/**
	 * Opens the device calendar to add the event, so the user keeps a reminder outside the app.
	 */
	public void handleExternalCalendarAdd(Activity activity, Event event) {
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setData(CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, event.getName());
		// The begin and end times are left out when the dates are missing, and the calendar app
		// picks its own defaults.
		if (event.getStartDate() != null) {
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, localTime(event.getStartDate()));
		}
		if (event.getEndDate() != null) {
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, localTime(event.getEndDate()));
		}
		AmpLocation location = event.getLocation();
		if (location != null) {
			intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location.getName());
		}
		// HAS_ALARM asks the calendar app to set a reminder for the new entry.
		intent.putExtra(CalendarContract.Events.HAS_ALARM, true);
		activity.startActivity(intent);
	}

	/**
	 * The instant of a wall-clock time read as GMT, in the device's time zone.
	 */
	private static long localTime(Date wallClockAsGmt) {
		// Copies the fields onto the device time zone. A stored 09:00 on a device at GMT+2 becomes
		// the instant 07:00 GMT.
		Calendar gmt = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
		gmt.setTime(wallClockAsGmt);
		Calendar local = new GregorianCalendar();
		local.clear();
		local.set(gmt.get(Calendar.YEAR), gmt.get(Calendar.MONTH), gmt.get(Calendar.DAY_OF_MONTH),
				gmt.get(Calendar.HOUR_OF_DAY), gmt.get(Calendar.MINUTE), gmt.get(Calendar.SECOND));
		return local.getTimeInMillis();
	}

	/**
	 * The wall-clock fields of a local Calendar read as GMT, comparable with event dates.
	 */
	private static Date wallClock(Calendar local) {
		// This is the reverse of localTime. A local 09:00 becomes a Date for 09:00 GMT. clear()
		// drops milliseconds, so seconds are the finest field compared.
		Calendar gmt = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
		gmt.clear();
		gmt.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH),
				local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
		return gmt.getTime();
	}
}
