package com.zenvevia.amp.lib.menu;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Styles the rows of the item lists: text colour, row icon and the disclosure arrow.
 */
public class AdapterFormatter {

	@Inject
	ImageLoader imageLoader;

	@Inject
	BillingManager billingManager;

	/**
	 * Lets the container build it. Fields are set only after the constructor returns, so the
	 * constructor can't use them.
	 */
	@Inject
	public AdapterFormatter() {
	}

	/**
	 * Returns the row view unchanged.
	 */
	public View setupRowStyling(View convertView, Item row, AmpAdapter.MenuViewHolder holder) {
		return convertView;
	}

	public int getTextColor(Item row) {
		// The row is ignored: every row gets the "itemtextcolor" colour, black being the default.
		return AppStyler.getColorFromAdsField("itemtextcolor", Color.BLACK);
	}

	public void setupInAppProductRow(Item row, TextView text) {
	}

	/**
	 * The row's own image is shown when it has one; rows that lead somewhere get the arrow.
	 */
	public void setupRowImages(Item row, ImageView icon, ImageView nextarrow, int position) {
		if (icon != null) {
			// A null or empty URL hides the icon with GONE, so it takes no space. A recycled row
			// is set back to VISIBLE when it has a URL.
			if (Utils.isNullOrEmpty(row.getImageUrl())) {
				icon.setVisibility(View.GONE);
			} else {
				icon.setVisibility(View.VISIBLE);
				imageLoader.displayImage(row.getImageUrl(), icon);
			}
		}
		setDisclosureInd(row, nextarrow);
	}

	public void setDisclosureInd(Item row, ImageView nextarrow) {
		if (nextarrow == null) {
			return;
		}
		// Only the type "header", in any case, hides the arrow. A null type counts as not a
		// header.
		boolean header = "header".equalsIgnoreCase(row.getItemType());
		nextarrow.setVisibility(header ? View.GONE : View.VISIBLE);
	}

	/**
	 * A row that opens a group (such as grouped events) shows the arrow in place of its toggle.
	 */
	public void setDisclouseInd(Item row, CompoundButton nextarrow) {
		// Unlike setDisclosureInd, nextarrow must be non-null here. The text is cleared so only
		// the arrow drawable shows.
		nextarrow.setVisibility(View.VISIBLE);
		nextarrow.setText("");
		nextarrow.setBackgroundResource(R.drawable.com_nextarrow);
	}
}
