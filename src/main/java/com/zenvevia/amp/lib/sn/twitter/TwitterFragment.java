/*
 * An empty list fragment; all behaviour comes from AmpListFragment.
 */
package com.zenvevia.amp.lib.sn.twitter;

import com.zenvevia.amp.lib.base.AmpListFragment;

public class TwitterFragment extends AmpListFragment {
}
