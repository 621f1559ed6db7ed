/*
 * Loads and shows app-open ads and holds at most one loaded ad. loadAd sends a request unless one
 * is already loading or a fresh ad is held, and it sends none when the premiumuser preference is
 * non-zero. showAdIfReady shows the held ad only when both remote-config limits allow it;
 * otherwise it calls the completion callback straight away. After a show, AdFullScreenCallback
 * clears this state and ends the flow.
 */
package app.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welsabex.lunchrecipes.MyApplication;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class InterstitialAdManager {
    public final MyApplication application;

    /**
     * Set before a request is sent, so overlapping loadAd calls send only one request.
     */
    public boolean loading;

    public AppOpenAd interstitialAd;

    public long lastShownTime;

    /**
     * True while an ad is on screen. Until AdFullScreenCallback clears it, showAdIfReady returns
     * without running its callback.
     */
    public boolean showing;

    public InterstitialAdManager(MyApplication myApplication) {
        this.application = myApplication;
    }

    // an ad counts as available for four hours
    public final boolean isAdAvailable() {
        return this.interstitialAd != null && new Date().getTime() - this.lastShownTime < 14400000;
    }

    public final void loadAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!this.loading && !isAdAvailable()) {
            this.loading = true;
            SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026f\", Context.MODE_PRIVATE)");
            if (sharedPreferences.getInt("premiumuser", 0) == 0) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = builder.build();
                AppOpenAd.load(context, this.application.getString(R.string.app_open_ad_unit_id), request, new AdLoadCallback(this));
            }
        }
    }

    public final void showAdIfReady(Activity activity, AdCompletionCallback adCompletionCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!this.showing) {
            // With nothing to show, the caller proceeds at once and a load starts for next time.
            if (!isAdAvailable()) {
                adCompletionCallback.onFinished();
                loadAd(activity);
                return ;
            }

            AppOpenAd ad = this.interstitialAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(new AdFullScreenCallback(this, adCompletionCallback, activity));
            }

            SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
            long lastTime = sharedPreferences.getLong("adintervaltracker", 0L);
            Calendar instance = Calendar.getInstance();
            long timeInMillis = instance.getTimeInMillis();
            // Both limits must be strictly exceeded. With ad_transitions_count 3, an ad needs a
            // fourth transition; with ad_interval 60000, more than a minute must have passed since
            // the stored tracker time.
            if (MyApplication.transitionCount > FirebaseRemoteConfig.getInstance().getLong("ad_transitions_count")) {
                // abs keeps the gap positive if the device clock has moved back behind the stored
                // time.
                long abs = Math.abs(timeInMillis - lastTime);
                if (abs > FirebaseRemoteConfig.getInstance().getLong("ad_interval")) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // The tracker is saved before show is called, so the interval is measured from
                    // this attempt.
                    edit.putLong("adintervaltracker", timeInMillis);
                    edit.apply();
                    this.showing = true;
                    AppOpenAd ad2 = this.interstitialAd;
                    if (ad2 != null) {
                        ad2.show(activity);
                        return ;
                    }
                    return ;
                }
            }

            // Reached when either limit is not met; the callback runs now instead of after an ad.
            this.showing = false;
            adCompletionCallback.onFinished();
        }
    }
}
