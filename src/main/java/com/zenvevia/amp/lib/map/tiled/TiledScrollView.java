/*
 * Draws a large map from tile image files, with one ConfigurationSet per zoom level, and scrolls
 * it when the user drags a finger. setZoom picks the set for the zoom, learns the tile size from
 * the bounds of tile (0, 0), clears the cache and returns to the top-left corner. A set added
 * after setZoom for the current zoom leaves the tile size at zero, so nothing draws until setZoom
 * runs again. onDraw decodes only the visible tiles through a path-keyed LRU cache. Every scroll,
 * drags included, is clamped by the overridden scrollTo.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * Shows a large map made of tile files, one configuration set per zoom level, and scrolls it by
 * dragging. Only the tiles in view are read.
 */
public class TiledScrollView extends View {
	private final SparseArray<ConfigurationSet> configurationSets = new SparseArray<ConfigurationSet>();
	/**
	 * Each entry counts as 1 by default, so this holds at most 32 decoded tiles.
	 */
	private final LruCache<String, Bitmap> tiles = new LruCache<String, Bitmap>(32);
	private int zoom = -1;
	private int tileWidth;
	private int tileHeight;
	private float lastX;
	private float lastY;

	public TiledScrollView(Context context) {
		super(context);
	}

	public TiledScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addConfigurationSet(int zoom, ConfigurationSet configurationSet) {
		configurationSets.put(zoom, configurationSet);
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		tiles.evictAll();
		ConfigurationSet set = configurationSets.get(zoom);
		tileWidth = 0;
		tileHeight = 0;
		if (set != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the file header is decoded here. If the file is missing or unreadable, both
			// sizes come back as -1, which onDraw treats as having no tiles.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(set.getTilePath(zoom, 0, 0), options);
			tileWidth = options.outWidth;
			tileHeight = options.outHeight;
		}
		scrollTo(0, 0);
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ConfigurationSet set = configurationSets.get(zoom);
		if (set == null || tileWidth <= 0 || tileHeight <= 0) {
			return;
		}
		int firstCol = getScrollX() / tileWidth;
		int firstRow = getScrollY() / tileHeight;
		// Integer division maps pixels to tile indexes. With tiles 256 wide, a map 1024 wide, a
		// view 480 wide and scrollX 544, the columns run from 2 to min(4, 3) = 3, so the second
		// bound stops at the last column that holds map pixels.
		int lastCol = Math.min((getScrollX() + getWidth()) / tileWidth, (set.getWidth() - 1) / tileWidth);
		int lastRow = Math.min((getScrollY() + getHeight()) / tileHeight, (set.getHeight() - 1) / tileHeight);
		for (int row = firstRow; row <= lastRow; row++) {
			for (int col = firstCol; col <= lastCol; col++) {
				Bitmap tile = getTile(set.getTilePath(zoom, row, col));
				if (tile != null) {
					canvas.drawBitmap(tile, col * tileWidth, row * tileHeight, null);
				}
			}
		}
	}

	private Bitmap getTile(String path) {
		Bitmap tile = tiles.get(path);
		if (tile == null && new File(path).exists()) {
			tile = BitmapFactory.decodeFile(path);
			if (tile != null) {
				tiles.put(path, tile);
			}
		}
		return tile;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
			lastX = event.getX();
			lastY = event.getY();
		}
		return true;
	}

	/**
	 * Keeps the view inside the map.
	 */
	@Override
	public void scrollTo(int x, int y) {
		ConfigurationSet set = configurationSets.get(zoom);
		int maxX = set == null ? 0 : Math.max(0, set.getWidth() - getWidth());
		int maxY = set == null ? 0 : Math.max(0, set.getHeight() - getHeight());
		// Example: a map 1024 wide in a view 480 wide allows x from 0 to 544. View.scrollBy also
		// ends up here, so drags are clamped too.
		super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
	}
}
