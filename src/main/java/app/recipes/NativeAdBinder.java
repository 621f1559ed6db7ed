package app.recipes;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welsabex.lunchrecipes.R;

/** Fills a list row's NativeAdView (contentad_headline, contentad_image, contentad_call_to_action) with a loaded native ad. */
public final class NativeAdBinder implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdView adView;

    public NativeAdBinder(NativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        NativeAdView adView = this.adView;
        // The asset views are registered first, their contents set next, and setNativeAd comes last.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        MediaContent mediaContent = ad.getMediaContent();
        if (mediaContent != null && adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(mediaContent);
        }
        View callToAction = adView.getCallToActionView();
        if (ad.getCallToAction() == null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setVisibility(View.VISIBLE);
            ((Button) callToAction).setText(ad.getCallToAction());
        }
        adView.setNativeAd(ad);
    }
}
