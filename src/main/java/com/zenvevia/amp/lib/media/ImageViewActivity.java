/*
 * Opens an activity whose entire content is a new ImageViewFragment, handed to the base class's
 * onCreate.
 */
package com.zenvevia.amp.lib.media;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

public class ImageViewActivity extends AmpFragmentActivity
{	
	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, new ImageViewFragment());
	}
}
