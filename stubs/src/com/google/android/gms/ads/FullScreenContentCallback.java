// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads;

/** Events of a full-screen ad being shown; every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public FullScreenContentCallback() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
