// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad network is reached and
// every ad load ends in a "no fill" failure, so no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** A banner view: it keeps its unit id, size and listener; loadAd answers "no fill" and shows nothing. */
public abstract class BaseAdView extends ViewGroup {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /** Takes the ad size and unit id given in layout XML (the app attributes adSize and adUnitId). */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!"adSize".equals(name) && !"adUnitId".equals(name)) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                value = context.getResources().getString(resId);
            }
            if (value == null) {
                continue;
            }
            if ("adUnitId".equals(name)) {
                adUnitId = value;
            } else {
                adSize = parseAdSize(value.trim());
            }
        }
    }

    private static AdSize parseAdSize(String value) {
        switch (value) {
            case "BANNER": return AdSize.BANNER;
            case "FULL_BANNER": return AdSize.FULL_BANNER;
            case "LARGE_BANNER": return AdSize.LARGE_BANNER;
            case "LEADERBOARD": return AdSize.LEADERBOARD;
            case "MEDIUM_RECTANGLE": return AdSize.MEDIUM_RECTANGLE;
            case "WIDE_SKYSCRAPER": return AdSize.WIDE_SKYSCRAPER;
            case "SMART_BANNER": return AdSize.SMART_BANNER;
            case "FLUID": return AdSize.FLUID;
            default:
                String[] parts = value.toLowerCase().split("x");
                if (parts.length == 2) {
                    try {
                        int w = "full_width".equals(parts[0].trim()) ? AdSize.FULL_WIDTH : Integer.parseInt(parts[0].trim());
                        int h = "auto_height".equals(parts[1].trim()) ? AdSize.AUTO_HEIGHT : Integer.parseInt(parts[1].trim());
                        return new AdSize(w, h);
                    } catch (NumberFormatException e) {
                        // falls through to the error below
                    }
                }
                throw new IllegalArgumentException("Could not parse XML attribute \"adSize\": " + value);
        }
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on BannerView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on BannerView.");
        }
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }

    /** Drops the listener: with no ad loaded, nothing else is held. */
    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing is ever shown, so the banner takes no room.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
