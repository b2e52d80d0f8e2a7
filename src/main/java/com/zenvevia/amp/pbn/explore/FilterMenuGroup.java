/*
 * Holds two FilterMenu instances, filterMenu and filterMenu2, through plain getters and setters;
 * each stays null until it is set.
 */
package com.zenvevia.amp.pbn.explore;

public class FilterMenuGroup {

	private FilterMenu filterMenu;
	public FilterMenu getFilterMenu() {
		return filterMenu;
	}
	public void setFilterMenu(FilterMenu filterMenu) {
		this.filterMenu = filterMenu;
	}
	
    private FilterMenu filterMenu2;
    public FilterMenu getFilterMenu2() {
		return filterMenu2;
	}
	public void setFilterMenu2(FilterMenu filterMenu2) {
		this.filterMenu2 = filterMenu2;
	}
}
