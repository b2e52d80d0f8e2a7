/*
 * Menu fragment whose only addition is a HostProvider field set by injection.
 */
package com.zenvevia.amp.lib.rss;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import javax.inject.Inject;

public class LocalRssMenuFragment extends AbstractMenuFragment {
	@Inject HostProvider hostProvider;
}
