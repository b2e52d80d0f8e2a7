package com.zenvevia.amp.lib.iep;

import com.zenvevia.amp.lib.item.Item;

/**
 * The TargetPath is a macro object for extracting details from the 
 * item extra properties regarding target paths.  
 * <b>Some details are optional and may not be present.</b>
 *
 */
public class TargetPath {
	/**
	 * These ids are kept as raw token text and are never checked to be numeric.
	 */
	public String treeItemId; // the tree item primary key referenced in the TargetPath IEP 
	public String selectedLocationItemId; // the selected location tree item primary key optionally referenced in the TargetPath 
	public String youTubeVideoId; // the youtube video id referenced in the TargetPath IEP 
	
	public TargetPath(Item item) {
		String targetPathIEPValue = item.getItemExtraProperty("targetpath");
		
		if (targetPathIEPValue != null && !targetPathIEPValue.trim().equals("")) {
			// This match is case-sensitive; any value without "internal" is read as a YouTube
			// reference.
			if (targetPathIEPValue.contains("internal")) {
				// get the tree item id
	            String tokens[] = targetPathIEPValue.split("\\W");
	            if (tokens.length > 3) {
	                this.treeItemId = tokens[3];
		            if (tokens.length > 5 && tokens[4].equalsIgnoreCase("selectedlocation")) {
		            	this.selectedLocationItemId = tokens[5];
		            }
	            }
			}
			else {
				// Youtube
				String tokens[] = targetPathIEPValue.split("\\W");
				// The video id is the last token; trailing separators are dropped by split, so a
				// trailing slash does not empty it.
				this.youTubeVideoId = tokens[tokens.length - 1];
			}
		}
	}
		
	/**
	 * Same parsing as the Item constructor, applied directly to a raw property value.
	 */
	public TargetPath(String targetPathIEPValue) {		
		if (targetPathIEPValue != null && !targetPathIEPValue.trim().equals("")) {
			if (targetPathIEPValue.contains("internal")) {
				// get the tree item id
	            String tokens[] = targetPathIEPValue.split("\\W");
	            if (tokens.length > 3) {
	                this.treeItemId = tokens[3];
		            if (tokens.length > 5 && tokens[4].equalsIgnoreCase("selectedlocation")) {
		            	this.selectedLocationItemId = tokens[5];
		            }
	            }
			}
			else {
				// Youtube
				String tokens[] = targetPathIEPValue.split("\\W");
				this.youTubeVideoId = tokens[tokens.length - 1];
			}
		}
	}
	
	public Boolean hasTreeItemId() {
		return this.treeItemId != null;
	}
	
	public Boolean hasLocationItemId() {
		return this.selectedLocationItemId != null;
	}
	
	public Boolean hasYouTubeVideoId() {
		return this.youTubeVideoId != null && !this.youTubeVideoId.isEmpty();
	}
}
