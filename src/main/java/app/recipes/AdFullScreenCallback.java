/*
 * Reacts to the end of a full-screen app-open ad for InterstitialAdManager. When the ad is
 * dismissed or fails to show, it clears the manager's held ad and showing flag, runs the caller's
 * completion callback, and starts loading the next ad with the stored activity.
 */
package app.recipes;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.welsabex.lunchrecipes.MyApplication;

public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final AdCompletionCallback callback;
    public final Activity activity;

    public AdFullScreenCallback(InterstitialAdManager interstitialAdManager, AdCompletionCallback adCompletionCallback, Activity activity) {
        this.manager = interstitialAdManager;
        this.callback = adCompletionCallback;
        this.activity = activity;
    }

    public final void onAdDismissedFullScreenContent() {
        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.interstitialAd = null;
        interstitialAdManager.showing = false;
        // Only a dismissal resets the counter, so after a failed show the count stays above the
        // threshold and the next transition may try again.
        MyApplication.transitionCount = 0;
        this.callback.onFinished();
        // The completion callback runs before the reload starts, so the caller moves on without
        // waiting for the next ad.
        interstitialAdManager.loadAd(this.activity);
    }

    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.interstitialAd = null;
        interstitialAdManager.showing = false;
        this.callback.onFinished();
        interstitialAdManager.loadAd(this.activity);
    }

    public final void onAdShowedFullScreenContent() {
    }
}
