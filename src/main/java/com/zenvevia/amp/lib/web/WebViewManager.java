package com.zenvevia.amp.lib.web;

/**
 * Wraps an item's HTML fragment in a page sized for the device.
 */
public class WebViewManager extends AbstractWebviewManager {

	public WebViewManager(int itemId) {
		super(itemId);
	}

	@Override
	public String reformatHtml(String content, String itemType) {
		if (content == null) {
			content = "";
		}
		// Content with its own html tag, in any case, is a full page and stays unchanged; null
		// becomes an empty body.
		if (content.toLowerCase().contains("<html")) {
			return content;
		}
		return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head><body>"
				+ content + "</body></html>";
	}
}
