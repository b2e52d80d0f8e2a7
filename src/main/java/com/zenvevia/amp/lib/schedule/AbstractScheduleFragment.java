/*
 * Lists a schedule's events from the current time forward, covering getNumDays() days, with a
 * toggle on each row to add or remove the event from My schedule. In onCreate the fragment injects
 * itself through the activity's component. In onActivityCreated it sets up search filters, queries
 * up to recordLimit events through EventManager, and hands them with the location filter to the
 * injected ScheduleAdapter. A toggle updates the event through EventService, then rebuilds the
 * adapter from the kept, unfiltered events list. If the list shows only My schedule events, an
 * event whose flag is now off is dropped first.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * List of the schedule's events from today on, for getNumDays() days, filtered by location.
 * With the "MySchedule" argument, or for a "myschedule" item, only My schedule events are listed.
 */
public abstract class AbstractScheduleFragment extends AmpListFragment implements AbstractScheduleAdapter.ScheduleToggleDelegate {
	/**
	 * The default query limit, used when onActivityCreated is called without a limit.
	 */
	private static final int RECORD_LIMIT = 250;

	@Inject EventService eventSvc;
	@Inject ScheduleAdapter scheduleAdapter;
	@Inject MenuAdapter menuAdapter;
	@Inject StaticHeaderManager staticHeaderManager;

	protected boolean isInCalendarView;
	protected boolean displayaddtoschedulebutton;
	protected List<AmpLocation> locations = new ArrayList<AmpLocation>();
	protected List<Integer> locationIds = new ArrayList<Integer>();
	protected List<Integer> locationIdsToFilterBy = new ArrayList<Integer>();
	protected List<AmpLocation> locationsToFilterBy = new ArrayList<AmpLocation>();

	private List<Event> events = new ArrayList<Event>();
	private int recordLimit = RECORD_LIMIT;

	public static class ScheduleAdapter extends AbstractScheduleAdapter {
		@Inject
		public ScheduleAdapter(Activity activity) {
			super(activity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// Injection is done before super.onCreate, so the fields are filled for every later
		// lifecycle step; the host activity must implement HasActivityComponent, or the cast
		// throws.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.schedule);
		setupBackground(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The default lifecycle path queries at most 250 events.
		onActivityCreated(savedInstanceState, RECORD_LIMIT);
	}

	public void onActivityCreated(Bundle savedInstanceState, int recordLimit) {
		super.onActivityCreated(savedInstanceState);
		// recordLimit must be stored before queryEvents reads it below.
		this.recordLimit = recordLimit;
		setupSearchFilters();
		setEvents(queryEvents());
	}

	public int getNumDays() {
		// Reads the NumDays argument and uses 1 if it is absent; the fragment must have arguments,
		// or this throws.
		return getArguments().getInt("NumDays", 1);
	}

	protected void setupLocationFiltering() {
	}

	protected void setupSearchFilters() {
	}

	public List<Event> queryEvents() {
		return queryEvents(0, recordLimit);
	}

	public ArrayList<Event> queryEvents(int start, int limit) {
		// The source defaults to the root item's id. A non-blank schedulesource extra property
		// overrides it, so " 42 " becomes 42; a value that is not a number throws
		// NumberFormatException.
		int scheduleSource = rootItem.getId();
		String source = rootItem.getItemExtraProperty("schedulesource");
		if (source != null && source.trim().length() > 0) {
			scheduleSource = Integer.parseInt(source.trim());
		}
		// The list is My schedule only if the MySchedule argument is true or the root item's type
		// is myschedule in any letter case.
		boolean mySchedule = getArguments().getBoolean("MySchedule", false)
				|| "myschedule".equalsIgnoreCase(rootItem.getItemType());
		boolean unified = getResources().getBoolean(R.bool.unified_schedule);
		// When the unified_schedule resource is true, -1 is passed instead of the computed source.
		return new EventManager(getActivity()).queryEvents(Calendar.getInstance(), mySchedule, getNumDays(),
				unified ? -1 : scheduleSource, start, limit, null, null);
	}

	public void setEvents(List<Event> events) {
		this.events = events;
		// The kept list stays unfiltered; the location filter is applied again by the adapter on
		// every call.
		scheduleAdapter.setupAdapter(rootItem, events, getActivity(), this, locationIdsToFilterBy);
		setListAdapter(scheduleAdapter);
	}

	public EventService getEventSvc() {
		return eventSvc;
	}

	public void resetListAdapter() {
		setEvents(events);
	}

	@Override
	public void changeMyScheduleState(int position, boolean delete) {
		// position indexes the adapter's filtered list, which can differ from events when a
		// location filter is set.
		Event row = scheduleAdapter.getItemsForMenu().get(position);
		// The new state is the opposite of the event's current flag.
		eventSvc.updateMySchedule(row, !row.getMySchedule());
		// The flag is read again after the update, so the event is removed only if it is now off
		// and the list shows My schedule only.
		if (!row.getMySchedule() && (getArguments().getBoolean("MySchedule", false)
				|| "myschedule".equalsIgnoreCase(rootItem.getItemType()))) {
			events.remove(row);
		}
		// Rebinding refreshes the flags that each row captured, so the next toggle reports the
		// current state.
		resetListAdapter();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		List<Event> rows = scheduleAdapter.getItemsForMenu();
		// Positions past the filtered list are ignored.
		if (position < rows.size()) {
			Event event = rows.get(position);
			// The event's id and the event object are passed to the navigation manager, which
			// opens the event's screen.
			LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(getActivity(), event.getId(), event);
		}
	}
}
