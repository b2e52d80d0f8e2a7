/*
 * Declares the event service field that CalendarFragment_MembersInjector sets on each injection.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.base.AmpFragment;

import javax.inject.Inject;

public class CalendarFragment extends AmpFragment {
	@Inject EventService eventSvc;
}
