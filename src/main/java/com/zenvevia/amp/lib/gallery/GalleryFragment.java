/*
 * Fragment whose gallery adapter is set by member injection, not constructed here.
 */
package com.zenvevia.amp.lib.gallery;

import com.zenvevia.amp.lib.base.AmpFragment;

import javax.inject.Inject;

public class GalleryFragment extends AmpFragment {
	@Inject GalleryAdapter adapter;
}
