/*
 * Subscribes this device to a push topic, or unsubscribes it, without blocking the UI thread.
 * execute(topic, Boolean) reaches doInBackground, which builds a registration body from the app
 * domain id, the topic, its messaging name and the device's push registration id. It then sends
 * the body to the data service's "push/TopicRegistration" address and returns whether the call
 * succeeded.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.Messaging;

/**
 * Adds this device to a topic on the push registration server, or removes it. Parameters:
 * the Topic and a Boolean, true to subscribe.
 */
public class TaskPushRegistration extends AsyncTask<Object, Void, Boolean> {
	private static final String TAG = "TaskPushRegistration";

	private Context context;
	private HostProvider hostProvider;
	private DownloadMessagesCallable downloadMessagesCallable;
	private SyncCallableService callableSvc;

	public TaskPushRegistration(Context context, HostProvider hostProvider, DownloadMessagesCallable downloadMessagesCallable, SyncCallableService callableSvc) {
		this.context = context;
		this.hostProvider = hostProvider;
		this.downloadMessagesCallable = downloadMessagesCallable;
		this.callableSvc = callableSvc;
	}

	/**
	 * Request body of the topic registration call.
	 */
	private static class TopicRegistrationTO {
		public int appId;
		public int topicId;
		public String topic;
		public boolean subscribe;
		public String pushType;
		public String pushNotificationId;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		Topic topic = (Topic) params[0];
		// params must be exactly (Topic, Boolean). A null second value throws NullPointerException
		// on unboxing, and a value of the wrong type throws ClassCastException.
		boolean subscribe = (Boolean) params[1];
		TopicRegistrationTO to = new TopicRegistrationTO();
		// The app domain id must be numeric; any other text throws NumberFormatException on the
		// background thread.
		to.appId = Integer.parseInt(AppDomain.getAppDomainID());
		to.topicId = topic.getId();
		to.topic = TopicUtils.getMessagingTopicID(topic);
		to.subscribe = subscribe;
		to.pushType = "GCM";
		to.pushNotificationId = Messaging.getRegistrationId();
		HttpAmpService svc = new HttpAmpService(hostProvider.getDataServiceUrl() + "push/TopicRegistration");
		svc.sendRequestOnly(to);
		Log.d(TAG, "topic " + to.topic + " subscribe=" + subscribe + " success=" + svc.isSuccess());
		return svc.isSuccess();
	}
}
