/*
 * Page fragment whose only addition is an ImageLoader field set by injection.
 */
package com.zenvevia.amp.lib.rss;

import com.zenvevia.amp.lib.web.PageFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

public class LocalRssFragment extends PageFragment {
	@Inject ImageLoader imageLoader;
}
