/*
 * Restores premium status on the language screen by checking existing purchases in two steps.
 * Action 0 handles the subscription query: any owned subscription sets premiumuser to 1 and passes
 * each purchase to the activity's handlePurchase. If no subscription is found, it starts a
 * one-time-product query whose result arrives at a new instance with action 1. That second step
 * does the same for one-time purchases and, if it finds none, stores premiumuser as 0. The flag is
 * therefore cleared only after both queries come back empty. The same editor is passed along the
 * chain and committed on each write.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.LanguageActivity;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener3 implements com.android.billingclient.api.PurchasesResponseListener {
    public final int action;
    public final SharedPreferences.Editor editor;
    public final LanguageActivity activity;

    public PurchaseQueryListener3(SharedPreferences.Editor editor, LanguageActivity languageActivity, int i) {
        this.action = i;
        this.editor = editor;
        this.activity = languageActivity;
    }

    @Override
    public final void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult response, List list) {
        // The billing result's code is never examined; only the size of the purchase list decides
        // the outcome.
        int action = this.action;
        SharedPreferences.Editor editor = this.editor;
        LanguageActivity languageActivity = this.activity;
        switch (action) {
            case 0: {
                int languageFlag = LanguageActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                Intrinsics.checkNotNullParameter(response, "billingResult");
                Intrinsics.checkNotNullParameter(list, "subscriptionlist");
                if (list.size() > 0) {
                    // The flag is committed before any purchase is handed to handlePurchase, so it
                    // is already saved when that method runs.
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        languageActivity.handlePurchase(purchase);
                    }
                    return;
                }
                // no subscription found, look for a one-time purchase
                com.android.billingclient.api.BillingClient billingClient = languageActivity.billingClient;
                // The activity's billing client must still be set when the subscription result
                // arrives; a null client throws here and the one-time check never starts.
                Intrinsics.checkNotNull(billingClient);
                com.android.billingclient.api.QueryPurchasesParams.Builder builder = com.android.billingclient.api.QueryPurchasesParams.newBuilder();
                builder.setProductType("inapp");
                billingClient.queryPurchasesAsync(builder.build(), new PurchaseQueryListener3(editor, languageActivity, 1));
                return;
            }
            default: {
                int languageFlag = LanguageActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                Intrinsics.checkNotNullParameter(response, "billingResult");
                Intrinsics.checkNotNullParameter(list, "inapplist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        languageActivity.handlePurchase(purchase);
                    }
                    return;
                }
                // Reached only after the subscription step found nothing, so writing 0 here means
                // the user owns neither kind of purchase.
                editor.putInt("premiumuser", 0);
                editor.commit();
                return;
            }
        }
    }
}
