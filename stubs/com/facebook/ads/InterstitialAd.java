/*
 * Stand-in for the Facebook ad SDK's interstitial (the ad service can't be had here), no network:
 * loadAd() loads at once, isAdLoaded() tells whether one is loaded, show() shows it and reports
 * its dismissal.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.a(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onInterstitialDismissed(this);
    }
}
