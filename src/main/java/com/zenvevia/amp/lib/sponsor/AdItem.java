package com.zenvevia.amp.lib.sponsor;

/**
 * One sponsor ad: a banner in the sponsor bar or a full-screen ad.
 */
public class AdItem {

	public enum AdType {
		BANNER, FULL_SCREEN
	}

	/**
	 * All three fields are set once, in the constructor, without null checks.
	 */
	private final AdType adType;
	private final String imageUrl;
	private final String targetUrl;

	public AdItem(AdType adType, String imageUrl, String targetUrl) {
		this.adType = adType;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
	}

	public AdType getAdType() {
		return adType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
