/*
 * Makes the region menu page use a ParksByRegionWebViewClient: after the base setup, it builds the
 * client, initialises it with the host activity and installs it as the inherited web view client.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.pbn.web.ParksByRegionWebViewClient;

public class ExploreByRegionMenuFragment extends PageFragment{
	ParksByRegionWebViewClient parksByRegionWebClient;
	@Override 
	public void onCreate(Bundle inst){
		super.onCreate(inst);
		parksByRegionWebClient = new ParksByRegionWebViewClient();
		parksByRegionWebClient.init(this.getActivity());
		webViewClient = parksByRegionWebClient;
		
	}
	
}
