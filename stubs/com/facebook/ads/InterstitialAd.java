/*
 * Stand-in for the Facebook ad SDK's interstitial (the ad service can't be had here), no network:
 * a() loads at once, b() tells whether one is loaded, c() shows it and reports its dismissal.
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

    public void a() {
        loaded = true;
        listener.a(this);
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        loaded = false;
        listener.e(this);
    }
}
