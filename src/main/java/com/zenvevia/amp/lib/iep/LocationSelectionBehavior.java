package com.zenvevia.amp.lib.iep;

import com.zenvevia.amp.lib.item.Item;

/**
 * Similar object to the TargetPath.  Extracts details from the "locationselectionbehavior" item extra property.
 * The value is only parsed when it mentions schedule; it is split on non-word characters.
 * <br/>
 * <br/>
 * The third token is parsed as an integer tree item id.<br/>
 * filter - Optional part that may follow the tree item id.  If present, the next token is stored as the filter.<br/>
 * 
 */
public class LocationSelectionBehavior {
	// NOTE: example locationselectionbehavior:schedule|procedure|73|filter|300813
	public String filter;
	/**
	 * -1 means no id was parsed; the value can never parse to a negative number, because "-" is a
	 * non-word character and so acts as a separator.
	 */
	public int treeItemId = -1;
	
	public LocationSelectionBehavior(Item item){
		String locationSelectionBehaviorIEPValue = item.getItemExtraProperty("locationselectionbehavior");
		
		// The "schedule" check ignores case and matches anywhere in the value, not only in the
		// first token.
		if(locationSelectionBehaviorIEPValue != null && !locationSelectionBehaviorIEPValue.trim().equals("") && locationSelectionBehaviorIEPValue.toLowerCase().contains("schedule")){
			// split the details
			String[] locationBehaviorDetails = locationSelectionBehaviorIEPValue.split("\\W");
			
			// we should have at least 3 parts if a tree item is involved
			if(locationBehaviorDetails.length > 2){
				// Throws NumberFormatException if the third token is not numeric, including an
				// empty token left by two adjacent separators.
				this.treeItemId = Integer.parseInt(locationBehaviorDetails[2]);
				
				// check for the filter
				if(locationBehaviorDetails.length > 4 && locationBehaviorDetails[3].equalsIgnoreCase("filter")){
					this.filter = locationBehaviorDetails[4];
				}
			}
		}
	}
	
	public Boolean hasTreeItemId(){
		return this.treeItemId != -1;
	}
	
	public Boolean hasFilter(){
		return this.filter != null;
	}
}
