/*
 * Builds SQL queries over the event tables and turns the rows into Event objects or into the days
 * that have events. queryEvents and getEventDays each start from a base SELECT. appendFilters then
 * adds a WHERE clause and its bound arguments in matching order, and LIMIT and OFFSET are appended
 * last. Reads of the main database happen between lock and unlock. My schedule ids are read from a
 * separate database so each Event can be flagged.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Context;
import android.database.Cursor;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sync.ContentSyncer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Reads events from the synced event tables. Dates are stored as local wall-clock text and read
 * as GMT, so a day's bounds are built from the wall-clock fields of the Calendar passed in.
 */
public class EventManager {
	private static final String TAG = "EventManager";
	/**
	 * Fixed-width text with the largest field first, so string comparison in SQL orders values the
	 * same as time; appendFilters and parseDate both use it.
	 */
	static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	@Inject HostProvider hostProvider;
	@Inject Factory factory;
	@Inject ContentSyncer contentSyncer;

	private Context context;

	/**
	 * Injects hostProvider, factory and contentSyncer through the application component. The
	 * application context must implement HasApplicationComponent, or the cast throws
	 * ClassCastException.
	 */
	public EventManager(Context context) {
		this.context = context;
		((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
	}

	/**
	 * Events starting on the numDays days from day (all days when day is null), of the schedule
	 * scheduleSource unless unified, only those in My schedule when mySchedule is set.
	 */
	public ArrayList<Event> getEvents(boolean mySchedule, Calendar day, int numDays, int scheduleSource, boolean unified) {
		// unified sends -1, which appendFilters ignores like any id of 0 or less. A limit of -1
		// means no limit in SQLite, and offset 0 starts at the first row.
		return queryEvents(day, mySchedule, numDays, unified ? -1 : scheduleSource, 0, -1, null, null);
	}

	/**
	 * Like getEvents, for the events whose item has at least one of the keywords.
	 */
	public ArrayList<Event> getKeywordEvents(Calendar day, boolean mySchedule, int numDays, int scheduleId, int start, int limit, String[] keywords) {
		return queryEvents(day, mySchedule, numDays, scheduleId, start, limit, keywords, null);
	}

	/**
	 * The distinct days with events from day on (all days when null), at most limit of them,
	 * skipping the first start days.
	 */
	public List<Calendar> getEventDays(Calendar day, int limit, int scheduleId, boolean unified, int start) {
		List<Calendar> days = new ArrayList<Calendar>();
		List<String> args = new ArrayList<String>();
		// The first ten characters of a stored start are its yyyy-MM-dd day, so DISTINCT gives one
		// row per day.
		StringBuilder sql = new StringBuilder("SELECT DISTINCT substr(e.StartDate, 1, 10) AS Day FROM event e");
		appendFilters(sql, args, day, null, 0, unified ? -1 : scheduleId, null, null);
		// Appended after the filters because the ? placeholders are bound by position, in the
		// order args was filled.
		sql.append(" ORDER BY Day LIMIT ? OFFSET ?");
		args.add(String.valueOf(limit));
		args.add(String.valueOf(start));
		DatabaseService database = DatabaseManager.getMainDatabase();
		database.lock();
		try {
			Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
			// Parsed in the device zone, so each Calendar is local midnight of that day, whose
			// fields appendFilters would read as the same date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			while (cursor.moveToNext()) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(sdf.parse(cursor.getString(0)));
				days.add(cal);
			}
			cursor.close();
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			database.unlock();
		}
		return days;
	}

	ArrayList<Event> queryEvents(Calendar day, boolean mySchedule, int numDays, int scheduleId, int start, int limit, String[] keywords, String text) {
		ArrayList<Event> events = new ArrayList<Event>();
		List<String> args = new ArrayList<String>();
		StringBuilder sql = new StringBuilder("SELECT e._id, e.ItemId, e.StartDate, e.EndDate FROM event e");
		// Read once and used twice: as the filter when mySchedule is set, and to flag every
		// returned event.
		Set<Integer> myScheduleIds = getMyScheduleIds();
		appendFilters(sql, args, day, mySchedule ? myScheduleIds : null, numDays, scheduleId, keywords, text);
		sql.append(" ORDER BY e.StartDate, e._id LIMIT ? OFFSET ?");
		args.add(String.valueOf(limit));
		args.add(String.valueOf(start));
		// Rows are buffered so the item lookups below run after the database lock is released.
		List<int[]> ids = new ArrayList<int[]>();
		List<Date[]> dates = new ArrayList<Date[]>();
		DatabaseService database = DatabaseManager.getMainDatabase();
		database.lock();
		try {
			Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
			while (cursor.moveToNext()) {
				ids.add(new int[] {cursor.getInt(0), cursor.getInt(1)});
				dates.add(new Date[] {parseDate(cursor.getString(2)), parseDate(cursor.getString(3))});
			}
			cursor.close();
		} finally {
			database.unlock();
		}
		for (int i = 0; i < ids.size(); i++) {
			Item item = ItemManager.getItemForId(ids.get(i)[1]);
			// Rows whose item is not found are dropped, so fewer than limit events can come back.
			if (item == null) {
				continue;
			}
			Event event = new Event(item, ids.get(i)[0], dates.get(i)[0], dates.get(i)[1]);
			event.setMySchedule(myScheduleIds.contains(event.getEventId()));
			// Marked grouped when the item has at least one menu child.
			event.setGrouped(ItemManager.getMenuItems(item.getId()).size() > 0);
			events.add(event);
		}
		return events;
	}

	/**
	 * onlyEventIds: when not null, only these events.
	 */
	private void appendFilters(StringBuilder sql, List<String> args, Calendar day, Set<Integer> onlyEventIds, int numDays, int scheduleId, String[] keywords, String text) {
		// An always-true start lets every filter begin with AND.
		sql.append(" WHERE 1 = 1");
		if (day != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
			Calendar from = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
			from.clear();
			// Only the date is copied into a cleared GMT calendar. A local 23:00 Calendar
			// therefore gives that date at T00:00:00 as the inclusive lower bound.
			from.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			sql.append(" AND e.StartDate >= ?");
			args.add(sdf.format(from.getTime()));
			if (numDays > 0) {
				// With numDays 3, the exclusive upper bound is midnight three days later, covering
				// exactly three whole days.
				from.add(Calendar.DAY_OF_MONTH, numDays);
				sql.append(" AND e.StartDate < ?");
				args.add(sdf.format(from.getTime()));
			}
		}
		if (scheduleId > 0) {
			sql.append(" AND e.ItemId IN (SELECT ChildId FROM eventitemrelationships WHERE ParentId = ?)");
			args.add(String.valueOf(scheduleId));
		}
		if (onlyEventIds != null) {
			// The leading -1 keeps the list valid SQL when the set is empty, giving IN (-1).
			sql.append(" AND e._id IN (-1");
			for (Integer id : onlyEventIds) {
				sql.append(", ?");
				args.add(String.valueOf(id));
			}
			sql.append(")");
		}
		if (keywords != null && keywords.length > 0) {
			sql.append(" AND e.ItemId IN (SELECT ek.ItemId FROM eventitemkeywords ek JOIN keywords k ON k._id = ek.KeywordId WHERE k.Keyword IN (");
			for (int i = 0; i < keywords.length; i++) {
				// Only the first placeholder has no comma, so three keywords give ?, ?, ?.
				sql.append(i == 0 ? "?" : ", ?");
				args.add(keywords[i]);
			}
			sql.append("))");
		}
		// Blank text adds nothing. Otherwise the trimmed text is wrapped in % for a substring LIKE
		// and bound twice, once for Name and once for Content.
		if (text != null && text.trim().length() > 0) {
			sql.append(" AND e.ItemId IN (SELECT _id FROM eventitem WHERE Name LIKE ? OR Content LIKE ?)");
			args.add("%" + text.trim() + "%");
			args.add("%" + text.trim() + "%");
		}
	}

	/**
	 * The events in My schedule, kept in the user database.
	 */
	static Set<Integer> getMyScheduleIds() {
		Set<Integer> ids = new HashSet<Integer>();
		DatabaseService database = DatabaseManager.getDatabase(true);
		database.lock();
		try {
			Cursor cursor = database.rawQuery("SELECT EventId FROM MySchedule");
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
			cursor.close();
		} finally {
			database.unlock();
		}
		return ids;
	}

	/**
	 * Null or unparseable text gives null instead of throwing; GMT parsing keeps the stored
	 * wall-clock fields as they are.
	 */
	static Date parseDate(String value) {
		if (value == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
		try {
			return sdf.parse(value);
		} catch (ParseException e) {
			return null;
		}
	}
}
