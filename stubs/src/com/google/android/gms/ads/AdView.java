// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** The banner view. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
