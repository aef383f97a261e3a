/*
 * Stand-in for the ad SDK's listener (the ad service can't be had here): the callbacks the app
 * overrides, each doing nothing.
 */
package unnamed;

public class AdEventListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
