/*
 * Shows a two-level menu in an expandable list: the groups are the root item's menu items, and
 * each group's children are that group's own menu items. onCreateView sets up the list and adapter
 * with no data. An AsyncTask then loads both levels into its own lists off the main thread. Back
 * on the main thread, it copies them into the fields the adapter reads and tells the adapter to
 * refresh. Tapping a child opens it through navManager.
 */
package com.zenvevia.amp.lib.menu.accordion;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Menu whose rows open in place to show their own children.
 */
public class AccordionMenuFragment extends AmpExpandableListFragment {

	@Inject
	MenuManager menuManager;

	@Inject
	HeaderFactory headerFactory;

	@Inject
	StaticHeaderManager staticHeaderManager;

	@Inject
	ImageLoader imageLoader;

	/**
	 * groups and children are parallel lists: children.get(i) holds the children of groups.get(i).
	 * The adapter relies on both having the same size.
	 */
	private final List<Item> groups = new ArrayList<Item>();
	private final List<List<Item>> children = new ArrayList<List<Item>>();
	private AccordionAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection happens only after the superclass onCreate returns, so the injected fields are
		// still null while that runs.
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateView(inflater, container, savedInstanceState, R.layout.accordion_menu);
		ExpandableListView list = (ExpandableListView) view.findViewById(R.id.expandable_list);
		adapter = new AccordionAdapter(inflater);
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The child's position within its group is passed, not a position across the whole
				// list. Returning true marks the click as handled.
				navManager.handleItemClickAndLoadActivity(getActivity(), childPosition, children.get(groupPosition).get(childPosition));
				return true;
			}
		});
		new AsyncTask<Void, Void, Void>() {
			// The task fills its own lists in the background, so the fields the adapter reads are
			// changed only on the main thread.
			private final List<Item> loadedGroups = new ArrayList<Item>();
			private final List<List<Item>> loadedChildren = new ArrayList<List<Item>>();

			@Override
			protected Void doInBackground(Void... params) {
				for (Item group : ItemManager.getMenuItems(rootId)) {
					loadedGroups.add(group);
					// Adds one more lookup per group, so a root with 3 groups costs 4 lookups in
					// all.
					loadedChildren.add(ItemManager.getMenuItems(group.getId()));
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Clearing before adding keeps the same list objects the adapter reads, and a
				// later load replaces the rows rather than appending to them.
				groups.clear();
				children.clear();
				groups.addAll(loadedGroups);
				children.addAll(loadedChildren);
				adapter.notifyDataSetChanged();
			}
		}.execute();
		return view;
	}

	private class AccordionAdapter extends BaseExpandableListAdapter {
		private final LayoutInflater inflater;

		AccordionAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return children.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return children.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groups.get(groupPosition).getId();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return children.get(groupPosition).get(childPosition).getId();
		}

		@Override
		public boolean hasStableIds() {
			// Ids come from the items' own ids rather than from positions.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			return row(groups.get(groupPosition), convertView, parent);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			return row(children.get(groupPosition).get(childPosition), convertView, parent);
		}

		/**
		 * Groups and children use the same row layout, and each row shows only the item's name.
		 */
		private View row(Item item, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and only its text is reset.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cell_menu, parent, false);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child is selectable. Returning false here would stop the child click listener
			// from firing.
			return true;
		}
	}
}
