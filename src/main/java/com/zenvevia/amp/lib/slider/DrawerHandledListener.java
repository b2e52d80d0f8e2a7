package com.zenvevia.amp.lib.slider;

import com.zenvevia.amp.lib.item.Item;

/**
 * Told by the slide-out menu when a row was chosen.
 */
public interface DrawerHandledListener {
	void closeDrawer();
	/**
	 * Given the Item behind the menu row the user chose.
	 */
	void handleItemSelected(Item item);
}
