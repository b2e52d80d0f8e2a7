/*
 * Finds the URL to play from an HLS playlist on a background task and hands it, or the failure, to
 * the player on the UI thread. A master playlist yields its first variant; any other playlist
 * yields its own URL.
 */
package com.zenvevia.amp.lib.exoplayer;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an HLS playlist. For a master playlist the first variant stream is played, else the
 * playlist itself.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {
	private final String userAgent;
	private final String url;
	private final String contentId;

	public HlsRendererBuilder(String userAgent, String url, String contentId) {
		this.userAgent = userAgent;
		this.url = url;
		this.contentId = contentId;
	}

	@Override
	public void buildRenderers(final DemoPlayer player) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				// The task returns either the URL string or the IOException, and onPostExecute
				// tells them apart.
				try {
					return getMediaPlaylistUrl();
				} catch (IOException e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof String) {
					player.onRenderers((String) result);
				} else {
					player.onRenderersError((Exception) result);
				}
			}
		}.execute();
	}

	String getMediaPlaylistUrl() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("User-Agent", userAgent);
		// Any status but 200 fails, and the message names the content id.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("Playlist " + contentId + " not found: " + connection.getResponseCode());
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		try {
			String line = reader.readLine();
			if (line == null || !line.trim().equals("#EXTM3U")) {
				throw new IOException("Not an HLS playlist: " + url);
			}
			boolean variantNext = false;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// A variant tag means the next non-empty line that is not a comment is a stream
				// URI.
				if (line.startsWith("#EXT-X-STREAM-INF")) {
					variantNext = true;
				} else if (variantNext && line.length() > 0 && !line.startsWith("#")) {
					// Resolved against the playlist URL, so a relative line such as low/index.m3u8
					// replaces the last path segment of that URL.
					return new URL(new URL(url), line).toString();
				}
			}
			// When no variant is found, the playlist is treated as a media playlist and played as
			// it is.
			return url;
		} finally {
			reader.close();
		}
	}
}
