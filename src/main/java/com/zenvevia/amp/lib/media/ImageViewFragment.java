/*
 * Inflates the image layout and passes the URL stored under the "Content" argument to the injected
 * image loader for the single image view. Without that argument the image stays empty.
 */
package com.zenvevia.amp.lib.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;

/**
 * Shows one image: the URL that is the item's "Content".
 */
public class ImageViewFragment extends AmpFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.image_view);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// getArguments() is used without a check, so the fragment must be created with an
		// arguments bundle.
		String url = getArguments().getString("Content");
		if (url != null) {
			providerForImageLoader.get().displayImage(url, imageView);
		}
		return view;
	}
}
