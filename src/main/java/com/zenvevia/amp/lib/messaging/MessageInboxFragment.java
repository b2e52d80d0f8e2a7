/*
 * Declares the message inbox screen as a menu fragment whose message manager, adapter and
 * formatter fields are package-private, so MessageInboxFragment_MembersInjector can assign them
 * directly.
 */
package com.zenvevia.amp.lib.messaging;

import android.app.Activity;

import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.MenuAdapter;

import javax.inject.Inject;

/**
 * The message inbox screen.
 */
public class MessageInboxFragment extends AbstractMenuFragment {

	@Inject
	MessageManager messageManager;

	@Inject
	MessageAdapter messageAdapter;

	@Inject
	AdapterFormatter adapterFormatter;

	static class MessageAdapter extends MenuAdapter {
		@Inject
		public MessageAdapter(Activity activity) {
			super(activity);
		}
	}
}
