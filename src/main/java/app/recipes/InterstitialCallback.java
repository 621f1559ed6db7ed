package app.recipes;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.recipes.InterstitialAdLoadCallback;

import ads.AdState;

public final class InterstitialCallback extends InterstitialAdLoadCallback {
@Override
public final void onAdFailedToLoad(LoadAdError adError) {
AdState.interstitialAd = null;
}

@Override
public final void onAdLoaded(InterstitialAd ad) {
AdState.interstitialAd = ad;
}
}
