package app.recipes;

import java.util.Date;

import k4.a_2;
import k4.b_2;
import i4.n_2;

public final class AdLoadCallback extends a_2 {

    public final InterstitialAdManager adCache;

    public AdLoadCallback(InterstitialAdManager interstitialAdManager) {
        this.adCache = interstitialAdManager;
    }

    @Override
    public final void onAdFailedToLoad(n_2 error) {
        this.adCache.loading = false;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        b_2 ad = (b_2) obj;
        InterstitialAdManager loading = this.adCache;
        loading.interstitialAd = ad;
        loading.loading = false;
        loading.lastShownTime = new Date().getTime();
    }
}
