/*
 * Receives the outcome of an app-open ad load for InterstitialAdManager: a failure only clears its
 * loading flag, while a success stores the ad, clears the flag and records the time.
 */
package app.recipes;

import java.util.Date;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final InterstitialAdManager adCache;

    public AdLoadCallback(InterstitialAdManager interstitialAdManager) {
        this.adCache = interstitialAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.adCache.loading = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        InterstitialAdManager loading = this.adCache;
        loading.interstitialAd = ad;
        loading.loading = false;
        // Time as epoch milliseconds, taken when the ad finished loading.
        loading.lastShownTime = new Date().getTime();
    }
}
