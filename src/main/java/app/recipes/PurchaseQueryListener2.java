package app.recipes;

import android.content.SharedPreferences;

import billing.BillingConnection;
import billing.BillingOutcome;
import billing.PurchaseQuery;
import billing.PurchaseQueryBuilder;
import billing.PurchasesQueryCallback;
import com.android.billingclient.api.Purchase;
import com.welsabex.lunchrecipes.HomeActivity;
import com.google.firebase.storage.h_2;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener2 implements PurchasesQueryCallback {
    public final int type;
    public final SharedPreferences.Editor editor;
    public final HomeActivity homeActivity;
    public PurchaseQueryListener2(SharedPreferences.Editor editor, HomeActivity homeActivity, int i) {
        this.type = i;
        this.editor = editor;
        this.homeActivity = homeActivity;
    }
    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        boolean z = true;
        switch (this.type) {
            case 0:
                int i2 = HomeActivity.ZERO_VALUE;
                h_2.z(this.editor, "$editor");
                h_2.z(this.homeActivity, "this$0");
                h_2.z(billingResult, "billingResult");
                h_2.z(list, "subscriptionlist");
                if (list.size() <= 0) {
                    z = false;
                }
                if (z) {
                    this.editor.putInt("premiumuser", 1);
                    this.editor.commit();
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Purchase purchase2 = (Purchase) it2.next();
                        h_2.y(purchase2, "purchase");
                        this.homeActivity.acknowledgePurchase(purchase2);
                    }
                    return;
                }
                // No subscription found: fall back to checking one-time purchases.
                BillingConnection billingConnection = this.homeActivity.billingClient;
                h_2.w(billingConnection);
                HomeActivity homeActivity2 = this.homeActivity;
                SharedPreferences.Editor editor = this.editor;
                PurchaseQueryBuilder queryBuilder = PurchaseQuery.newBuilder();
                queryBuilder.productType = "inapp";

                billingConnection.queryPurchases(queryBuilder.build(), new PurchaseQueryListener2(editor, homeActivity2, 1));
                return;
            default:
                int i = HomeActivity.ZERO_VALUE;
                h_2.z(this.editor, "$editor");
                h_2.z(this.homeActivity, "this$0");
                h_2.z(billingResult, "billingResult");
                h_2.z(list, "inapplist");
                if (list.size() > 0) {
                    this.editor.putInt("premiumuser", 1);
                    this.editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        h_2.y(purchase, "purchase");
                        this.homeActivity.acknowledgePurchase(purchase);
                    }
                    return;
                } else {
                    this.editor.putInt("premiumuser", 0);
                    this.editor.commit();
                    return;
                }
        }
    }
}
