package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import javax.inject.Inject;

public class FriendFinderManager {
	@Inject HostProvider hostProvider;

	@Inject
	public FriendFinderManager() {
	}

	/**
	 * The app's friend finder item; an item with id 0 when the app has none.
	 */
	public Item getItemForFriendFinder() {
		// Never returns null; without a friendfinder item a fresh Item is returned instead.
		Item item = ItemManager.getItemForType("friendfinder");
		return item == null ? new Item() : item;
	}
}
