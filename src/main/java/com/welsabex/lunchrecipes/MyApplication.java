package com.welsabex.lunchrecipes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;

import app.recipes.InterstitialAdManager;

/**
 * The application: holds the app-open ad manager and the ad state shared by the screens
 * (the loaded interstitial and the number of screen transitions since the last full-screen ad).
 */
public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static int transitionCount = 0;
    public static InterstitialAd interstitialAd;

    public InterstitialAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase (Remote Config, Messaging, Analytics) starts from the settings in res/values/firebase.xml.
        FirebaseApp.initializeApp(this);
        appOpenAdManager = new InterstitialAdManager(this);
        registerActivityLifecycleCallbacks(this);
    }

    public InterstitialAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        transitionCount++;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
