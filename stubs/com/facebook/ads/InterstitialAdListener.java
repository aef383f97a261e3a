/*
 * Stand-in for the Facebook ad SDK's interstitial listener (the ad service can't be had here):
 * a(ad) loaded; b, c and d are the SDK's other events.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
