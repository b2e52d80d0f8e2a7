/*
 * Fills a sponsor bar with one banner that cycles through an item's sponsor ads read from the main
 * database: the item's own static sponsors when it has any, otherwise every sponsor in rank order.
 * With more than one ad, a runnable reposts itself on a main-looper handler every
 * sponsorrotationseconds seconds, 10 by default. pauseSponsorBar removes it, and each
 * checkSponsorBarAndShow call pauses the previous rotation first, so one service runs at most one
 * rotation. Every shown banner is logged as an ad view, and a click opens the ad's target in
 * UrlActivity.
 */
package com.zenvevia.amp.lib.sponsor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The sponsor bar at the foot of the item screens: the item's own sponsor, else the sponsors in
 * their rotation order, one banner at a time.
 */
public class SponsorService {

	public enum SPONSOR_TYPE {
		IMAGE, DFP
	}

	private static final String SPONSOR_TYPE_ADS = "sponsortype";
	private static final String ROTATION_SECONDS_ADS = "sponsorrotationseconds";

	@Inject
	ImageLoader imageLoader;

	@Inject
	HostProvider hostProvider;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The rotation currently scheduled, or null; pauseSponsorBar removes its pending posts.
	 */
	private Runnable rotation;

	@Inject
	public SponsorService() {
	}

	public SPONSOR_TYPE getSponsorType() {
		// Any other value, in any case, or a missing setting gives IMAGE.
		return "dfp".equalsIgnoreCase(LibraryApplication.getAppDomainSetting(SPONSOR_TYPE_ADS)) ? SPONSOR_TYPE.DFP : SPONSOR_TYPE.IMAGE;
	}

	/**
	 * Shows the item's sponsors in the bar, or hides the bar when there are none.
	 */
	public void checkSponsorBarAndShow(View sponsorBar, final Activity activity, int itemId) {
		if (sponsorBar == null) {
			return;
		}
		// Stops a rotation left from an earlier bar, so two runnables never swap banners in turn.
		pauseSponsorBar();
		final List<AdItem> ads = getSponsors(itemId);
		if (ads.isEmpty()) {
			sponsorBar.setVisibility(View.GONE);
			return;
		}
		// A bar that is not a ViewGroup throws here.
		final ViewGroup bar = (ViewGroup) sponsorBar;
		bar.removeAllViews();
		final ImageView banner = new ImageView(activity);
		banner.setAdjustViewBounds(true);
		bar.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.setVisibility(View.VISIBLE);
		rotation = new Runnable() {
			private int index;

			@Override
			public void run() {
				// index++ % size walks the list in a loop: with 3 ads, successive runs show ads 0,
				// 1, 2, 0 and so on.
				final AdItem ad = ads.get(index++ % ads.size());
				imageLoader.displayImage(ad.getImageUrl(), banner);
				AnalyticsManager.sharedInstance.logAdView(ad);
				banner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsManager.sharedInstance.logAdClick(ad);
						Intent intent = new Intent(activity, UrlActivity.class);
						// A null activity title becomes an empty name.
						intent.putExtra("Name", activity.getTitle() == null ? "" : activity.getTitle().toString());
						intent.putExtra("Content", ad.getTargetUrl());
						activity.startActivity(intent);
					}
				});
				// A single ad is shown once and never reposted.
				if (ads.size() > 1) {
					// The setting is in seconds, so the default 10 gives a 10000 ms delay.
					handler.postDelayed(this, 1000L * LibraryApplication.getAppDomainSettingInt(ROTATION_SECONDS_ADS, 10));
				}
			}
		};
		// The first banner shows at once on the calling thread; later ones run on the main looper.
		rotation.run();
	}

	public void pauseSponsorBar() {
		if (rotation != null) {
			handler.removeCallbacks(rotation);
			rotation = null;
		}
	}

	public void checkDFPBarAndShow(LinearLayout adLayout, Activity activity, String adUnitId) {
		adLayout.removeAllViews();
	}

	private List<AdItem> getSponsors(int itemId) {
		List<AdItem> ads = new ArrayList<AdItem>();
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery("SELECT s.ImageUrl, s.TargetUrl FROM staticsponsor ss JOIN sponsor s ON s._id = ss.SponsorId"
					+ " WHERE ss.ItemId = ?", Integer.toString(itemId));
			// No static sponsor for the item makes moveToFirst false, and the query switches to
			// the global rank order.
			if (!cursor.moveToFirst()) {
				cursor.close();
				cursor = db.rawQuery("SELECT s.ImageUrl, s.TargetUrl FROM sponsororder o JOIN sponsor s ON s._id = o.SponsorId"
						+ " ORDER BY o.rank");
				cursor.moveToFirst();
			}
			// An empty fallback cursor is already past the end, so nothing is added and the caller
			// hides the bar.
			while (!cursor.isAfterLast()) {
				ads.add(new AdItem(AdItem.AdType.BANNER, cursor.getString(0), cursor.getString(1)));
				cursor.moveToNext();
			}
			cursor.close();
		} finally {
			// Unlocks even when a query throws.
			db.unlock();
		}
		return ads;
	}
}
