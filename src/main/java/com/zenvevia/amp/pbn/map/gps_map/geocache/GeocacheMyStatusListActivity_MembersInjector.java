/*
 * Fills the two injected fields of GeocacheMyStatusListActivity for the dependency-injection
 * framework. injectMembers first runs the injector for the base OcnListActivity, then draws a
 * fresh value from each provider and assigns it directly to the package-visible fields. create is
 * the factory that builds the injector from the supertype injector and the two providers.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeocacheMyStatusListActivity_MembersInjector implements
		MembersInjector<GeocacheMyStatusListActivity> {
	private final MembersInjector<OcnListActivity> supertypeInjector;
	private final Provider<PbnFacebookHelper> facebookHelperProvider;
	private final Provider<PbnNavigationManagerImpl> navManagerProvider;

	public GeocacheMyStatusListActivity_MembersInjector(
			MembersInjector<OcnListActivity> supertypeInjector,
			Provider<PbnFacebookHelper> facebookHelperProvider,
			Provider<PbnNavigationManagerImpl> navManagerProvider) {
		// These null checks only run when Java assertions are enabled; otherwise null providers
		// are stored as given.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert facebookHelperProvider != null;
		this.facebookHelperProvider = facebookHelperProvider;
		assert navManagerProvider != null;
		this.navManagerProvider = navManagerProvider;
	}

	@Override
	public void injectMembers(GeocacheMyStatusListActivity instance) {
		// A null instance fails at once with a message, before any provider is called.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Base-class fields are injected first, so the activity's own fields are assigned last.
		supertypeInjector.injectMembers(instance);
		instance.facebookHelper = facebookHelperProvider.get();
		instance.navManager = navManagerProvider.get();
	}

	public static MembersInjector<GeocacheMyStatusListActivity> create(
			MembersInjector<OcnListActivity> supertypeInjector,
			Provider<PbnFacebookHelper> facebookHelperProvider,
			Provider<PbnNavigationManagerImpl> navManagerProvider) {
		return new GeocacheMyStatusListActivity_MembersInjector(
				supertypeInjector, facebookHelperProvider, navManagerProvider);
	}
}
