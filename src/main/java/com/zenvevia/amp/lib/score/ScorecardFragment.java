/*
 * Scorecard screen that takes its host provider and registration helper from the activity's
 * component, then shows the registration dialog once the activity exists; finishing registration
 * triggers nothing here.
 */
package com.zenvevia.amp.lib.score;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Inject;

/**
 * The scorecard item's screen. It first offers scoring registration with the options of the
 * item's "registrationoptions" property.
 */
public class ScorecardFragment extends AmpFragment implements RegisterUser.onRegisteredListener {
	@Inject HostProvider hostProvider;
	@Inject RegisterUser registerUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing "registrationoptions" argument becomes an empty string, but the fragment must
		// have an arguments bundle, as a null one throws here.
		registerUser.showRegistrationDialog(getArguments().getString("registrationoptions", ""), getActivity(), this);
	}

	@Override
	public void onRegistered() {
	}
}
