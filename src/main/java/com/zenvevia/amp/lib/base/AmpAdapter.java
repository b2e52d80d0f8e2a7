/*
 * Abstract list adapter base for the item screens. The constructor keeps the hosting Activity,
 * builds a LayoutInflater from it, and fills the header factory, web client and row formatter
 * through the activity's injection component. init then takes the root item and sets the faved and
 * hasCustomIcons flags that subclasses may consult when building rows. Until init runs with a
 * non-null item, getRootItem is null and getRootId is 0. setupImageHeader and setupHeader build
 * the two kinds of header row, and MenuViewHolder carries the views of one row.
 */
package com.zenvevia.amp.lib.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.CustomFavorites;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import javax.inject.Inject;

/**
 * Base adapter of the item lists: the root item, the row formatter and the header rows.
 */
public abstract class AmpAdapter extends BaseAdapter {

	@Inject
	protected HeaderFactory headerFactory;

	@Inject
	protected AmpWebViewClient webClient;

	@Inject
	protected AdapterFormatter formatter;

	/**
	 * Set by init: true only when the root item exists and its "hasfavoritableitems" extra is
	 * true.
	 */
	protected boolean faved;
	/**
	 * Set by init: true only when CustomFavorites holds both a fav and an unfav image.
	 */
	protected boolean hasCustomIcons;

	private final Activity activity;
	private final LayoutInflater inflater;
	private Item rootItem;

	/**
	 * The activity must implement HasActivityComponent, or the cast below throws
	 * ClassCastException. The injected fields are null until that inject call returns.
	 */
	public AmpAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		((HasActivityComponent) activity).getComponent().inject(this);
	}

	/**
	 * Rows get a favourite button when the root item says its children can be favourited; the
	 * icons are the content's own when it gave both.
	 */
	public void init(Item rootItem) {
		this.rootItem = rootItem;
		faved = rootItem != null && rootItem.getItemExtraPropertyBool("hasfavoritableitems", false);
		hasCustomIcons = CustomFavorites.getInstance().getFav() != null && CustomFavorites.getInstance().getUnFav() != null;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public AdapterFormatter getFormatter() {
		return formatter;
	}

	public Context getContext() {
		return activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public Item getRootItem() {
		return rootItem;
	}

	public int getRootId() {
		// 0 stands for no root item, the same value the screens use when no "Id" is given.
		return rootItem != null ? rootItem.getId() : 0;
	}

	public View setupImageHeader(View convertView, Item row, ViewGroup parent) {
		// convertView is ignored; the header factory builds the view for this row on every call.
		return headerFactory.getHeaderView(activity, parent, row);
	}

	public View setupHeader(View convertView, Item row) {
		// Inflated with a null parent, so a new header view is made on each call and its root's
		// layout parameters are not applied.
		View view = inflater.inflate(R.layout.cell_section_header, null);
		((TextView) view.findViewById(R.id.name)).setText(row.getName());
		return view;
	}

	/**
	 * Plain holder for the views of one menu row; all fields are public and are set by whatever
	 * code builds the row.
	 */
	public static class MenuViewHolder {
		public TextView text;
		public ImageView icon;
		public ImageView nextarrow;
		public ImageButton mfavorite;
		public TextView link;
		public ToggleButton favorite;
	}
}
