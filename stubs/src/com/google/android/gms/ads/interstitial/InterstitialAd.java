// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads.interstitial;

/** Full-screen interstitial ad: no instance is ever handed out. */
public abstract class InterstitialAd {
}
