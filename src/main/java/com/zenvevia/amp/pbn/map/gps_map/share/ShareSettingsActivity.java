/*
 * Share settings screen that hosts ShareSettingsFragment through the parent's two-argument
 * onCreate and sets its title.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.os.Bundle;

import com.zenvevia.amp.lib.sn.PbnProfileActivity;

public class ShareSettingsActivity extends PbnProfileActivity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState, new ShareSettingsFragment());
        setTitle("Share Settings");
	}
}
