package com.zenvevia.amp.lib;

import android.os.AsyncTask;

import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import javax.inject.Inject;

/**
 * Work done once the first screen is up: the sponsor and post-startup syncs, then the listener
 * is told the sponsors are loaded and the launch is complete.
 */
public class PostLaunchTask extends AsyncTask<PostLaunchTask.PostLaunchCompletedListener, Void, PostLaunchTask.PostLaunchCompletedListener> {

	public interface PostLaunchCompletedListener {
		void onPostLaunchCompleted();
		void onSponsorsLoaded();
	}

	@Inject
	FriendFinderManager friendFinderManager;

	@Inject
	SponsorService sponsorService;

	@Inject
	SponsorLoadingService sponsorLoadingService;

	@Inject
	PostLoadingService postLoadingService;

	/**
	 * Runs off the main thread. Only the first listener is used, and execute() needs at least one.
	 */
	@Override
	protected PostLaunchCompletedListener doInBackground(PostLaunchCompletedListener... listeners) {
		// Sponsors load before the post-startup services.
		sponsorLoadingService.loadSponsors();
		postLoadingService.loadPostStartupServices();
		return listeners[0];
	}

	@Override
	protected void onPostExecute(PostLaunchCompletedListener listener) {
		listener.onSponsorsLoaded();
		listener.onPostLaunchCompleted();
	}
}
