package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welsabex.lunchrecipes.MyApplication;
import com.welsabex.lunchrecipes.R;
import com.google.firebase.storage.h_2;

import java.util.Calendar;
import java.util.Date;

import ads.AdTracker;

public final class InterstitialAdManager {
    public final MyApplication application;

    public boolean loading;

    public k4.b_2 interstitialAd;

    public long lastShownTime;

    public boolean showing;

    public InterstitialAdManager(MyApplication myApplication) {
        this.application = myApplication;
    }

    // an ad counts as available for four hours
    public final boolean isAdAvailable() {
        return this.interstitialAd != null && new Date().getTime() - this.lastShownTime < 14400000;
    }

    public final void loadAd(Context context) {
        h_2.z(context, "context");
        if (!this.loading && !isAdAvailable()) {
            this.loading = true;
            SharedPreferences sharedPreferences = context.getSharedPreferences("pref", 0);
            h_2.y(sharedPreferences, "context.getSharedPrefere\u2026f\", Context.MODE_PRIVATE)");
            if (sharedPreferences.getInt("premiumuser", 0) == 0) {
                i4.g_2 builder = new i4.g_2();
                i4.h_2 request = new i4.h_2(builder);
                k4.b_2.load(context, this.application.getString(R.string.app_open_ad_unit_id), request, new AdLoadCallback(this));
            }
        }
    }

    public final void showAdIfReady(Activity activity, AdCompletionCallback adCompletionCallback) {
        h_2.z(activity, "activity");
        if (!this.showing) {
            if (!isAdAvailable()) {
                adCompletionCallback.onFinished();
                loadAd(activity);
                return ;
            }

            k4.b_2 ad = this.interstitialAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(new AdFullScreenCallback(this, adCompletionCallback, activity));
            }

            SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
            h_2.y(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
            long lastTime = sharedPreferences.getLong("adintervaltracker", 0L);
            Calendar instance = Calendar.getInstance();
            long timeInMillis = instance.getTimeInMillis();
            if (AdTracker.transitionCount > hb.h_2.p().a("ad_transitions_count")) {
                long abs = Math.abs(timeInMillis - lastTime);
                if (abs > hb.h_2.p().a("ad_interval")) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putLong("adintervaltracker", timeInMillis);
                    edit.apply();
                    this.showing = true;
                    k4.b_2 ad2 = this.interstitialAd;
                    if (ad2 != null) {
                        ad2.show(activity);
                        return ;
                    }
                    return ;
                }
            }

            this.showing = false;
            adCompletionCallback.onFinished();
        }
    }
}
