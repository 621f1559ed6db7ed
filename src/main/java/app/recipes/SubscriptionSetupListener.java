package app.recipes;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.LanguageActivity;

import ui.BaseActivity;

/**
 * Once billing setup has succeeded, queries the user's subscription purchases.
 * Kind 0 serves HomeActivity, any other kind LanguageActivity.
 */
public final class SubscriptionSetupListener implements BillingClientStateListener {
    public final int kind;
    public final BaseActivity activity;

    public SubscriptionSetupListener(BaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.activity;
                com.google.firebase.storage.h_2.z(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    SharedPreferences sharedPreferences = homeActivity.getSharedPreferences("pref", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    com.google.firebase.storage.h_2.y(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    BillingClient billingClient = homeActivity.billingClient;
                    com.google.firebase.storage.h_2.w(billingClient);
                    QueryPurchasesParams.Builder newBuilder = QueryPurchasesParams.newBuilder();
                    newBuilder.setProductType("subs");
                    billingClient.queryPurchasesAsync(newBuilder.build(), new PurchaseQueryListener2(editor, homeActivity, 0));
                    return;
                }
                return;
            default:
                LanguageActivity languageActivity = (LanguageActivity) this.activity;
                com.google.firebase.storage.h_2.z(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    SharedPreferences languagePreferences = languageActivity.getSharedPreferences("pref", 0);
                    SharedPreferences.Editor languageEditor = languagePreferences.edit();
                    com.google.firebase.storage.h_2.y(languageEditor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    BillingClient languageBillingClient = languageActivity.billingClient;
                    com.google.firebase.storage.h_2.w(languageBillingClient);
                    QueryPurchasesParams.Builder languageBuilder = QueryPurchasesParams.newBuilder();
                    languageBuilder.setProductType("subs");
                    languageBillingClient.queryPurchasesAsync(languageBuilder.build(), new PurchaseQueryListener3(languageEditor, languageActivity, 0));
                    return;
                }
                return;
        }
    }
}
