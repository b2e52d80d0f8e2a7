package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.web.PageFragment;

import javax.inject.Inject;

public class EventFragment extends PageFragment {
	@Inject EventService eventSvc;
}
