/*
 * Connects billing setup to a subscription purchase query for one of two screens, selected by
 * kind. After a successful connection it opens an editor on the private "pref" preferences and
 * passes it, with the activity, to the purchase listener for that screen. Setup results other than
 * success, and disconnections, end here without any further call.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.LanguageActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Once billing setup has succeeded, queries the user's subscription purchases.
 * Kind 0 serves HomeActivity, any other kind LanguageActivity.
 */
public final class SubscriptionSetupListener implements BillingClientStateListener {
    /**
     * 0 treats the activity as HomeActivity, and any other value casts it to LanguageActivity, so
     * kind and activity must match or the setup callback fails with ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public SubscriptionSetupListener(AppCompatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    /**
     * Left empty, so a lost connection leads to no reconnect and no state change from this
     * listener.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.activity;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Code 0 is the billing library's OK response; any other code returns without a
                // query.
                if (billingResult.getResponseCode() == 0) {
                    SharedPreferences sharedPreferences = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    BillingClient billingClient = homeActivity.billingClient;
                    // Throws if the activity's billingClient field is null when setup finishes.
                    Intrinsics.checkNotNull(billingClient);
                    QueryPurchasesParams.Builder newBuilder = QueryPurchasesParams.newBuilder();
                    // "subs" limits the query to subscription purchases and leaves one-time
                    // purchases out.
                    newBuilder.setProductType("subs");
                    // The query is asynchronous; its result, the editor and the activity go to
                    // PurchaseQueryListener2 with kind 0.
                    billingClient.queryPurchasesAsync(newBuilder.build(), new PurchaseQueryListener2(editor, homeActivity, 0));
                    return;
                }
                return;
            default:
                LanguageActivity languageActivity = (LanguageActivity) this.activity;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    SharedPreferences languagePreferences = languageActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor languageEditor = languagePreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(languageEditor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    BillingClient languageBillingClient = languageActivity.billingClient;
                    Intrinsics.checkNotNull(languageBillingClient);
                    QueryPurchasesParams.Builder languageBuilder = QueryPurchasesParams.newBuilder();
                    languageBuilder.setProductType("subs");
                    // The same query as the HomeActivity branch, but its results go to
                    // PurchaseQueryListener3.
                    languageBillingClient.queryPurchasesAsync(languageBuilder.build(), new PurchaseQueryListener3(languageEditor, languageActivity, 0));
                    return;
                }
                return;
        }
    }
}
