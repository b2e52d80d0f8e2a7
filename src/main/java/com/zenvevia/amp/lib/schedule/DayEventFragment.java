/*
 * Declares its own eventSvc, which hides the one in AbstractScheduleFragment.
 */
package com.zenvevia.amp.lib.schedule;

import javax.inject.Inject;

public class DayEventFragment extends AbstractScheduleFragment {
	@Inject EventService eventSvc;
}
