package app.recipes;

import android.app.Activity;

import ads.AdTracker;

public final class AdFullScreenCallback extends i4.m_2 {
    public final InterstitialAdManager manager;
    public final AdCompletionCallback callback;
    public final Activity activity;

    public AdFullScreenCallback(InterstitialAdManager interstitialAdManager, AdCompletionCallback adCompletionCallback, Activity activity) {
        this.manager = interstitialAdManager;
        this.callback = adCompletionCallback;
        this.activity = activity;
    }

    public final void a() {
        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.interstitialAd = null;
        interstitialAdManager.showing = false;
        AdTracker.transitionCount = 0;
        this.callback.onFinished();
        interstitialAdManager.loadAd(this.activity);
    }

    public final void b(i4.a_2 adError) {
        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.interstitialAd = null;
        interstitialAdManager.showing = false;
        this.callback.onFinished();
        interstitialAdManager.loadAd(this.activity);
    }

    public final void c() {
    }
}
