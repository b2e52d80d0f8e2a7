package com.zenvevia.amp.lib.map.tiled;

/**
 * One zoom level of a tiled map: the tile file pattern, with %row% and %col% (and %zoom%) to
 * fill in, and the whole map's size in pixels.
 */
public class ConfigurationSet {
	private final String filePattern;
	private final int width;
	private final int height;

	public ConfigurationSet(String filePattern, int width, int height) {
		this.filePattern = filePattern;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getTilePath(int zoom, int row, int col) {
		// Every occurrence of each placeholder is replaced, and absent ones are ignored:
		// "t%zoom%-%row%-%col%" with 2, 3, 4 gives "t2-3-4".
		return filePattern.replace("%zoom%", String.valueOf(zoom)).replace("%row%", String.valueOf(row)).replace("%col%", String.valueOf(col));
	}
}
