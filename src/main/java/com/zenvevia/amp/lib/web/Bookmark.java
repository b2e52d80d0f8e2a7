package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.item.Item;

/**
 * A saved web page, shown as a row of a bookmark menu.
 */
public class Bookmark extends Item {
	private static final long serialVersionUID = 1L;

	private final String url;

	/**
	 * The URL is passed on to Item as well, with the type string "url".
	 */
	public Bookmark(int id, String name, String url) {
		super(id, 0, name, "url", url, null);
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
