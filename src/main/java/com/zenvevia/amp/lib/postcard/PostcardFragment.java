/*
 * Fragment whose only addition is a PostcardManager field set by injection.
 */
package com.zenvevia.amp.lib.postcard;

import com.zenvevia.amp.lib.base.AmpFragment;

import javax.inject.Inject;

public class PostcardFragment extends AmpFragment {
	@Inject PostcardManager postcardManager;
}
