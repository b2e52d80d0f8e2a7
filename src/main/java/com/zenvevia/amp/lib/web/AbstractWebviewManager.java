package com.zenvevia.amp.lib.web;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Prepares the HTML of an item for a WebView.
 */
public abstract class AbstractWebviewManager {

	/**
	 * Told when the HTML of a page changes after it was first handed out.
	 */
	public interface WebviewManagerDelegate {
		void reloadWebview(String content);
		void onStartImageDownload();
		void onCompleteImageDownload();
	}

	protected final int itemId;

	public AbstractWebviewManager(int itemId) {
		this.itemId = itemId;
	}

	public abstract String reformatHtml(String content, String itemType);

	/**
	 * This version ignores the delegate and returns at once. reformatHtml runs only when reformat
	 * is true.
	 */
	public String getHtmlContent(WebviewManagerDelegate delegate, String content, boolean reformat, String itemType) {
		return reformat ? reformatHtml(content, itemType) : content;
	}

	/**
	 * The file name a copy of the image at the url is kept under: the MD5 of the url with the
	 * url's extension.
	 */
	public static String getMD5ImagePath(String url) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// %032x keeps leading zeros, so the name is always 32 hex digits. Signum 1 keeps the
			// digest positive.
			String md5 = String.format("%032x", new BigInteger(1, digest.digest(url.getBytes())));
			int dot = url.lastIndexOf('.');
			int slash = url.lastIndexOf('/');
			// The extension is kept only when the last dot follows the last slash. "a/b.png" keeps
			// ".png", while "a.com/img" keeps none.
			return dot > slash ? md5 + url.substring(dot) : md5;
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected.
			throw new IllegalStateException(e);
		}
	}
}
