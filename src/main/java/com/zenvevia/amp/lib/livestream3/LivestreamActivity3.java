/*
 * Hosts a fresh LivestreamFragment3 by handing it to the base class's two-argument onCreate; the
 * activity adds no state or behavior of its own.
 */
package com.zenvevia.amp.lib.livestream3;

import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

public class LivestreamActivity3 extends AmpFragmentActivity
{
	private static String TAG = "Live3-"+LivestreamActivity3.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG+"-onCreate():","Entered");
		super.onCreate(savedInstanceState,new LivestreamFragment3());
		
	}
	
}
