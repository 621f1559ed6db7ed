/*
 * Keeps the latest interstitial ad load result in a shared static slot: a loaded ad replaces it,
 * and a failed load clears it to null.
 */
package app.recipes;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.welsabex.lunchrecipes.MyApplication;

public final class InterstitialCallback extends InterstitialAdLoadCallback {
@Override
public final void onAdFailedToLoad(LoadAdError adError) {
MyApplication.interstitialAd = null;
}

@Override
public final void onAdLoaded(InterstitialAd ad) {
MyApplication.interstitialAd = ad;
}
}
