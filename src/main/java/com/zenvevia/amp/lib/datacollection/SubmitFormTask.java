package com.zenvevia.amp.lib.datacollection;

import android.os.AsyncTask;

import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Inject;

/**
 * Sends a filled-in data collection form to the server.
 */
public class SubmitFormTask extends AsyncTask<Object, Void, Boolean> {

	/**
	 * Null until SubmitFormTask_MembersInjector has run on the task.
	 */
	@Inject
	HostProvider hostProvider;

	@Override
	protected Boolean doInBackground(Object... params) {
		throw new UnsupportedOperationException();
	}
}
