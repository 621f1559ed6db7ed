/*
 * Decides premium status from Play Billing purchase queries in two steps. Mode 0 handles the
 * subscription result: a purchased entry marks the user premium, and otherwise it starts an
 * "inapp" query whose result comes back to a new instance in mode 1. That second step, reached for
 * any non-zero mode, marks the user premium if a one-time purchase is in PURCHASED state, and
 * otherwise writes 0 and shows a toast. Both steps write the same "premiumuser" key through the
 * shared editor, and when premium they pass every returned purchase to the activity's
 * handlePurchase.
 */
package app.recipes;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.QueryPurchasesParams.Builder;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.PurchaseActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final PurchaseActivity activity;
    public final SharedPreferences.Editor editor;
    /**
     * A value of 0 handles subscription results, and any other value handles one-time purchase
     * results.
     */
    public final int mode;

    public PurchaseQueryListener(SharedPreferences.Editor editor, PurchaseActivity purchaseActivity, int mode) {
        this.mode = mode;
        this.editor = editor;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        int mode = this.mode;
        PurchaseActivity purchaseActivity = this.activity;
        SharedPreferences.Editor editor = this.editor;
        switch (mode) {
            case 0: {
                int lightTheme = PurchaseActivity.LIGHT_THEME;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "subscriptionlist");
                // One subscription in PURCHASED state is enough; commit writes synchronously
                // before the toast and the purchase handling start.
                if (containsPurchased(list)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    // runOnUiThread posts the toast to the main thread, whichever thread delivers
                    // this callback.
                    purchaseActivity.runOnUiThread(new ToastRunnable(purchaseActivity, 0));
                    // Every element reaches handlePurchase, not only the purchased one, so a
                    // pending entry next to a purchased one is handled too.
                    for (Purchase purchase : (List<Purchase>) list) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        purchaseActivity.handlePurchase(purchase);
                    }
                } else {
                    // No subscriptions found, so query one-time purchases next
                    BillingClient billing = purchaseActivity.billingClient;
                    // Throws if billingClient is null at the moment no subscription was found.
                    Intrinsics.checkNotNull(billing);
                    Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                    paramsBuilder.setProductType("inapp");
                    // The same editor and activity carry over to the follow-up listener, so
                    // premiumuser is set to 0 only after both queries come back without a
                    // purchased entry.
                    billing.queryPurchasesAsync(paramsBuilder.build(), new PurchaseQueryListener(editor, purchaseActivity, 1));
                }
                return;
            }
            default: {
                int lightTheme = PurchaseActivity.LIGHT_THEME;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "inapplist");
                if (containsPurchased(list)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Purchase purchase : (List<Purchase>) list) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        purchaseActivity.handlePurchase(purchase);
                    }
                } else {
                    // For example, both lists empty, or both holding only pending purchases, end
                    // here with 0.
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                    purchaseActivity.runOnUiThread(new ToastRunnable(purchaseActivity, 1));
                }
                return;
            }
        }
    }

    /**
     * Returns true at the first non-null entry in PURCHASED state, skips null entries, and returns
     * false for an empty list. For example, [PENDING, PURCHASED] gives true and [PENDING] gives
     * false.
     */
    private static boolean containsPurchased(List list) {
        for (Purchase purchase : (List<Purchase>) list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
