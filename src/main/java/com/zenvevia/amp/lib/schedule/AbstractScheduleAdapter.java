/*
 * Adapts a location-filtered list of events to list rows that show the event's name, its start
 * date and time, a third line, and a My schedule toggle. setupAdapter must run before rows have
 * content: it copies the events that pass the filter into menuItems, keeping their order, and then
 * calls init with the root item. A click on a row's toggle reports the row position and the
 * event's state at bind time to the ScheduleToggleDelegate, which makes the change. Subclasses can
 * override setupScheduleRow, getThirdRowText and setBackground to change parts of a row.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.map.AmpLocation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Rows of events: name, time, a third line and the My schedule toggle. The events shown are those
 * at one of the locations to filter by, or all of them when that list is empty.
 */
public abstract class AbstractScheduleAdapter extends AmpAdapter {

	@Inject EventService eventSvc;

	/**
	 * Set from the constructor's activity and replaced by the context given to setupAdapter.
	 */
	protected Context ctx;
	protected ScheduleToggleDelegate toggleDelegate;
	protected boolean isInCalendarView;
	protected boolean isDailyTabs;
	/**
	 * The events after filtering; null until setupAdapter runs, which makes getCount return 0.
	 */
	protected List<Event> menuItems;

	public AbstractScheduleAdapter(Activity activity) {
		super(activity);
		this.ctx = activity;
	}

	public interface ScheduleToggleDelegate {
		/**
		 * position indexes getItemsForMenu(); delete carries the event's My schedule flag as it
		 * was when the row was bound.
		 */
		void changeMyScheduleState(int position, boolean delete);
	}

	public static class EventViewHolder {
		public TextView name;
		public TextView time;
		public TextView thirdRow;
		public ToggleButton nextarrow;
		public ImageView nextarrow_image;
		public View alarm;

		EventViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			time = (TextView) view.findViewById(R.id.event_time);
			thirdRow = (TextView) view.findViewById(R.id.event_third_row);
			nextarrow = (ToggleButton) view.findViewById(R.id.nextarrow);
			nextarrow_image = (ImageView) view.findViewById(R.id.nextarrow_image);
			alarm = view.findViewById(R.id.alarm);
		}
	}

	public void setupAdapter(Item rootItem, List<Event> events, Context ctx, ScheduleToggleDelegate toggleDelegate, List<Integer> locationIdsToFilterBy) {
		this.ctx = ctx;
		this.toggleDelegate = toggleDelegate;
		menuItems = new ArrayList<Event>();
		if (events != null) {
			for (Event event : events) {
				// A null or empty filter keeps every event; with a filter of [3, 7], only events
				// whose location item id is 3 or 7 are kept.
				if (locationIdsToFilterBy == null || locationIdsToFilterBy.isEmpty()
						|| locationIdsToFilterBy.contains(event.getLocationItemId())) {
					menuItems.add(event);
				}
			}
		}
		// init runs only after menuItems is filled.
		init(rootItem);
	}

	public List<Event> getItemsForMenu() {
		return menuItems;
	}

	@Override
	public int getCount() {
		return menuItems == null ? 0 : menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no events list, or a position past its end, the empty-state cell is returned; its
		// no-events text is set only when there are no events at all.
		if (menuItems == null || position >= menuItems.size()) {
			TextView empty = (TextView) getInflater().inflate(R.layout.cell_event_empty, parent, false);
			if (menuItems == null || menuItems.isEmpty()) {
				empty.setText(R.string.no_events);
			}
			return empty;
		}
		// A new row is inflated and a new holder is built on every call; convertView is not
		// reused.
		convertView = getInflater().inflate(R.layout.cell_event, parent, false);
		EventViewHolder holder = new EventViewHolder(convertView);
		Event row = menuItems.get(position);
		holder.name.setText(row.getName());
		// The time line is the start date and start time joined by one space.
		holder.time.setText(row.getStartDateString() + " " + row.getStartTimeString());
		holder.thirdRow.setText(getThirdRowText(row));
		setupScheduleRow(position, convertView, row, holder);
		return setBackground(row, convertView);
	}

	public void setupScheduleRow(int position, View convertView, Event row, EventViewHolder eventHolder) {
		setupRegularScheduleRow(row, position, convertView, eventHolder);
	}

	public void setupRegularScheduleRow(Event row, final int position, View convertView, EventViewHolder eventHolder) {
		// The flag is captured when the row is bound and the click reports that captured value, so
		// the list must be rebound after each change for the next click to report the new state.
		eventHolder.nextarrow.setChecked(row.getMySchedule());
		final boolean inMySchedule = row.getMySchedule();
		eventHolder.nextarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDelegate.changeMyScheduleState(position, inMySchedule);
			}
		});
	}

	public String getThirdRowText(Event row) {
		AmpLocation location = row.getLocation();
		// Events without a location show an empty third line.
		return location == null ? "" : location.getName();
	}

	/**
	 * By default the row is returned unchanged; subclasses may style it per item.
	 */
	protected View setBackground(Item item, View convertView) {
		return convertView;
	}
}
