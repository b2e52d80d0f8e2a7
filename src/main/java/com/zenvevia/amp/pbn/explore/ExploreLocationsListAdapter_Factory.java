/*
 * Builds ExploreLocationsListAdapter instances for Dagger: each get() calls the @Inject
 * constructor with the Activity from the provider and then runs the members injector, so injected
 * fields are set only after construction.
 */
package com.zenvevia.amp.pbn.explore;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreLocationsListAdapter_Factory implements Factory<ExploreLocationsListAdapter> {
	  private final MembersInjector<ExploreLocationsListAdapter> membersInjector;
	  private final Provider<Activity> activityProvider;

	  public ExploreLocationsListAdapter_Factory(
		      MembersInjector<ExploreLocationsListAdapter> membersInjector, Provider<Activity> activityProvider) {  
		    // These asserts run only when the JVM has assertions enabled; otherwise null arguments
		    // are not checked here.
		    assert membersInjector != null;
		    this.membersInjector = membersInjector;
		    assert activityProvider != null;
		    this.activityProvider = activityProvider;
		  }

	  @Override
	  public ExploreLocationsListAdapter get() {
	    ExploreLocationsListAdapter instance = new ExploreLocationsListAdapter(activityProvider.get());
	    membersInjector.injectMembers(instance);
	    return instance;
	  }
	  
	  public static Factory<ExploreLocationsListAdapter> create(
	      MembersInjector<ExploreLocationsListAdapter> membersInjector, Provider<Activity> activityProvider) {
	    return new ExploreLocationsListAdapter_Factory(membersInjector, activityProvider);
	  }

}
