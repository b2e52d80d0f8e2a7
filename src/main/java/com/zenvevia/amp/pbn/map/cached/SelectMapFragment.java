package com.zenvevia.amp.pbn.map.cached;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;

/**
 * Allow a user to select a region of the map
 * to store as a cached map.
 */
public class SelectMapFragment extends GoogleMapFragment
{
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		((PbnActivityComponent)((HasActivityComponent)getActivity()).getComponent())
				.inject(this);
		super.onCreate(savedInstanceState);
    }
	
    @Override
	public MapLifecycleHelper getMapLifecycleHelper() {
    	return lifecycleHelper;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// if the map picker has completed, then finish the fragment activity as well
    	if (resultCode == Activity.RESULT_OK) {
    		getActivity().finish();
    	}
    }    
}
