/*
 * Adapter that turns a list of Items into menu rows for the four MenuType modes: plain items,
 * surveys, bookmarks and favorites. One of the init overloads must run before the adapter is
 * displayed, because it stores the row, layout id, items and menu type that getView and setupRow
 * read. getView inflates or recycles a row and caches its views in a MenuViewHolder. It then lets
 * the formatter style the row and calls setupRow to fill it per mode. Favorite stars toggle state
 * through ItemManager, and bookmark delete buttons report the tapped position to a
 * BookmarkDelegate.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.CustomFavorites;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.web.Bookmark;

import java.util.List;

import javax.inject.Inject;

public class MenuAdapter extends AmpAdapter {
	public static final String TAG = "Head-MenuAdapter";
	protected List<Item> items;
	private int layoutId;
	private MenuType menuType;
	private BookmarkDelegate bookmarkDelegate;
	private List<Row> rows;

	@Inject
	public MenuAdapter(Activity activity) {
		super(activity);
	}

	/**
	 * Only this overload sets the bookmark delegate; the others leave it null, so delete taps in
	 * bookmark mode do nothing.
	 */
	public void init(Activity activity, Item row, List<Item> items,
			MenuType menuType, BookmarkDelegate bookmarkDelegate) {
		init(activity, row, items, menuType, R.layout.cell_menu);
		this.bookmarkDelegate = bookmarkDelegate;
	}

	public void init(Activity activity, Item row, List<Item> items,
			MenuType menuType) {
		init(activity, row, items, menuType, R.layout.cell_menu);
	}

	public void init(Activity activity, Item row, List<Item> items,
			MenuType menuType, int layout) {
		super.init(row);
		setLayoutId(layout);
		this.items = items;
		setMenuType(menuType);
	}

	/**
	 * Replaces the whole list and redraws; remove, by contrast, changes the list without notifying
	 * observers.
	 */
	public void update(List<Item> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before init supplies items.
		return items != null ? items.size() : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public int getItemViewType(int position) {
		return getItem(position) instanceof Section ? 1 : 0;
	}

	public long getItemId(int position) {
		return position;
	}

	public void remove(int position) {
		// Only an empty list is guarded; a position outside a non-empty list still throws.
		if(this.items.size() > 0) {
			this.items.remove(position);
		}
	}

	/**
	 * The views looked up for the holder depend on the faved flag and menu type at inflation time,
	 * so recycled rows assume those settings haven't changed since.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Item row = items.get(position);

		final MenuViewHolder viewHolder;

		if (convertView == null) {
			convertView = getInflater().inflate(getLayoutId(), null);
			viewHolder = new MenuViewHolder();
			if (faved) {
				viewHolder.text = (TextView) convertView.findViewById(R.id.name);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.nextarrow = (ImageView) convertView.findViewById(R.id.nextarrow);
				viewHolder.mfavorite = (ImageButton) convertView.findViewById(R.id.favorite);
				viewHolder.mfavorite.setFocusable(false);
				viewHolder.mfavorite.setFocusableInTouchMode(false);
				viewHolder.mfavorite.setClickable(true);
			}
			else {
				viewHolder.text = (TextView) convertView.findViewById(R.id.name);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.nextarrow = (ImageView) convertView.findViewById(R.id.nextarrow);
			}
			if (getMenuType() == MenuType.BOOKMARK) {
				viewHolder.link = (TextView) convertView.findViewById(R.id.link);

                LinearLayout menubar = (LinearLayout) convertView.findViewById(R.id.menubar);
                // Bookmark rows give the menu bar a fixed width of 220 px plus layout weight 1.
                menubar.setLayoutParams(new LinearLayout.LayoutParams(220,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
			} else if (getMenuType() == MenuType.FAVORITE && !faved) {
                viewHolder.favorite = (ToggleButton) convertView.findViewById(R.id.favorite);
			}
			
			// store the holder in the convertView for faster view lookup later
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}

		// presentation handles styling differences
		convertView = getFormatter().setupRowStyling(convertView, row, viewHolder);

		// actual layout of row happens here
		setupRow(row, viewHolder, position);

		return convertView;
	}

	protected void setupRow(final Item row, final MenuViewHolder viewHolder, final int position) {
		viewHolder.text.setText(row.getName());
        viewHolder.text.setTextColor(getFormatter().getTextColor(row));
        // handle text size
        if (LibraryApplication.getAppDomainSettingInt("MenuSizeLarge", -1) != -1) {
            handleTextSize(viewHolder.text);
        }
        // style in-app product rows
        getFormatter().setupInAppProductRow(row, viewHolder.text);
		if (getMenuType() == MenuType.ITEM || getMenuType() == MenuType.FAVORITE) {
			if (faved) {
                // Custom icons are set as the image drawable, while default icons are set as the
                // background, so both paths must be kept in step with setCurrentRowAndButton.
                if (hasCustomIcons) {
					if (ItemManager.itemIsFavorite(row.getId()))
                        viewHolder.mfavorite.setImageDrawable(CustomFavorites.getInstance().getFav());
					else
                        viewHolder.mfavorite.setImageDrawable(CustomFavorites.getInstance().getUnFav());
				} else {
					if (ItemManager.itemIsFavorite(row.getId()))
                        viewHolder.mfavorite.setBackgroundResource(R.mipmap.favorite);
					else
                        viewHolder.mfavorite.setBackgroundResource(R.mipmap.un_favorite);
                }
                // show the favorite button and set its click listener
                viewHolder.mfavorite.setVisibility(View.VISIBLE);
                setFavoriteListener(viewHolder.mfavorite, row);

			}
			getFormatter().setupRowImages(row, viewHolder.icon, viewHolder.nextarrow, position);
		}
		else if (getMenuType() == MenuType.BOOKMARK) {
			viewHolder.icon.setImageDrawable(null);
            viewHolder.nextarrow.setImageResource(R.drawable.delete_btn);
            viewHolder.icon.setVisibility(View.GONE); // don't display left image
            viewHolder.link.setVisibility(View.VISIBLE); // display the link
			// Bookmark mode assumes every item in the list is a Bookmark, because the row is cast
			// to read its URL.
			viewHolder.link.setText(((Bookmark) row).getUrl());
            // set delete button
            viewHolder.nextarrow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (bookmarkDelegate != null) {
						// The position captured when the row was bound is what the delegate
						// receives.
						bookmarkDelegate.toggleBookmark(position);
					}
				}
			});
		}
		if (getMenuType() == MenuType.FAVORITE && !faved) {
            // Blank labels for all three states hide the toggle's text, so only its drawable
            // shows.
            viewHolder.favorite.setText("   ");
            viewHolder.favorite.setTextOn("   ");
            viewHolder.favorite.setTextOff("   ");
            viewHolder.favorite.setVisibility(View.VISIBLE);
		}
	}

    private void setFavoriteListener(final ImageButton favCheck, final Item row) {
        final int itemid = row.getId();
        favCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentRowAndButton(favCheck, itemid);
            }
        });
    }

    /**
     * Reads the stored favorite state, then flips both the icon and the stored state; for example,
     * an item that is currently a favorite gets the un_favorite icon and setFavorite(id, false).
     */
    private void setCurrentRowAndButton(ImageButton button, int tagItemId) {
        boolean CurentStatus = ItemManager.itemIsFavorite(tagItemId);
        if (hasCustomIcons) {
            if (CurentStatus) {
                button.setImageDrawable(CustomFavorites.getInstance().getUnFav());
                ItemManager.setFavorite(tagItemId, false);
            } else {
                button.setImageDrawable(CustomFavorites.getInstance().getFav());
                ItemManager.setFavorite(tagItemId, true);
            }
        }else {
            if (CurentStatus) {
                button.setBackgroundResource(R.mipmap.un_favorite);
                ItemManager.setFavorite(tagItemId, false);
            } else {
                button.setBackgroundResource(R.mipmap.favorite);
                ItemManager.setFavorite(tagItemId, true);
            }
        }//default mode
    }

    /**
     * Maps the user's saved text option in "ttt_prefs" to the matching "MenuSize*" app setting; an
     * unknown option or an unset size stays at -1 and leaves the text size unchanged.
     */
    private void handleTextSize(TextView textView) {
        // setup text size based on current setting
        SharedPreferences prefs = getContext().getSharedPreferences("ttt_prefs", Context.MODE_PRIVATE);
        // defaults to the medium text size option
        String selectedText = prefs.getString("savedTextOption", "medium");
        int size = -1;
        if (selectedText.equals("small")) {
            size = LibraryApplication.getAppDomainSettingInt("MenuSizeSmall", -1);
        } else if (selectedText.equals("medium")){
            size = LibraryApplication.getAppDomainSettingInt("MenuSizeMedium", -1);
        } else if (selectedText.equals("large")) {
            size = LibraryApplication.getAppDomainSettingInt("MenuSizeLarge", -1);
        }
        if (size != -1) {
            textView.setTextSize(size);
        }
    }

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public MenuType getMenuType() {
		return menuType;
	}

	public void setMenuType(MenuType menuType) {
		this.menuType = menuType;
	}

	/**
	 * Implemented by the screen that owns the bookmark list, which receives the list position of
	 * the row whose delete button was tapped.
	 */
	public interface BookmarkDelegate {
		public void toggleBookmark(int index);
	}

	public void setRows(List<Row> rows) {
        this.rows = rows;
	}

	/**
	 * Chooses how setupRow fills a row; SURVEY gets no mode-specific handling there beyond the
	 * shared text setup.
	 */
	public enum MenuType {
		ITEM, SURVEY, BOOKMARK, FAVORITE
	}

	/**
	 * Marker base type for section and plain row entries; each subclass only carries display text.
	 */
	public static abstract class Row {

	}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class RowItem extends Row {
		public final String text;

		public RowItem(String text) {
			this.text = text;
		}
	}
}
