/*
 * Handles the outcome of one full-screen ad showing and is tied to a caller callback, a context,
 * an activity and a dialog. The dismissed and failed-to-show paths both clear the shared
 * AdState.loadedAd, run the caller's callback, and preload the next interstitial unless the user
 * is marked premium. Only dismissal also resets the action counter and schedules the delayed
 * dialog action. Showing the ad shows the dialog.
 */
package app.recipes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.welsabex.lunchrecipes.R;

import ads.AdDisplayCallback;
import ads.AdFailure;
import ads.AdLoadRequest;
import ads.AdLoadRequestBuilder;
import adstate.AdState;
import interstitial.InterstitialLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import runnables.IndexedRunnable;

// Reacts to a full-screen ad being dismissed, failing to show or being shown
public final class InterstitialAdCallback extends AdDisplayCallback {
    public InterstitialAdCallback(Function0 callback, Context context, Activity activity, Dialog dialog) {
        super();
        this.callback = callback;
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final Function0 callback;
    public final Context context;
    public final Activity activity;
    public final Dialog dialog;

    @Override
    public final void onAdDismissed() {
        //When the ad is dismissed
        AdState.loadedAd = null;
        // Runs before the counter reset and the reload, so the callback already sees loadedAd as
        // null.
        callback.invoke();
        AdState.actionCount = 0;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences sharedPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "context.getSharedPrefere\u2026f\", Context.MODE_PRIVATE)");
        // Ads are reloaded only when premiumuser is 0. A missing key also reads as 0, so a user
        // with no stored flag gets ads.
        boolean statusVal = sharedPrefs.getInt("premiumuser", 0) == 0;

        if (statusVal) {
            final AdLoadRequestBuilder builder = new AdLoadRequestBuilder();
            AdLoadRequest adRequest = new AdLoadRequest(builder);
            // Requests the next ad ahead of time, and the listener receives the load result.
            InterstitialLoader.load(context, context.getString(R.string.full_ad_unit_id), adRequest, new InterstitialLoadListener());
        }
        //Wait 0.7 seconds before running the dialog action
        (new Handler(this.activity.getMainLooper())).postDelayed(new IndexedRunnable(25,  this.activity, this.dialog), (long)700);
    }

    @Override
    public final void onAdFailedToShow(AdFailure adError) {
        //When the ad fails to show
        AdState.loadedAd = null;
        // Unlike dismissal, a failure leaves AdState.actionCount unchanged and posts no delayed
        // action.
        callback.invoke();
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "context.getSharedPrefere\u2026f\", Context.MODE_PRIVATE)");
        boolean statusVal = sharedPrefs.getInt("premiumuser", 0) == 0;
        if (statusVal) {
            final AdLoadRequestBuilder builder = new AdLoadRequestBuilder();
            AdLoadRequest adRequest = new AdLoadRequest(builder);
            InterstitialLoader.load(context, context.getString(R.string.full_ad_unit_id), adRequest, new InterstitialLoadListener());
        }
    }

    @Override
    public final void onAdShowed() {
        dialog.show();
    }
}
