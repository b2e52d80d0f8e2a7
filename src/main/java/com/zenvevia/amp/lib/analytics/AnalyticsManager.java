/*
 * Sends app usage events to Flurry and to Google Analytics. Google hits go to one global tracker,
 * whose id is a string resource, and to extra trackers whose ids come from a comma-separated app
 * domain setting. The constructor runs setup, so creating sharedInstance while the class loads
 * builds the static trackers; LibraryApplication.context must already be set by then. Each logging
 * method builds a hit map and hands it to sendGoogleAnalyticEvent, which sends it to every
 * tracker, and most methods also send a Flurry event. Page views are timed Flurry events, kept
 * from repeating through waitingPageViews until logEndPageView removes the page name.
 */
package com.zenvevia.amp.lib.analytics;

import android.content.pm.PackageManager;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.sponsor.AdItem;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsManager
{
	public static final String LOT_NAME = "Lot Name";
	public static final String EVENT_NAME = "Event Name";
	public static final String USER_LOCATION = "User Location";
	public static final String LOCATION_LAUNCH_EVENT = "LocationLaunch";
	public static final String MY_SCHEDULE_EVENT = "Event added to Schedule";
	public static final String FOLLOW_FRIEND_EVENT = "New Friend Being Followed";
	public static final String CREATE_PIN_EVENT = "User Requested a PIN";
	public static final String NEAR_ME_EVENT = "Near Me Pressed";
	public static final String PARKING_LOT_SELECTED_EVENT = "Parking Lot Selected";
	public static final String POST_TO_SOCIAL_NETWORK_EVENT = "Social Network Post Made";
	public static final String FACEBOOK_PHOTO_POST_EVENT = "Facebook Photo Post";
	public static final String FACEBOOK_LOGIN_EVENT = "User Logged into Facebook";
	public static final String TWITTER_LOGIN_EVENT = "User Logged into Twitter";
	public static final String FACEBOOK_LOGIN_INTERACTION_BAR_EVENT = "User Logged into Facebook via InteractionBar";
	public static final String TWITTER_LOGIN_INTERACTION_BAR_EVENT = "User Logged into Twitter via InteractionBar";

	public static final String PAGE_TITLE = "Page Title";
	public static final String PAGE_VIEW_EVENT = "Page View";

	private static final String TEMPLATE_VIEW_EVENT_CATEGORY = "TemplateAction";
	private static final String FRIEND_FINDER_EVENT_CATEGORY = "FriendFinder";
	private static final String LOCATION_EVENT_CATEGORY = "Location";
	private static final String MAP_EVENT_CATEGORY = "Map";
	private static final String SCHEDULE_EVENT_CATEGORY = "Schedule";
	private static final String SOCIAL_NETWORK_EVENT_CATEGORY = "SocialNetwork";

	private static final String TAG = AnalyticsManager.class.getName();
	private static final String GLOBAL_TRACKER_ID = "Global";
	/**
	 * Static, so every instance and every static logging method uses the same global tracker, and
	 * each call to setup replaces it.
	 */
	private static Tracker globalTracker;
	/**
	 * Declared before sharedInstance on purpose: static fields initialize in text order, so this
	 * map must exist before the constructor's setup puts trackers into it.
	 */
	private static Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	public static AnalyticsManager sharedInstance = new AnalyticsManager();
    /**
     * Names of pages whose Flurry timed events are open. The list belongs to each instance, so
     * only calls on the same instance see each other's entries.
     */
    private List<String> waitingPageViews;

    public AnalyticsManager() {
        this.waitingPageViews = new ArrayList<>();
        this.setup();
    }

	/**
	 * Builds the global tracker first, then one tracker per id in the domain setting, and stores
	 * each in the map keyed by its id. A repeated id replaces the earlier tracker, so the map
	 * holds one tracker per distinct id.
	 */
	public void setup() {
		String versionString = "";
		GoogleAnalytics mGa = GoogleAnalytics.getInstance(LibraryApplication.context);
		globalTracker = mGa.newTracker(LibraryApplication.context.getString(R.string.google_analytics_global_key));
		globalTracker.setAppName(LibraryApplication.context.getString(R.string.app_name));

		try {
			// If the package lookup throws NameNotFoundException, the catch skips the rest of this
			// block. The global tracker then has no app version, and no extra trackers are added.
			versionString = LibraryApplication.context.getPackageManager().getPackageInfo(LibraryApplication.context.getPackageName(), 0).versionName;
			globalTracker.setAppVersion(versionString);

			// A null setting means no extra trackers. split does not trim, so "a, b" yields the
			// ids "a" and " b", with the leading space kept.
			String trackingIds = LibraryApplication.getAppDomainSetting("googleanalyticsandroidcodes", null);
			if(trackingIds != null) {
				for (String id : trackingIds.split(",")) {
					Tracker tracker = mGa.newTracker(id);
					tracker.setAppName(LibraryApplication.context.getString(R.string.app_name));
					tracker.setAppVersion(versionString);
					trackers.put(id, tracker);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any ad type other than FULL_SCREEN is logged as a banner. The label is the image name that
	 * ImageFinder takes from the ad's image URL. Only Google receives this hit.
	 */
	public void logAdView(AdItem ad) {
		String action;
		if(ad.getAdType() == AdItem.AdType.FULL_SCREEN)
			action = "FullScreenImpression";
		else
			action = "BannerImpression";

		Map<String, String> googleAdArgs = new HitBuilders.EventBuilder()
				.setCategory("Ad")
				.setAction(action)
				.setLabel(ImageFinder.getImageName(ad.getImageUrl()))
				.build();
		sendGoogleAnalyticEvent(googleAdArgs);
    }

	public void logAdClick(AdItem ad) {
		String action;
		if(ad.getAdType() == AdItem.AdType.FULL_SCREEN)
			action = "FullScreenClick";
		else
			action = "BannerClick";

		Map<String, String> googleAdArgs = new HitBuilders.EventBuilder()
				.setCategory("Ad").setAction(action).setLabel(ImageFinder.getImageName(ad.getImageUrl())).build();
		sendGoogleAnalyticEvent(googleAdArgs);
    }

    /**
     * Only the first call for a page name does anything until logEndPageView clears it. Example:
     * logPageView("News", "List") twice in a row sends one set of hits, and the second call
     * returns without logging.
     */
    public void logPageView(String pageName, String templateType) {
		if(!this.waitingPageViews.contains(pageName)) {
			Map<String, String> flurryParams = new HashMap<String, String>();
			flurryParams.put(PAGE_TITLE, pageName);
			// Opens two timed Flurry events: the shared PAGE_VIEW_EVENT, carrying the page title
			// as a parameter, and one named after the page itself. logEndPageView closes both.
			FlurryAgent.onPageView();
			FlurryAgent.logEvent(PAGE_VIEW_EVENT, flurryParams, true);
			FlurryAgent.logEvent(pageName, true);

            // VIEW
            if(globalTracker != null) {
                // The screen name is set only for this screen view hit and cleared right after.
                // Without the clear, later event hits from the same tracker would still carry this
                // page's name.
                globalTracker.setScreenName(pageName);
				globalTracker.send(new HitBuilders.ScreenViewBuilder().build());
                globalTracker.setScreenName(null);
            }
			for(Tracker t : trackers.values()) {
                if(t != null) {
                    t.setScreenName(pageName);
					t.send(new HitBuilders.ScreenViewBuilder().build());
                    t.setScreenName(null);
                }
            }

			// EVENT
			Map<String, String> googleViewArgs = new HitBuilders.EventBuilder()
                    .setCategory(TEMPLATE_VIEW_EVENT_CATEGORY)
                    .setAction(templateType)
                    .setLabel(pageName)
                    .build();
			// The hit has category TemplateAction, uses the template type as its action and the
			// page name as its label.
			sendGoogleAnalyticEvent(googleViewArgs);

			// Recorded only after all hits are sent; this blocks repeats of the same page until it
			// is ended.
			this.waitingPageViews.add(pageName);
		}
	}

	/**
	 * Sends the same map to the global tracker and to every tracker in the map. Null trackers are
	 * skipped, so an empty map sends to the global tracker alone.
	 */
	private static void sendGoogleAnalyticEvent(Map<String, String >args) {
        if(globalTracker != null)
		    globalTracker.send(args);
		for(Tracker t : trackers.values()) {
            if(t != null)
                t.send(args);
        }
	}

	/**
	 * Flurry ends timed events by name, so this closes the generic page view event and then the
	 * page's own event. Removing the name lets a later logPageView for the same page log again. A
	 * name that was never logged is ignored by the list.
	 */
	public void logEndPageView(String pageName) {
		// End Page View
		FlurryAgent.endTimedEvent(PAGE_VIEW_EVENT);

		// End the timed event for the page itself
		FlurryAgent.endTimedEvent(pageName);
		this.waitingPageViews.remove(pageName);
	}

	/**
	 * To be called during the app launch step.  Will log whether the user's location is within the configured bounds.
	 * @param latitude  The latitude for the user's location
	 * @param longitude The longitude for the user's location
	 */
	public void logLaunchLocation(double latitude, double longitude) {
		// Each missing bound defaults to 0.0. A pair of zeros is then taken as unset.
		double eastLatitude = LibraryApplication.getAppDomainSettingDouble("LocationBoundLatNE", 0.0);
		double eastLongitude = LibraryApplication.getAppDomainSettingDouble("LocationBoundLongNE", 0.0);
		double westLatitude = LibraryApplication.getAppDomainSettingDouble("LocationBoundLatsW", 0.0);
		double westLongitude = LibraryApplication.getAppDomainSettingDouble("LocationBoundLongsW", 0.0);

		// Return immediately if we don't have values for the bounds or the user's location
		if((eastLatitude == 0.0 && eastLongitude == 0.0)
				|| (latitude == 0.0 && longitude == 0.0)
				|| (westLatitude == 0.0 && westLongitude == 0.0))
		{
			return;
		}

		MapBounds mapBounds = new MapBounds(eastLatitude, westLatitude, eastLongitude, westLongitude);

		String location;
		// Example: with the user inside the configured box, both Flurry and Google receive the
		// label "InBounds"; outside it they receive "OutOfBounds".
		if(mapBounds.contains(new LatLngPair(latitude, longitude)))
		{
			location = "InBounds";
		}
		else
		{
			location = "OutOfBounds";
		}

		Map<String, String> flurryArgs = new HashMap<String, String>();
        flurryArgs.put(USER_LOCATION, location);
        FlurryAgent.onEvent(LOCATION_LAUNCH_EVENT, flurryArgs);

		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(LOCATION_EVENT_CATEGORY)
            .setAction(USER_LOCATION)
            .setLabel(location)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
    }

	/**
	 * Static: it uses the shared trackers, not any instance state, and its label is the event's
	 * name.
	 */
	public static void addMyScheduleEvent(Event event) {
		Map<String, String> flurryArgs = new HashMap<String, String>();
		flurryArgs.put(EVENT_NAME, event.getName());
		FlurryAgent.onEvent(MY_SCHEDULE_EVENT, flurryArgs);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SCHEDULE_EVENT_CATEGORY)
            .setAction("AddEvent")
            .setLabel(event.getName())
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	public static void removeMyScheduleEvent(Event event) {
		Map<String, String> flurryArgs = new HashMap<String, String>();
		flurryArgs.put(EVENT_NAME, event.getName());
		// Flurry gets the same event name as on add, so only the Google action "RemoveEvent"
		// separates a removal from an addition.
		FlurryAgent.onEvent(MY_SCHEDULE_EVENT, flurryArgs);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SCHEDULE_EVENT_CATEGORY)
            .setAction("RemoveEvent")
            .setLabel(event.getName())
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	/**
	 * This and the similar methods below send hits without a label, and the Flurry event name is
	 * reused as the Google action.
	 */
	public static void followFriend() {
		FlurryAgent.onEvent(FOLLOW_FRIEND_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(FRIEND_FINDER_EVENT_CATEGORY)
            .setAction(FOLLOW_FRIEND_EVENT)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	public static void createPin() {
		FlurryAgent.onEvent(CREATE_PIN_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(FRIEND_FINDER_EVENT_CATEGORY)
            .setAction(CREATE_PIN_EVENT)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	public static void nearMePressed() {
		FlurryAgent.onEvent(NEAR_ME_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(MAP_EVENT_CATEGORY)
            .setAction(NEAR_ME_EVENT)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	/**
	 * The lot name becomes both the Flurry parameter and the Google label.
	 */
	public static void selectParkingLot(String lotName) {
		Map<String, String> flurryArgs = new HashMap<String, String>();
		flurryArgs.put(LOT_NAME, lotName);
		FlurryAgent.onEvent(PARKING_LOT_SELECTED_EVENT, flurryArgs);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(MAP_EVENT_CATEGORY)
            .setAction(PARKING_LOT_SELECTED_EVENT)
            .setLabel(lotName)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	public static void snComment() {
		FlurryAgent.onEvent(POST_TO_SOCIAL_NETWORK_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SOCIAL_NETWORK_EVENT_CATEGORY)
            .setAction(POST_TO_SOCIAL_NETWORK_EVENT)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	/**
	 * Flurry and Google both receive the Facebook photo post name here.
	 */
	public static void snPhotoPosted() {
		FlurryAgent.onEvent(FACEBOOK_PHOTO_POST_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SOCIAL_NETWORK_EVENT_CATEGORY)
            .setAction(FACEBOOK_PHOTO_POST_EVENT)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	public static void facebookLogin() {
		FlurryAgent.onEvent(FACEBOOK_LOGIN_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SOCIAL_NETWORK_EVENT_CATEGORY)
            .setAction(FACEBOOK_LOGIN_EVENT)
            .build();
		sendGoogleAnalyticEvent(googleArgs);
	}

    public static void twitterLogin() {
        FlurryAgent.onEvent(TWITTER_LOGIN_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
                .setCategory(SOCIAL_NETWORK_EVENT_CATEGORY)
                .setAction(TWITTER_LOGIN_EVENT)
                .build();
		sendGoogleAnalyticEvent(googleArgs);
    }

	/**
	 * Its action differs from twitterLogin, so reports can tell a login from the interaction bar
	 * apart from other logins.
	 */
	public static void twitterLoginInteractionBar() {
		FlurryAgent.onEvent(TWITTER_LOGIN_INTERACTION_BAR_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
				.setCategory(SOCIAL_NETWORK_EVENT_CATEGORY)
				.setAction(TWITTER_LOGIN_INTERACTION_BAR_EVENT)
				.build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	public static void facebookLoginInteractionBar() {
		FlurryAgent.onEvent(FACEBOOK_LOGIN_INTERACTION_BAR_EVENT);
		Map<String, String> googleArgs = new HitBuilders.EventBuilder()
				.setCategory(SOCIAL_NETWORK_EVENT_CATEGORY)
				.setAction(FACEBOOK_LOGIN_INTERACTION_BAR_EVENT)
				.build();
		sendGoogleAnalyticEvent(googleArgs);
	}

	/**
	 * Only Google receives this hit. Its action text "Add Event" differs from the "AddEvent" sent
	 * by addMyScheduleEvent, so reports count the two separately. The event details travel as
	 * custom fields set by key, not as a label.
	 */
	public void logEventFavorited(Event row) {
        Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SCHEDULE_EVENT_CATEGORY)
            .setAction("Add Event")
            .set("Event name", row.getName())
            .set("Event date", row.getStartDateString())
            .set("Event time", row.getStartTimeString())
            .set("Event ID", String.valueOf(row.getEventId()))
            .build();
		sendGoogleAnalyticEvent(googleArgs);
    }

    /**
     * Its action matches removeMyScheduleEvent, so both removal paths share one Google action, but
     * only this one adds the date, time and id fields.
     */
    public void logEventUnfavorited(Event row) {
        Map<String, String> googleArgs = new HitBuilders.EventBuilder()
            .setCategory(SCHEDULE_EVENT_CATEGORY)
            .setAction("RemoveEvent")
            .set("Event name", row.getName())
            .set("Event date", row.getStartDateString())
            .set("Event time", row.getStartTimeString())
            .set("Event ID", String.valueOf(row.getEventId()))
            .build();
		sendGoogleAnalyticEvent(googleArgs);
    }
}
