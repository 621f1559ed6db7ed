/*
 * Handles clicks for the home screen's rating prompt, its premium prompt and two story viewers,
 * with a mode picking the action. Every branch reads and writes fields of the same HomeActivity,
 * so a viewer's back and forward buttons share one index: scrollPosition for the story list and
 * selectedIndex for the video list. The rating choices keep a counter in the private "pref" file
 * under ratevar and save it with commit, which writes synchronously before the dialog closes. The
 * viewer buttons walk their list and close the dialog once they step off either end, resetting the
 * index to 0.
 */
package app.recipes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * Dialog the action closes; the viewer modes keep it open while the index stays inside the
     * list.
     */
    public final Dialog dialog;
    public final HomeActivity activity;
    /**
     * 0 to 7 have their own cases; any other value runs the forward step through the video list.
     */
    public final int switching_field;

    /**
     * The two-argument form always builds mode 3, the premium prompt's Later action; its argument
     * order is the reverse of the three-argument form.
     */
    public DialogClickListener2(Dialog dialog, HomeActivity activity) {
        this.switching_field = 3;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * delta is the mode, not an offset, and is stored unchecked.
     */
    public DialogClickListener2(HomeActivity activity, Dialog dialog, int delta) {
        this.switching_field = delta;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.switching_field) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog dialog1 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog1, "$dialog");
                // Adds one to the in-memory rateflag and persists it: for example, a rateflag of 2
                // becomes 3 and 3 is written to ratevar.
                homeActivity.rateflag = homeActivity.rateflag + 1;
                int rate_var3 = homeActivity.rateflag;
                SharedPreferences.Editor editor_1 = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor_1, "this.getSharedPreference\u2026ef\", MODE_PRIVATE).edit()");
                editor_1.putInt("ratevar", rate_var3);
                editor_1.commit();
                dialog1.dismiss();
                break;
            }
            case 1: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog dialog3 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                SharedPreferences.Editor editor_4 = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor_4, "this.getSharedPreference\u2026ef\", MODE_PRIVATE).edit()");
                // Resets the stored counter to 0 but leaves the in-memory rateflag unchanged.
                editor_4.putInt("ratevar", 0);
                editor_4.commit();
                dialog3.dismiss();
                break;
            }
            case 2: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog dialog5 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                SharedPreferences.Editor editor_7 = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor_7, "this.getSharedPreference\u2026ef\", MODE_PRIVATE).edit()");
                editor_7.putInt("ratevar", 0);
                editor_7.commit();
                // ratevar is cleared before the store is opened, so it stays cleared even if no
                // store page can be shown.
                Intent store_intent = new Intent("android.intent.action.VIEW");
                Uri marketkey7URI = Uri.parse("market://details?id=" + homeActivity.getString(R.string.packagename));
                store_intent.setData(marketkey7URI);
                // Stays true unless startActivity throws ActivityNotFoundException because no app
                // handles the market scheme.
                boolean google_app8_exist = true;
                try {
                    homeActivity.startActivity(store_intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    google_app8_exist = false;
                }
                // no store app: fall back to the store's web page
                if (!google_app8_exist) {
                    store_intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + homeActivity.getString(R.string.packagename)));
                    // If no app handles the web page either, the exception is dropped and the
                    // dialog still closes.
                    try {
                        homeActivity.startActivity(store_intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                dialog5.dismiss();
                break;
            }
            case 3: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Dialog thisdialog5 = this.dialog;
                HomeActivity homeActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisdialog5, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The dialog is dismissed before analytics runs, and any exception from
                // getInstance or logEvent is swallowed, so the close never depends on logging.
                thisdialog5.dismiss();
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(homeActivity);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mFirebaseAnalytics, "getInstance(this@HomeActivity)");
                    Bundle hbundle = new Bundle();
                    hbundle.putString("screen_class", "premiumDialogbox_Later");
                    // The event name is the appname resource plus _premiumDialogbox_Later, and the
                    // same tag goes into screen_class.
                    mFirebaseAnalytics.logEvent(homeActivity.getString(R.string.appname) + "_premiumDialogbox_Later", hbundle);
                } catch (Exception e2) {
                }
                break;
            }
            case 4: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog thisdialog5 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisdialog5, "$dialog");
                // PurchaseActivity is started before the dialog closes; the purchase event is then
                // logged the same way as Later.
                Intent premium = new Intent(homeActivity, PurchaseActivity.class);
                homeActivity.startActivity(premium);
                thisdialog5.dismiss();
                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(homeActivity);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mFirebaseAnalytics, "getInstance(this@HomeActivity)");
                    Bundle hbundle = new Bundle();
                    hbundle.putString("screen_class", "premiumDialogbox_Purchase");
                    mFirebaseAnalytics.logEvent(homeActivity.getString(R.string.appname) + "_premiumDialogbox_Purchase", hbundle);
                } catch (Exception e2) {
                }
                break;
            }
            case 5: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog thisdialog5 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisdialog5, "$dialog");
                // Back step: an index of 0 becomes -1, is clamped to 0 and closes the viewer; any
                // higher index binds the previous story.
                homeActivity.scrollPosition = homeActivity.scrollPosition - 1;
                if (homeActivity.scrollPosition < 0) {
                    homeActivity.scrollPosition = 0;
                    thisdialog5.dismiss();
                } else {
                    homeActivity.bindStoryItem(homeActivity.scrollPosition);
                }
                break;
            }
            case 6: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog thisdialog4 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisdialog4, "$dialog");
                homeActivity.scrollPosition = homeActivity.scrollPosition + 1;
                // The forward step wraps after the last story: with 3 items, index 2 becomes 3,
                // exceeds 2, resets to 0 and closes the viewer.
                if (homeActivity.scrollPosition > homeActivity.storyItems.size() - 1) {
                    homeActivity.scrollPosition = 0;
                    thisdialog4.dismiss();
                    SharedPreferences.Editor editor_9 = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor_9, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    // Saves the first story's imageUrl as userphotosseen, so storyItems needs at
                    // least one entry when the wrap happens, or get(0) throws.
                    editor_9.putString("userphotosseen", ((RecipeItem2) homeActivity.storyItems.get(0)).imageUrl);
                    editor_9.commit();
                    // Switches the story4 ring to the seen border once the viewer has run past the
                    // end.
                    homeActivity.getStory4().setBackgroundResource(R.drawable.circle_border_seen);
                } else {
                    homeActivity.bindStoryItem(homeActivity.scrollPosition);
                }
                break;
            }
            case 7: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog thisdialog2 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisdialog2, "$dialog");
                // Same back step as mode 5, applied to selectedIndex and the video list.
                homeActivity.selectedIndex = homeActivity.selectedIndex - 1;
                if (homeActivity.selectedIndex < 0) {
                    homeActivity.selectedIndex = 0;
                    thisdialog2.dismiss();
                } else {
                    homeActivity.bindVideoItem(homeActivity.selectedIndex);
                }
                break;
            }
            default: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                HomeActivity homeActivity = this.activity;
                Dialog dialog7 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog7, "$dialog");
                homeActivity.selectedIndex = homeActivity.selectedIndex + 1;
                // Wrapping past the last video saves the first entry's id as recipestoryseen and
                // gives story5 the seen border; get(0) needs videoItems to be non-empty.
                if (homeActivity.selectedIndex > homeActivity.videoItems.size() - 1) {
                    homeActivity.selectedIndex = 0;
                    dialog7.dismiss();
                    SharedPreferences.Editor editor_11 = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor_11, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    editor_11.putString("recipestoryseen", ((UserItem) homeActivity.videoItems.get(0)).id);
                    editor_11.commit();
                    homeActivity.getStory5().setBackgroundResource(R.drawable.circle_border_seen);
                } else {
                    homeActivity.bindVideoItem(homeActivity.selectedIndex);
                }
                break;
            }
        }
    }

}
