// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads.formats;

/** Options of a native ad request. */
public final class NativeAdOptions {
    public static final int ORIENTATION_PORTRAIT = 1;

    NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
