// Stand-in for the DoubleClick interstitial ad of Google Mobile Ads (an ad service: not rebuilt).
// No ad server is reachable here, so an ad never loads and show() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The listener is never called here; a real ad reports onAdLoaded or onAdFailedToLoad.
     */
    public void loadAd(PublisherAdRequest request) {
    }

    public void show() {
    }
}
