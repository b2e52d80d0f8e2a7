/*
 * Mutable model of one filter menu: its location categories, whether to display it, an icon width
 * and a filter name, each with a plain getter and setter.
 */
package com.zenvevia.amp.pbn.explore;

import java.util.List;

public class FilterMenu {
    private List<LocationCategory> LocationCategories;

	public List<LocationCategory> getLocationCategories() {
		return LocationCategories;
	}
	public void setLocationCategories(List<LocationCategory> locationCategories) {
		LocationCategories = locationCategories;
	}
	
    /**
     * Boxed fields such as this one and IconWidth read null, not false or 0, until their setters
     * run.
     */
    private Boolean DisplayFilterMenu;
	public Boolean getDisplayFilterMenu() {
		return DisplayFilterMenu;
	}
	public void setDisplayFilterMenu(Boolean displayFilterMenu) {
		DisplayFilterMenu = displayFilterMenu;
	}
	
    private Integer IconWidth;
	public Integer getIconWidth() {
		return IconWidth;
	}
	public void setIconWidth(Integer iconWidth) {
		IconWidth = iconWidth;
	}
	
	private String FilterName;
	public String getFilterName() {
		return FilterName;
	}
	public void setFilterName(String filterName) {
		FilterName = filterName;
	}

}
