package com.zenvevia.amp.lib.menu;

/**
 * Options menu state shared by the pages of a toggle (tabbed) menu.
 */
public class ToggleMenuMenu {
	/**
	 * Created on the first getInstance call and kept after that, so its state outlives any single
	 * screen.
	 */
	private static ToggleMenuMenu instance;

	private boolean inDailyTabs;
	private int menuCount;

	public static ToggleMenuMenu getInstance() {
		if (instance == null) {
			instance = new ToggleMenuMenu();
		}
		return instance;
	}

	public boolean getInDailyTabs() {
		return inDailyTabs;
	}

	public void setInDailyTabs(boolean inDailyTabs) {
		this.inDailyTabs = inDailyTabs;
	}

	public int getMenuCount() {
		return menuCount;
	}

	public void setMenuCount(int menuCount) {
		this.menuCount = menuCount;
	}
}
