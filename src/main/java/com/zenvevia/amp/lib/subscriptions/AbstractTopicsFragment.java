/*
 * Base for topic menu fragments that carry a search box. It also colours a list's dividers from a
 * configured separator colour.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.util.Utils;

/**
 * Menu of topics with a search box.
 */
public abstract class AbstractTopicsFragment extends AbstractMenuFragment {

	protected EditText editsearch;

	public void setupDivider(ListView listView) {
		// The fragment argument "separatorcolor" wins. A missing or empty one falls back to the
		// app domain setting, and when both are empty the list keeps its default divider.
		String color = getArguments() == null ? null : getArguments().getString("separatorcolor");
		if (Utils.isNullOrEmpty(color)) {
			color = LibraryApplication.getAppDomainSetting("separatorcolor");
		}
		if (!Utils.isNullOrEmpty(color)) {
			listView.setDivider(new ColorDrawable(ColorService.getColorInt(color)));
			listView.setDividerHeight(1);
		}
	}
}
