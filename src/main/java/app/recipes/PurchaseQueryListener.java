package app.recipes;

import android.content.SharedPreferences;

import billing.BillingConnection;
import billing.PurchaseQueryCallback;
import billing.QueryParams;
import billing.QueryParamsBuilder;
import billing.QueryResult;
import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.google.firebase.storage.h_2;

import java.util.List;

public final class PurchaseQueryListener implements PurchaseQueryCallback {
    public final PurchaseActivity activity;
    public final SharedPreferences.Editor editor;
    public final int mode;

    public PurchaseQueryListener(SharedPreferences.Editor editor, PurchaseActivity purchaseActivity, int mode) {
        this.mode = mode;
        this.editor = editor;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchasesQueried(QueryResult billingResult, List list) {
        int mode = this.mode;
        PurchaseActivity purchaseActivity = this.activity;
        SharedPreferences.Editor editor = this.editor;
        switch (mode) {
            case 0: {
                int lightTheme = PurchaseActivity.LIGHT_THEME;
                h_2.z(editor, "$editor");
                h_2.z(purchaseActivity, "this$0");
                h_2.z(billingResult, "billingResult");
                h_2.z(list, "subscriptionlist");
                if (containsPurchased(list)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    purchaseActivity.runOnUiThread(new ToastRunnable(purchaseActivity, 0));
                    for (Purchase purchase : (List<Purchase>) list) {
                        h_2.y(purchase, "purchase");
                        purchaseActivity.handlePurchase(purchase);
                    }
                } else {
                    // No subscriptions found, so query one-time purchases next
                    BillingConnection billing = purchaseActivity.billingHelper;
                    h_2.w(billing);
                    QueryParamsBuilder paramsBuilder = QueryParams.newBuilder();
                    paramsBuilder.productType = "inapp";
                    billing.queryPurchases(paramsBuilder.build(), new PurchaseQueryListener(editor, purchaseActivity, 1));
                }
                return;
            }
            default: {
                int lightTheme = PurchaseActivity.LIGHT_THEME;
                h_2.z(editor, "$editor");
                h_2.z(purchaseActivity, "this$0");
                h_2.z(billingResult, "billingResult");
                h_2.z(list, "inapplist");
                if (containsPurchased(list)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Purchase purchase : (List<Purchase>) list) {
                        h_2.y(purchase, "purchase");
                        purchaseActivity.handlePurchase(purchase);
                    }
                } else {
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                    purchaseActivity.runOnUiThread(new ToastRunnable(purchaseActivity, 1));
                }
                return;
            }
        }
    }

    private static boolean containsPurchased(List list) {
        for (Purchase purchase : (List<Purchase>) list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
