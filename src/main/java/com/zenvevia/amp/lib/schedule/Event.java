/*
 * Models one scheduled occurrence of an item. It starts from an existing Item passed to the
 * superclass constructor and adds the occurrence id, start and end dates, and two flags that
 * EventManager sets. Dates are formatted with a GMT formatter, so the stored wall-clock fields
 * print unchanged. The location is looked up through LocationInfoManager by the item id.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One occurrence of a schedule item. getId() is the event item's id and getEventId() the
 * occurrence's own id. Dates hold the local wall-clock time read as GMT.
 */
public class Event extends Item implements Serializable {
	private static final long serialVersionUID = 1L;

	private int eventId;
	private Date startDate;
	private Date endDate;
	private boolean mySchedule;
	private boolean grouped;

	public Event() {
		super();
	}

	public Event(Item item, int eventId, Date startDate, Date endDate) {
		super(item);
		this.eventId = eventId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public int getEventId() {
		return eventId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Start time in milliseconds of the wall-clock time read as GMT, or 0 when there is no start
	 * date.
	 */
	public long getEpoch() {
		return startDate == null ? 0 : startDate.getTime();
	}

	public String getStartDateString() {
		return format("MMM dd, yyyy", startDate);
	}

	public String getStartTimeString() {
		return format("h:mm a", startDate);
	}

	private static String format(String pattern, Date date) {
		// A null date formats as an empty string instead of failing.
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
		// GMT keeps the stored fields: a start stored as 09:30 prints "9:30 AM" in any device time
		// zone.
		sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
		return sdf.format(date);
	}

	public boolean getMySchedule() {
		return mySchedule;
	}

	public void setMySchedule(boolean mySchedule) {
		this.mySchedule = mySchedule;
	}

	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	/**
	 * The item id of the event's location, 0 when it has none.
	 */
	public int getLocationItemId() {
		return LocationInfoManager.getLocationIdForEventId(getId());
	}

	public AmpLocation getLocation() {
		int locationItemId = getLocationItemId();
		// Ids of 0 or less skip the lookup and give null.
		return locationItemId > 0 ? LocationInfoManager.getLocationForItem(locationItemId) : null;
	}
}
