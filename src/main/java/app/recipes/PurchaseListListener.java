package app.recipes;

import billing.BillingOutcome;
import billing.ProductListCallback;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.google.firebase.storage.h_2;

import java.util.ArrayList;

public final class PurchaseListListener implements ProductListCallback {
    public final int type;
    public final PurchaseActivity activity;
    public PurchaseListListener(PurchaseActivity purchaseActivity, int i) {
        this.type = i;
        this.activity = purchaseActivity;
    }
    public final void onPurchasesResponse(BillingOutcome billingResult, ArrayList list) {
        switch (this.type) {
            case 0:
                h_2.z(this.activity, "this$0");
                h_2.z(billingResult, "billingResult");
                int i = billingResult.responseCode;
                if (i == 0) {
                    this.activity.runOnUiThread(new PriceUpdateTask(list, this.activity, 1));

                } else if (i == 2) {
                    this.activity.runOnUiThread(new ToastRunnable(this.activity, 3));
                }
                return;
            default:
                h_2.z(this.activity, "this$0");
                h_2.z(billingResult, "billingResult_2");
                int i2 = billingResult.responseCode;
                if (i2 == 0) {
                    this.activity.runOnUiThread(new PriceUpdateTask(list, this.activity, 0));
                    return;
                } else {
                    if (i2 == 2) {
                        this.activity.runOnUiThread(new ToastRunnable(this.activity, 2));
                        return;
                    }
                    return;
                }
        }
    }
}
