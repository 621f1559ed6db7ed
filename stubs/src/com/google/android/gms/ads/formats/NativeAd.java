// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads.formats;

/** Older native ad base type; only its Image asset type is used. */
public abstract class NativeAd {
    /** An image asset of a native ad. */
    public abstract static class Image {
    }
}
