// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads;

/** Ad lifecycle events; every method does nothing unless overridden. */
public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }

    /** Older form of the failure callback, given the error code only. */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdLoaded() {
    }
}
