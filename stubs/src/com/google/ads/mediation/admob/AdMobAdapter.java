// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the AdMob adapter class is
// only used as the key of AdRequest.Builder.addNetworkExtrasBundle (e.g. the "npa" extra).
package com.google.ads.mediation.admob;

/** Key class for the AdMob network extras of an ad request. */
public final class AdMobAdapter {
}
